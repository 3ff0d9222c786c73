package unnamed;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.ad.BannerRichMediaAdPresenter;

public final class BannerRichMediaErrorConsumer implements Consumer<BannerAdPresenter.Listener> {

    /**
     * Only the callback is stored; the presenter is taken from it afresh on each call.
     */
    public final BannerRichMediaAdPresenter.RichMediaAdContentViewCallback callback;

    public BannerRichMediaErrorConsumer(BannerRichMediaAdPresenter.RichMediaAdContentViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(BannerAdPresenter.Listener listener) {
        // Reports the error for the presenter that owns the callback.
        listener.onAdError(this.callback.presenter);
    }
}

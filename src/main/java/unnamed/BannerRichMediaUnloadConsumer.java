package unnamed;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.ad.BannerRichMediaAdPresenter;

public final class BannerRichMediaUnloadConsumer implements Consumer<BannerAdPresenter.Listener> {

    /**
     * Only the callback is stored; the presenter is taken from it afresh on each call.
     */
    public final BannerRichMediaAdPresenter.RichMediaAdContentViewCallback callback;

    public BannerRichMediaUnloadConsumer(BannerRichMediaAdPresenter.RichMediaAdContentViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(BannerAdPresenter.Listener listener) {
        // Reports the unload for the presenter that owns the callback.
        listener.onAdUnload(this.callback.presenter);
    }
}

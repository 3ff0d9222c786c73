package unnamed;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.image.ad.BannerImageAdPresenter;

public final class BannerImageClickConsumer implements Consumer<BannerAdPresenter.Listener> {

    /**
     * The presenter is set once, so every call reports the same presenter.
     */
    public final BannerImageAdPresenter presenter;

    public BannerImageClickConsumer(BannerImageAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(BannerAdPresenter.Listener listener) {
        listener.onAdClicked(presenter);
    }
}

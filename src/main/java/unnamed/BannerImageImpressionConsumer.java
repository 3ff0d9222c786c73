package unnamed;

import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.image.ad.BannerImageAdPresenter;

public final class BannerImageImpressionConsumer implements Consumer<BannerAdPresenter.Listener> {

    /**
     * The presenter is set once, so every call reports the same presenter.
     */
    public final BannerImageAdPresenter presenter;

    public BannerImageImpressionConsumer(BannerImageAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(BannerAdPresenter.Listener listener) {
        listener.onAdImpressed(presenter);
    }
}

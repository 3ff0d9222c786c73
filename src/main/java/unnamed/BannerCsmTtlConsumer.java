package unnamed;

import com.smaato.sdk.banner.csm.BannerCsmAdPresenterImpl;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class BannerCsmTtlConsumer implements Consumer<AdPresenter.Listener> {

    /**
     * The presenter is set once, so every call reports the same presenter.
     */
    public final BannerCsmAdPresenterImpl presenter;

    public BannerCsmTtlConsumer(BannerCsmAdPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(AdPresenter.Listener listener) {
        listener.onTTLExpired(presenter);
    }
}

package unnamed;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenter;
import com.smaato.sdk.interstitial.csm.InterstitialCsmAdPresenterImpl;

public final class InterstitialCsmClickConsumer implements Consumer<InterstitialCsmAdPresenter.Listener> {

    /**
     * The presenter is set once, so every call reports the same presenter.
     */
    public final InterstitialCsmAdPresenterImpl presenter;

    public InterstitialCsmClickConsumer(InterstitialCsmAdPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(InterstitialCsmAdPresenter.Listener listener) {
        listener.onAdClicked(presenter);
    }
}

package unnamed;

import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.image.ad.InterstitialImageAdPresenter;

public final class InterstitialImageClickConsumer implements Consumer<InterstitialAdPresenter.Listener> {

    /**
     * The presenter is set once, so every call reports the same presenter.
     */
    public final InterstitialImageAdPresenter presenter;

    public InterstitialImageClickConsumer(InterstitialImageAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(InterstitialAdPresenter.Listener listener) {
        listener.onAdClicked(presenter);
    }
}

/*
 * Reports a click on one interstitial rich media presenter: each listener passed in is cast to
 * InterstitialAdPresenter.Listener and gets onAdClicked with the stored presenter, so a listener
 * of any other type throws ClassCastException.
 */
package unnamed;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.ad.InterstitialRichMediaAdPresenter;

public final class InterstitialClickConsumer implements Consumer {

    public final InterstitialRichMediaAdPresenter presenter;

    public InterstitialClickConsumer(InterstitialRichMediaAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        AdPresenter.Listener listener = (InterstitialAdPresenter.Listener) obj;
        listener.onAdClicked(presenter);
    }
}

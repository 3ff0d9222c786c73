/*
 * Reports a click on one banner rich media presenter: the listener passed in is cast to
 * BannerAdPresenter.Listener and gets onAdClicked with the stored presenter; any other listener
 * type throws ClassCastException.
 */
package unnamed;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.ad.BannerRichMediaAdPresenter;

public final class BannerClickConsumer implements Consumer {

    public final BannerRichMediaAdPresenter presenter;

    public BannerClickConsumer(BannerRichMediaAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        AdPresenter.Listener listener = (BannerAdPresenter.Listener) obj;
        listener.onAdClicked(presenter);
    }
}

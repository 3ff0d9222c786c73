/*
 * Reports a click on one rewarded CSM presenter: the listener passed in is cast to
 * RewardedCsmAdPresenter.Listener and receives onAdClicked with the stored presenter; other
 * listener types throw ClassCastException.
 */
package unnamed;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenter;
import com.smaato.sdk.rewarded.csm.RewardedCsmAdPresenterImpl;

public final class RewardedClickConsumer implements Consumer {
    public final RewardedCsmAdPresenterImpl presenter;

    public RewardedClickConsumer(RewardedCsmAdPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        AdPresenter.Listener listener = (RewardedCsmAdPresenter.Listener) obj;
        listener.onAdClicked(presenter);
    }
}

/*
 * Delivers a placement type fixed at construction to MraidInteractor callbacks: each callback
 * passed in gets processPlacementType with that same value, so one instance can serve many
 * callbacks.
 */
package unnamed;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.PlacementType;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class PlacementTypeConsumer implements Consumer {
    public final PlacementType placementType;

    public PlacementTypeConsumer(PlacementType placementType) {
        this.placementType = placementType;
    }

    @Override
    public final void accept(Object obj) {
        ((MraidInteractor.Callback) obj).processPlacementType(placementType);
    }
}

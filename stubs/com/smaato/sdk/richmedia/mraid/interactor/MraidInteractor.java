// Stands in for the ad SDK's MRAID interactor: only its Callback.
package com.smaato.sdk.richmedia.mraid.interactor;

import com.smaato.sdk.richmedia.mraid.dataprovider.PlacementType;

public class MraidInteractor {

    public interface Callback {
        void processPlacementType(PlacementType placementType);
    }
}

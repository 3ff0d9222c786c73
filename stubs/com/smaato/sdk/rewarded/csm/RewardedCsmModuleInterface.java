// Stands in for the ad SDK's rewarded CSM module: e builds an ad object's interactor.
package com.smaato.sdk.rewarded.csm;

import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.di.DiConstructor;

public class RewardedCsmModuleInterface {

    public CsmAdInteractor e(DiConstructor diConstructor, Object adObject) {
        return new CsmAdInteractor(adObject);
    }
}

// Stands in for the ad SDK's interactor of a CSM (client side mediation) ad object.
package com.smaato.sdk.core.csm;

public class CsmAdInteractor {
    public final Object adObject;

    public CsmAdInteractor(Object adObject) {
        this.adObject = adObject;
    }
}

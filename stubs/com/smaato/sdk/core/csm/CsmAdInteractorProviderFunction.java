// Stands in for the ad SDK's function that gives a CSM ad object its interactor.
package com.smaato.sdk.core.csm;

public interface CsmAdInteractorProviderFunction {
    CsmAdInteractor apply(Object adObject);
}

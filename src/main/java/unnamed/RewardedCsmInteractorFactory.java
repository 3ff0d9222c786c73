package unnamed;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.csm.CsmAdInteractorProviderFunction;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.rewarded.csm.RewardedCsmModuleInterface;

public final class RewardedCsmInteractorFactory implements ClassFactory<CsmAdInteractorProviderFunction> {
    @NonNull
    public final RewardedCsmModuleInterface module;

    public RewardedCsmInteractorFactory(@NonNull RewardedCsmModuleInterface rewardedCsmModule) {
        this.module = rewardedCsmModule;
    }

    @NonNull
    @Override
    public final CsmAdInteractorProviderFunction get(@NonNull final DiConstructor diConstructor) {
        final RewardedCsmModuleInterface rewardedCsmModule = this.module;
        // The returned function holds the DiConstructor passed to this get call, not one from any
        // other call.
        return adObject -> rewardedCsmModule.e(diConstructor, adObject);
    }
}

package unnamed;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.rewarded.RewardedAdErrorMapper;

public final class RewardedAdErrorMapperFactory implements ClassFactory<RewardedAdErrorMapper> {

    public static final RewardedAdErrorMapperFactory INSTANCE = new RewardedAdErrorMapperFactory();

    private RewardedAdErrorMapperFactory() {
    }

    @NonNull
    @Override
    public final RewardedAdErrorMapper get(@NonNull DiConstructor diConstructor) {
        // A separate mapper is created for each get call.
        return new RewardedAdErrorMapper();
    }
}

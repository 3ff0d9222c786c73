package unnamed;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.SharedKeyValuePairsHolder;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class SharedKeyValuePairsHolderFactory implements ClassFactory<SharedKeyValuePairsHolder> {

    public static final SharedKeyValuePairsHolderFactory INSTANCE = new SharedKeyValuePairsHolderFactory();

    private SharedKeyValuePairsHolderFactory() {
    }

    @NonNull
    @Override
    public final SharedKeyValuePairsHolder get(@NonNull DiConstructor diConstructor) {
        // A separate holder is created for each get call.
        return new SharedKeyValuePairsHolder();
    }
}

package unnamed;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.richmedia.ad.LoadedWebViewCache;

public final class LoadedWebViewCacheFactory implements ClassFactory<LoadedWebViewCache> {

    public static final LoadedWebViewCacheFactory INSTANCE = new LoadedWebViewCacheFactory();

    private LoadedWebViewCacheFactory() {
    }

    @NonNull
    @Override
    public final LoadedWebViewCache get(@NonNull DiConstructor diConstructor) {
        // A separate cache is created for each get call.
        return new LoadedWebViewCache();
    }
}

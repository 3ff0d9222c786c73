package unnamed;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.ad.DiVideoAdLayer;

public final class VideoInteractorFactory implements ClassFactory<DiVideoAdLayer.VideoAdInteractorProviderFunction> {

    public final String adId;

    public VideoInteractorFactory(String adId) {
        this.adId = adId;
    }

    @NonNull
    @Override
    public final DiVideoAdLayer.VideoAdInteractorProviderFunction get(@NonNull DiConstructor diConstructor) {
        String adId = this.adId;
        // Every function this factory returns uses the same ad id together with the DiConstructor
        // from its own get call.
        return adObject -> DiVideoAdLayer.d(diConstructor, adId, adObject);
    }
}

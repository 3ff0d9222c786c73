package unnamed;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.richmedia.ad.DiRichMediaAdLayer;

public final class RichMediaInteractorFactory
        implements ClassFactory<DiRichMediaAdLayer.RichMediaAdInteractorProviderFunction> {

    public final String adId;

    public RichMediaInteractorFactory(String adId) {
        this.adId = adId;
    }

    @NonNull
    @Override
    public final DiRichMediaAdLayer.RichMediaAdInteractorProviderFunction get(@NonNull DiConstructor diConstructor) {
        String adId = this.adId;
        // Every function this factory returns uses the same ad id together with the DiConstructor
        // from its own get call.
        return adObject -> DiRichMediaAdLayer.f(diConstructor, adId, adObject);
    }
}

package unnamed;

import androidx.annotation.NonNull;

import com.smaato.sdk.ad.ExpirationCheckerImpl;
import com.smaato.sdk.util.Disposable;

import java.util.Collection;

public final class ExpirationCheckDisposable implements Disposable {

    public static final ExpirationCheckDisposable INSTANCE = new ExpirationCheckDisposable();

    private ExpirationCheckDisposable() {
    }

    @Override
    public void addTo(@NonNull Collection<Disposable> disposables) {
        // A null collection throws NullPointerException in DisposableHelper.
        DisposableHelper.addTo(this, disposables);
    }

    @Override
    public final void dispose() {
        ExpirationCheckerImpl.a();
    }
}

package unnamed;

import androidx.annotation.NonNull;

import com.smaato.sdk.util.Disposable;

import java.util.Collection;

public final class DisposableHelper {
    public static void addTo(@NonNull Disposable disposable, @NonNull Collection<Disposable> disposables) {
        if (disposables == null) {
            throw new NullPointerException("'disposables' specified as non-null is null");
        }
        // Duplicate handling depends on the collection: a List keeps repeats, while a Set keeps
        // one.
        disposables.add(disposable);
    }
}

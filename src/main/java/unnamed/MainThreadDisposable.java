/*
 * Wraps a scheduler and a Runnable as a Disposable: disposing hands the stored task to the
 * scheduler's a method, while addTo delegates to DisposableHelper, passing this instance and the
 * target collection.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.smaato.sdk.util.Disposable;
import com.smaato.sdk.util.MainScheduler;

import java.util.Collection;

public final class MainThreadDisposable implements Disposable {

    public final MainScheduler scheduler;
    public final Runnable task;

    public MainThreadDisposable(MainScheduler scheduler, Runnable task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public void addTo(@NonNull Collection<Disposable> collection) {
        DisposableHelper.addTo(this, collection);
    }

    @Override
    public final void dispose() {
        scheduler.a(task);
    }
}

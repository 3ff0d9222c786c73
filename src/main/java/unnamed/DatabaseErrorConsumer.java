package unnamed;

import android.content.Context;

import com.cyledex.pixelart.db.AppDatabase;

import io.reactivex.functions.Consumer;

public final class DatabaseErrorConsumer implements Consumer<Throwable> {
    public final Context context;

    public DatabaseErrorConsumer(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(Throwable throwable) {
        // The trace is printed first, so it still appears even if the next call throws.
        throwable.printStackTrace();
        AppDatabase.createNewDatabase(this.context);
    }
}

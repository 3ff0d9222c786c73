package unnamed;

import android.content.Context;

import com.cyledex.pixelart.db.AppDatabase;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class DatabaseInitConsumer implements Consumer<List> {
    public final Context context;

    public DatabaseInitConsumer(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(List list) {
        // Runs on every emission, including an empty list.
        AppDatabase.createNewDatabase(context);
    }
}

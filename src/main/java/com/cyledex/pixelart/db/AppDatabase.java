/*
 * Keeps one shared Room database object for the pictures, built lazily by getDatabase and
 * replaceable through createNewDatabase. When the file is first created, the builder's callback
 * runs fillDatabase. It reads index.json and each picture file from the assets and writes the
 * pictures, their categories and the links between them with plain inserts. initAppDatabase starts
 * this off the main thread by running a query, since building the object does not open the file.
 */
package com.cyledex.pixelart.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cyledex.pixelart.db.model.PixelArt;
import com.cyledex.pixelart.db.model.PixelArtDao;
import com.cyledex.pixelart.db.model.PixelArtsCategories;
import com.cyledex.pixelart.db.model.PixelCategory;
import com.cyledex.pixelart.utils.AssetsHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import unnamed.DatabaseErrorConsumer;
import unnamed.DatabaseInitConsumer;

/**
 * The pictures database. The bundled pictures (assets/pixelarts, listed in index.json) are written
 * into it when its file is new.
 */
@Database(entities = {PixelArt.class, PixelCategory.class, PixelArtsCategories.class}, version = 1, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class AppDatabase extends RoomDatabase {
    public static final String DATABASE_NAME = "pixelarts.db";
    public static final String PIXELARTS_ASSETS = "pixelarts";

    // Set only by createNewDatabase; volatile so a thread that sees it non-null in getDatabase's
    // unlocked check also sees the built object.
    public static volatile AppDatabase INSTANCE;
    // Held only in memory, so it starts at 0 on each process start.
    public static int currentPixelArtCategory = 0;

    public abstract PixelArtDao pixelArtDao();

    /**
     * Opens the database off the main thread, which creates and fills its file on the first
     * start; once it is read a new database object takes over, and one that cannot be read is
     * replaced the same way.
     */
    public static void initAppDatabase(final Context context) {
        // The query makes Room open the file, which is when onCreate, and so fillDatabase, runs;
        // both happen on the io scheduler.
        Single.fromCallable(() -> getDatabase(context).pixelArtDao().getPixelArtsWIPList())
                .subscribeOn(Schedulers.io())
                .subscribe(new DatabaseInitConsumer(context), new DatabaseErrorConsumer(context));
    }

    public static AppDatabase getDatabase(final Context context) {
        // Checked again inside the lock so two threads that both saw null build only one object.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null)
                    createNewDatabase(context);
            }
        }
        return INSTANCE;
    }

    /**
     * Builds a new database object on the database file.
     */
    public static synchronized void createNewDatabase(final Context context) {
        final Context appContext = context.getApplicationContext();
        // Overwrites INSTANCE even when one exists; from then on getDatabase returns the new
        // object.
        INSTANCE = Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME)
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        try {
                            fillDatabase(appContext, db);
                        } catch (IOException | JSONException e) {
                            // Missing assets or malformed JSON fail the open that created the
                            // file, so the query started by initAppDatabase ends in its error
                            // consumer.
                            throw new IllegalStateException("cannot read the bundled pictures", e);
                        }
                    }
                })
                .build();
    }

    /**
     * Each category of the index gets its pictures, all new; its first picture is its cover.
     */
    private static void fillDatabase(Context context, SupportSQLiteDatabase db) throws IOException, JSONException {
        JSONArray categories = new JSONArray(AssetsHelper.getTextFromAsset(context, PIXELARTS_ASSETS + "/index.json"));
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            JSONArray pictures = category.getJSONArray("pictures");
            // The cover is the first inserted picture; with an empty pictures array it stays 0,
            // which no AUTOINCREMENT id starting at 1 matches, and the category gets no links.
            long coverId = 0;
            long[] pictureIds = new long[pictures.length()];
            for (int j = 0; j < pictures.length(); j++) {
                JSONObject picture = pictures.getJSONObject(j);
                ContentValues values = new ContentValues();
                values.put("title", picture.getString("title"));
                values.put("pixels", readAsset(context, PIXELARTS_ASSETS + "/" + picture.getString("file")));
                // A missing premium key reads as false and is stored as 0.
                values.put("is_premium", picture.optBoolean("premium") ? 1 : 0);
                values.put("state", PixelArt.STATE_NEW);
                // Pictures go in before their category because the category row must hold the
                // cover's id. For one category "Animals" holding cat.png and dog.png on a new
                // file, the pictures get ids 1 and 2, the category gets id 1 with pixelarts_id 1,
                // and the links are (1,1) and (2,1).
                pictureIds[j] = db.insert("pixelarts", SQLiteDatabase.CONFLICT_ABORT, values);
                if (j == 0)
                    coverId = pictureIds[j];
            }
            ContentValues values = new ContentValues();
            values.put("title", category.getString("title"));
            values.put("pixelarts_id", coverId);
            long categoryId = db.insert("categories", SQLiteDatabase.CONFLICT_ABORT, values);
            for (long pictureId : pictureIds) {
                values = new ContentValues();
                values.put("pixelarts_id", pictureId);
                values.put("categories_id", categoryId);
                db.insert("pixelarts_categories", SQLiteDatabase.CONFLICT_ABORT, values);
            }
        }
    }

    // Copies the whole asset into memory in reads of up to 2048 bytes until read returns -1; the
    // stream is closed even when a read throws.
    private static byte[] readAsset(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int count;
            while ((count = in.read(buffer)) != -1)
                out.write(buffer, 0, count);
            return out.toByteArray();
        }
    }

    public static int getCurrentPixelArtCategory() {
        return currentPixelArtCategory;
    }

    public static void setCurrentPixelArtCategory(int categoryId) {
        currentPixelArtCategory = categoryId;
    }
}

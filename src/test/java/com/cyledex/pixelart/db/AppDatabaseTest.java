/*
 * Exercises the Room database with its bundled pictures: the category vignette query, listing by
 * category, saving work in progress and reopening the database, and the Date converters. Paged
 * queries are read by creating the factory's data source and loading its first 20 rows. Every DAO
 * call runs through offMain.
 */
package com.cyledex.pixelart.db;

import android.app.Application;

import com.cyledex.pixelart.db.model.PixelArt;
import com.cyledex.pixelart.db.model.PixelArtDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import androidx.room.paging.LimitOffsetDataSource;

import static com.cyledex.pixelart.AppTestSupport.offMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Casts to LimitOffsetDataSource and loads rows 0 to 19 synchronously, so a result longer than
     * 20 rows would be cut short.
     */
    private static List<PixelArt> load(androidx.paging.DataSource.Factory<Integer, PixelArt> factory) {
        return ((LimitOffsetDataSource<PixelArt>) factory.create()).loadRange(0, 20);
    }

    @Test
    public void bundledPicturesComeByCategoryWithTheirNewCount() throws Exception {
        PixelArtDao dao = AppDatabase.getDatabase(app).pixelArtDao();
        // Each vignette row carries its category name in title and its count of new pictures in
        // state.
        List<PixelArt> vignettes = offMain(() -> load(dao.getPixelArtCategoriesVignette()));
        // Nature has 4 new pictures, Shapes 3, Space 2: most new first.
        assertEquals("Nature", vignettes.get(0).title);
        assertEquals(Integer.valueOf(4), vignettes.get(0).state);
        assertEquals("Shapes", vignettes.get(1).title);
        assertEquals(Integer.valueOf(2), vignettes.get(2).state);

        // The id of a vignette row serves as the category id for the listing query.
        List<PixelArt> shapes = offMain(() -> load(dao.getPixelArtsByCategory(vignettes.get(1).id)));
        assertEquals(3, shapes.size());
        // All new, so the newest id comes first.
        assertEquals("Triangle", shapes.get(0).title);
        assertEquals(Boolean.TRUE, shapes.get(0).isPremium);
    }

    @Test
    public void paintedPictureIsAWorkInProgressThatSurvivesARestart() throws Exception {
        PixelArtDao dao = AppDatabase.getDatabase(app).pixelArtDao();
        // Loads picture 2, gives it three pixel bytes, the pending state and a fixed date, and
        // writes it back.
        PixelArt pixelArt = offMain(() -> dao.getPixelArt(2));
        pixelArt.wipPixels = new byte[]{1, 2, 3};
        pixelArt.state = PixelArt.STATE_PENDING;
        pixelArt.update = new Date(1234567890000L);
        offMain(() -> {
            dao.updatePixelArts(pixelArt);
            return null;
        });
        // The work-in-progress query then returns exactly this one picture.
        assertEquals(1, offMain(() -> load(dao.getPixelArtsWIP())).size());

        // a restart: a new database object on the same file
        AppDatabase.createNewDatabase(app);
        // Reads through getDatabase after createNewDatabase, so the row comes from the stored file
        // and not from the earlier object.
        PixelArt reread = offMain(() -> AppDatabase.getDatabase(app).pixelArtDao().getPixelArt(2));
        assertArrayEquals(new byte[]{1, 2, 3}, reread.wipPixels);
        assertEquals(pixelArt.update, reread.update);
        // Whole-object equality after the reload, on top of the separate checks of the byte array
        // and the date.
        assertEquals(pixelArt, reread);
        // one new picture less in its category
        assertEquals(Integer.valueOf(2), offMain(() -> load(AppDatabase.getDatabase(app).pixelArtDao().getPixelArtCategoriesVignette())).get(1).state);
    }

    @Test
    public void convertersRoundTripDatesAndNull() {
        Date date = new Date(42L);
        // 42 ms after the epoch goes to a long and back to an equal Date; null stays null in both
        // directions.
        assertEquals(date, Converters.fromTimestamp(Converters.dateToTimestamp(date)));
        assertNull(Converters.fromTimestamp(null));
        assertNull(Converters.dateToTimestamp(null));
    }
}

/*
 * Gives the UI two paged LiveData lists of pixel arts read through the Room DAO, loaded in pages
 * of 10. The main list shows the arts of the current category, or category vignettes when no
 * category is selected. The second list holds the works in progress.
 */
package com.cyledex.pixelart.db.model;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.cyledex.pixelart.db.AppDatabase;

// Data provider which send information to UI about database tables.
public class PixelArtsViewModel extends AndroidViewModel
{
    public final LiveData<PagedList<PixelArt>> pixelArtList;
    public final LiveData<PagedList<PixelArt>> pixelArtWIP;

    public PixelArtsViewModel(Application application)
    {
        super(application);

        // When getDatabase returns null, both lists stay null, so observers must check for null
        // before subscribing.
        if (AppDatabase.getDatabase(application) != null)
        {
            int categoryId = AppDatabase.getCurrentPixelArtCategory();

            // A category id of 0 means no category is chosen, so the list falls back to the
            // category vignettes.
            if (categoryId != 0)
            {
                pixelArtList = new LivePagedListBuilder<>
                    (AppDatabase.getDatabase(application).pixelArtDao().getPixelArtsByCategory(categoryId), 10).build();
            }
            else
            {
                // Each category tile is flagged as its page loads.
                pixelArtList = new LivePagedListBuilder<>
                    (AppDatabase.getDatabase(application).pixelArtDao().getPixelArtCategoriesVignette().map(pixelArt -> {
                        pixelArt.isCategoryVignette = true;
                        return pixelArt;
                    }), 10).build();
            }

            pixelArtWIP = new LivePagedListBuilder<>
                (AppDatabase.getDatabase(application).pixelArtDao().getPixelArtsWIP(), 10).build();
        }
        else
        {
            pixelArtList = null;
            pixelArtWIP  = null;
        }
    }
}

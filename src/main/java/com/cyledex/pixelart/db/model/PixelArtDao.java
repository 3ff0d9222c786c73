/*
 * Declares Room queries over pixelarts, categories and their link table pixelarts_categories. They
 * cover paged lists of work in progress, of one category's arts and of category thumbnails, plus a
 * plain WIP list, a lookup by id and bulk updates. The paged methods return factories that the
 * paging library turns into data sources.
 */
package com.cyledex.pixelart.db.model;

import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PixelArtDao {
    /**
     * Newest update comes first, and id DESC orders rows that share the same update value.
     */
    @Query("SELECT * FROM pixelarts WHERE wip_pixels IS NOT NULL ORDER BY `update` DESC, id DESC")
    DataSource.Factory<Integer, PixelArt> getPixelArtsWIP();

    @Query("SELECT * FROM pixelarts WHERE wip_pixels IS NOT NULL ORDER BY id DESC")
    List<PixelArt> getPixelArtsWIPList();

    /**
     * state IS NULL is 0 for rows that have a state, so those rows come first. Among them, state
     * DESC lists 3 before 2 before 1, then the newest update and the highest id.
     */
    @Query("SELECT pixelarts.* FROM pixelarts INNER JOIN pixelarts_categories ON pixelarts_categories.pixelarts_id = id WHERE " +
                   "pixelarts_categories.categories_id = :categoryId ORDER BY state IS NULL, state DESC, `update` DESC, id DESC")
    DataSource.Factory<Integer, PixelArt> getPixelArtsByCategory(final int categoryId);

    /**
     * Reuses PixelArt to describe a category. id and title come from the category, pixels from its
     * thumbnail art, and state holds how many of its arts have state 1. The categories with the
     * most such arts come first.
     */
    @Query("SELECT categories.id, categories.title, pixelarts.pixels, NULL AS wip_pixels, 0 AS is_premium, " +
                   "(SELECT count(*) FROM pixelarts pixelarts2, pixelarts_categories " +
                   "WHERE pixelarts2.state = 1 " +
                   "AND pixelarts_categories.categories_id = categories.id  " +
                   "AND pixelarts_categories.pixelarts_id = pixelarts2.id) AS state " +
                   "FROM categories, pixelarts WHERE pixelarts.id = categories.pixelarts_id " +
                   "ORDER BY state DESC, categories.id ASC")
    DataSource.Factory<Integer, PixelArt> getPixelArtCategoriesVignette();

    @Query("SELECT * FROM pixelarts WHERE id = :pixelArtId")
    PixelArt getPixelArt(final int pixelArtId);

    @Update
    void updatePixelArts(final PixelArt... pixelArt);

    @Update
    void updateCategories(final PixelCategory... pixelCategories);

    @Query("SELECT * FROM categories ORDER BY id DESC")
    DataSource.Factory<Integer, PixelCategory> getPixelCategories();
}

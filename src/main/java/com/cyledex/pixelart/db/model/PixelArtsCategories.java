/*
 * Room join table pairing a pixel art with a category. The two ids form the composite primary key,
 * so each pairing is stored once, and deleting either the pixel art or the category deletes its
 * pairings through the cascading foreign keys.
 */
package com.cyledex.pixelart.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

@Entity(tableName = "pixelarts_categories", primaryKeys = { "pixelarts_id", "categories_id" },
        foreignKeys = {
            @ForeignKey(entity = PixelArt.class, parentColumns = "id", childColumns = "pixelarts_id", onDelete = ForeignKey.CASCADE),
            @ForeignKey(entity = PixelCategory.class, parentColumns = "id", childColumns = "categories_id", onDelete = ForeignKey.CASCADE)
        },
        indices = {
            @Index("pixelarts_id"),
            @Index("categories_id")
        })
public class PixelArtsCategories
{
    @NonNull
    @ColumnInfo(name = "pixelarts_id")
    public Integer pixelArtId;

    @NonNull
    @ColumnInfo(name = "categories_id")
    public Integer categoryId;
}

package com.cyledex.pixelart.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Each category row references one pixel art; unlike the join table, deleting that pixel art does
 * not cascade here.
 */
@Entity(tableName = "categories", foreignKeys = @ForeignKey(entity = PixelArt.class, parentColumns = "id", childColumns = "pixelarts_id"), indices = { @Index("pixelarts_id") })
public class PixelCategory
{
    @NonNull
    @PrimaryKey(autoGenerate = true)
    public Integer id;

    @NonNull
    @ColumnInfo(name = "pixelarts_id")
    public Integer pixelArtId;

    // The title may be null.
    public String title;
}

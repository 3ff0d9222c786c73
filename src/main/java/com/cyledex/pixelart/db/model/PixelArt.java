/*
 * Holds one row of the pixelarts table: its key, title, finished and in-progress pixel blobs,
 * premium flag, state and last update time, plus one flag that lives only in memory. equals
 * compares every field, and it compares the blobs by content. hashCode uses only id, so two
 * objects that compare equal also hash alike.
 */
package com.cyledex.pixelart.db.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

@Entity(tableName = "pixelarts")
public class PixelArt implements Serializable {
    /**
     * These are the values kept in the state column. The category vignette query counts rows whose
     * state is 1, which is the value of STATE_NEW.
     */
    public static int STATE_NEW = 1;
    public static int STATE_PENDING = 2;
    public static int STATE_DONE = 3;

    @PrimaryKey(autoGenerate = true)
    @NonNull
    public Integer id;

    public String title;

    @ColumnInfo(typeAffinity = ColumnInfo.BLOB)
    @NonNull
    public byte[] pixels;

    /**
     * Null when no work is in progress. The WIP queries select only rows where this column is not
     * null.
     */
    @ColumnInfo(name = "wip_pixels", typeAffinity = ColumnInfo.BLOB)
    public byte[] wipPixels;

    @ColumnInfo(name = "is_premium")
    public Boolean isPremium;

    @ColumnInfo(name = "state")
    public Integer state;

    public Date update;

    /**
     * Room neither stores nor reads this field, so an object mapped from a cursor keeps the
     * default false.
     */
    @Ignore
    public boolean isCategoryVignette;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (PixelArt.class != obj.getClass()) {
            return false;
        }

        final PixelArt other = (PixelArt) obj;
        if (this.isCategoryVignette != other.isCategoryVignette) {
            return false;
        }
        if (!this.id.equals(other.id)) {
            return false;
        }
        if ((this.title == null) ? (other.title != null) : !this.title.equals(other.title)) {
            return false;
        }
        // Arrays.equals compares the blobs element by element, so two separate arrays holding the
        // same pixels count as equal.
        if (!Arrays.equals(this.pixels, other.pixels)) {
            return false;
        }
        if (!Arrays.equals(this.wipPixels, other.wipPixels)) {
            return false;
        }
        if ((this.isPremium != null) ?
                !this.isPremium.equals(other.isPremium) : (other.isPremium != null)) {
            return false;
        }
        if ((this.state != null) ? !this.state.equals(other.state) : (other.state != null)) {
            return false;
        }
        if ((this.update != null) ? !this.update.equals(other.update) : (other.update != null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Equal objects have equal ids.
        return (this.id != null) ? this.id.hashCode() : 0;
    }
}

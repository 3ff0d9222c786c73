package com.cyledex.pixelart.db;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Room type converters: dates are stored as milliseconds since the epoch, null as NULL.
 */
public class Converters {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}

/*
 * Holds one cell's painted color together with origColor, bwColor and a num label; the getters
 * choose the shown color, label and alpha by comparing them.
 */
package com.cyledex.pixelart.ui.pixelartcolor;

import android.graphics.Color;

import java.io.Serializable;

/**
 * Pixel, Class for PixelCluster
 */
public class Pixel implements Serializable {

    public int color;

    public int origColor;
    public int bwColor;
    public int num;

    public Pixel() {
        color = Color.TRANSPARENT;
    }

    public int getColor() {
        // An unpainted (transparent) cell shows bwColor.
        if (color == Color.TRANSPARENT)
            return bwColor;

        return color;
    }

    public int getNum() {
        // The label is hidden (0) once color equals origColor, or when origColor equals bwColor.
        if (origColor == color || origColor == bwColor)
            return 0;

        return num;
    }

    public int getTextColor(int color) {
        if (color == origColor)
            return Color.RED;
        else
            return Color.BLACK;
    }

    public boolean isUseAlpha() {
        return color != origColor && origColor != bwColor;
    }

    /**
     * Checking pixel
     *
     * @param c color
     * @return true if original color original color
     */
    public boolean testPixel(int c) {
        // True only if c is origColor, c is not yet applied, and origColor differs from bwColor.
        return origColor == c && color != c && origColor != bwColor;
    }
}

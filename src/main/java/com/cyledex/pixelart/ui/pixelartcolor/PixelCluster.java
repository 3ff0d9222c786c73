/*
 * Turns a bitmap into a numbered coloring model. It counts every nonzero ARGB value, ranks colors
 * by frequency into colors, most frequent first, and colorsA, which maps each color to its 1-based
 * rank. It then builds one Pixel per bitmap position holding its original color, its rank number
 * and a gray shade. The preview bitmap mirrors the painted colors; it is not serialized, so
 * calcPreview, calcRestore or deserialization must create it before setPixel is used. setPixel
 * records painting and sets isChanged, and testPixel reports whether no Pixel matches a color
 * under Pixel's own test.
 */
package com.cyledex.pixelart.ui.pixelartcolor;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class PixelCluster implements Serializable {
    /**
     * Row-major, one entry per bitmap pixel: index = y * width + x.
     */
    public Pixel[] pixels;
    public transient Bitmap preview;
    public int width;
    public int height;
    public boolean isChanged = false;
    public ArrayList<Integer> colors;
    /**
     * Maps each nonzero color to its 1-based frequency rank; built once in calcColor.
     */
    public HashMap<Integer, Integer> colorsA;

    /**
     * Reads the pixels of the bitmap, builds the list of its colors ordered by how often
     * they occur and computes the black and white version of each pixel.
     */
    public PixelCluster(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        colors = new ArrayList<Integer>();
        loadBitmap(bitmap);
    }

    private void calcColor(int[] newColors) {
        int count;
        int ii = 0;
        ArrayList<Map.Entry<Integer, Integer>> list;
        HashMap<Integer, Integer> counts = new HashMap<Integer, Integer>();
        for (int color : newColors) {
            // The value 0, fully transparent black, is left out, so such pixels get no color entry
            // and the number 0.
            if (color == 0) continue;
            if (counts.get(color) == null) {
                counts.put(color, 1);
            } else {
                count = counts.get(color);
                counts.put(color, ++count);
            }
        }
        list = new ArrayList<Map.Entry<Integer, Integer>>(counts.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> entry, Map.Entry<Integer, Integer> t1) {
                // Descending by count: with counts A=5 and B=3, A ranks 1 and B ranks 2. Equal
                // counts keep the map's iteration order, since Collections.sort is stable.
                return t1.getValue() - entry.getValue();
            }
        });
        colorsA = new HashMap<Integer, Integer>();
        for (ii = 0; ii < list.size(); ii++) {
            int color = list.get(ii).getKey();
            colorsA.put(color, ii + 1);
            colors.add(color);
        }
    }

    private void calcImage(int[] newColors) {
        for (int i = 0; i < newColors.length; i++) {
            pixels[i] = new Pixel();
            pixels[i].origColor = newColors[i];
            pixels[i].num = (newColors[i] == 0) ? 0 : colorsA.get(newColors[i]);
            if (pixels[i].origColor == 0) {
                pixels[i].bwColor = pixels[i].origColor;
            } else {
                int R = (newColors[i] >> 16) & 0xff;
                int G = (newColors[i] >> 8) & 0xff;
                int B = (newColors[i]) & 0xff;
                // The weights 77 + 150 + 29 sum to 256, so the shift divides by 256: white gives
                // 255 and pure red gives 255 * 77 >>> 8 = 76. Alpha is ignored.
                int bw = ((R * 77) + (G * 150) + (B * 29)) >>> 8;
                // A black original would otherwise get a gray equal to itself, and setPixel
                // refuses pixels whose original and gray colors match.
                if (bw == 0) bw = 10;
                pixels[i].bwColor = Color.rgb(bw, bw, bw);
            }
        }
    }

    /**
     * Order matters: calcColor must fill colorsA before calcImage looks up each pixel's number.
     */
    private void loadBitmap(Bitmap bitmap) {
        int[] newColors;
        pixels = new Pixel[width * height];
        newColors = new int[width * height];
        bitmap.getPixels(newColors, 0, width, 0, 0, width, height);
        calcColor(newColors);
        calcImage(newColors);
    }

    public void calcPreview() {
        preview = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] pixs = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixs[i] = pixels[i].getColor();
        }
        preview.setPixels(pixs, 0, width, 0, 0, width, height);
    }

    /**
     * A Bitmap is not serializable, so the preview is drawn again from the pixels.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        calcPreview();
    }

    /**
     * Copies a saved image into the preview and into every Pixel's painted color; newPixels must
     * be at least width by height.
     */
    public void calcRestore(Bitmap newPixels) {
        preview = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[width * height];
        newPixels.getPixels(pixels, 0, width, 0, 0, width, height);
        preview.setPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            this.pixels[i].color = pixels[i];
        }
    }

    /**
     * Returns the original color, or 0 for positions outside the grid and for unnumbered pixels.
     */
    public int getPixel(int x, int y) {
        if (x < width && y < height && x >= 0) {
            if (y < 0) return 0;
            Pixel pixel = pixels[y * width + x];
            if (pixel.getNum() == 0) return 0;
            return pixel.origColor;
        }
        return 0;
    }

    public void setPixel(int x, int y, int color) {
        if (x < width && y < height && x >= 0 && y >= 0) {
            int index = x + width * y;
            // Painting is ignored for transparent positions, a zero color, pixels whose gray
            // equals their original, and a correctly painted pixel whose color is already
            // finished, so completed colors cannot be overwritten.
            if (pixels[index].origColor == 0) return;
            if (color == 0) return;
            if (pixels[index].origColor == pixels[index].bwColor) return;
            if (pixels[index].color == pixels[index].origColor) {
                if (testPixel(pixels[index].color)) {
                    return;
                }
            }
            pixels[index].color = (color == 0) ? pixels[index].bwColor : color;
            preview.setPixel(x, y, pixels[index].color);
            isChanged = true;
        }
    }

    /**
     * Returns false as soon as any Pixel's own test matches c and true otherwise, including for an
     * empty array; each call scans every pixel.
     */
    public boolean testPixel(int c) {
        for (Pixel pixel : pixels) {
            if (pixel.testPixel(c)) {
                return false;
            }
        }
        return true;
    }
}

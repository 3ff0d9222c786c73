/*
 * Turns a stored PixelArt record into a PixelCluster and back. Reading decodes the record's full
 * image, then either restores saved progress or builds a fresh preview. Saving writes the
 * cluster's preview as PNG into the record's progress bytes, which a later read hands to
 * calcRestore.
 */
package com.cyledex.pixelart.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyledex.pixelart.db.model.PixelArt;
import com.cyledex.pixelart.ui.pixelartcolor.PixelCluster;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PixelsUtils {

    public static PixelCluster readPixelsFromPixelArt(PixelArt pixelArt) {
        PixelCluster pixelCluster = null;
        if (pixelArt != null) {
            byte[] imagePixels = pixelArt.pixels;
            final Bitmap preview = BitmapFactory.decodeByteArray(imagePixels, 0, imagePixels.length);
            pixelCluster = new PixelCluster(preview);
            final byte[] pixels = pixelArt.wipPixels;
            // With no saved progress bytes, the cluster computes its preview from the full image
            // alone.
            if (pixels != null) {
                Bitmap wipPixels = BitmapFactory.decodeByteArray(pixels, 0, pixels.length);
                pixelCluster.calcRestore(wipPixels);
            } else {
                pixelCluster.calcPreview();
            }
        }
        return pixelCluster;
    }

    public static void savePixelClusterToPixelArt(final PixelCluster pixelCluster, PixelArt pixelArt) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        pixelCluster.preview.compress(Bitmap.CompressFormat.PNG, 100, out);
        pixelArt.wipPixels = out.toByteArray();
        try {out.close(); } catch (IOException e) {e.printStackTrace();}
    }
}

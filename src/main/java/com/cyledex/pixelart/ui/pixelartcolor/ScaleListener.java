/*
 * Zoom callback the activity implements to keep its scale icon current.
 */
package com.cyledex.pixelart.ui.pixelartcolor;

public interface ScaleListener {
    public void onScale();
}

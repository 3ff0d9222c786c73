package com.cyledex.pixelart.db.model;

import androidx.lifecycle.ViewModel;

import com.cyledex.pixelart.ui.pixelartcolor.PixelCluster;

/**
 * ViewModel holding the current {@link PixelCluster}.
 */
public class PixelClusterViewModel extends ViewModel
{
    /**
     * Null until a cluster is assigned; readers must handle that.
     */
    public PixelCluster pixelCluster = null;
}

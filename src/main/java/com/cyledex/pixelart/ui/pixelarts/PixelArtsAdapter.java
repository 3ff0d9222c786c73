/*
 * Feeds paged PixelArt rows into RecyclerView holders, using DIFF_CALLBACK to work out which rows
 * changed when a new page list arrives, and hands each bound holder the shared click listener.
 */
package com.cyledex.pixelart.ui.pixelarts;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;

import com.cyledex.pixelart.R;
import com.cyledex.pixelart.db.model.PixelArt;

/**
 * Pages the pixel arts (or the category vignettes) into the grid
 */
public class PixelArtsAdapter extends PagedListAdapter<PixelArt, PixelArtsViewHolder> {

    public PixelArtsViewHolder.OnItemClickListener mItemClickListener;

    public static final DiffUtil.ItemCallback<PixelArt> DIFF_CALLBACK = new DiffUtil.ItemCallback<PixelArt>() {
        @Override
        public boolean areItemsTheSame(@NonNull PixelArt oldItem, @NonNull PixelArt newItem) {
            // Same row when the ids are equal; areContentsTheSame then decides, through
            // PixelArt.equals, whether the row must be rebound.
            return oldItem.id.equals(newItem.id);
        }

        @Override
        public boolean areContentsTheSame(@NonNull PixelArt oldItem, @NonNull PixelArt newItem) {
            return oldItem.equals(newItem);
        }
    };

    public PixelArtsAdapter() {
        super(DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public PixelArtsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        return new PixelArtsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pixelart, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PixelArtsViewHolder holder, int position) {
        // A null item is a placeholder for a page not loaded yet.
        PixelArt pixelArt = getItem(position);
        if (pixelArt != null)
            holder.bindTo(pixelArt, mItemClickListener);
        else
            holder.clear();
    }

    public void setOnItemClickListener(PixelArtsViewHolder.OnItemClickListener itemClickListener) {
        // Holders receive the listener when bound, so rows bound before this call keep the
        // listener they had.
        mItemClickListener = itemClickListener;
    }
}

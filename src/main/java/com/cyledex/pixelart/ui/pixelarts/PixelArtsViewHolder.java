package com.cyledex.pixelart.ui.pixelarts;

import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyledex.pixelart.R;
import com.cyledex.pixelart.db.model.PixelArt;
import com.cyledex.pixelart.utils.UIHelper;

/**
 * The viewHolder contain every UI to show on the screen
 */

public class PixelArtsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final static String TAG = "PixelArtsViewHolder";

    public TextView mTitleView;
    public ImageView mImageView;
    public TextView mNewCounterView;
    public ImageView mIsPremiumView;
    public ImageView mIsDoneView;

    /**
     * Default constructor
     *
     * @param view The item view holding the UI elements
     */
    public PixelArtsViewHolder(View view) {
        super(view);
        mTitleView = view.findViewById(R.id.item_title);
        mImageView = view.findViewById(R.id.item_pixels);
        mNewCounterView = view.findViewById(R.id.item_new_counter);
        mIsPremiumView = view.findViewById(R.id.item_premium);
        mIsDoneView = view.findViewById(R.id.item_done);
        view.setOnClickListener(this);
    }

    public void bindTo(PixelArt pixelArt, OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;

        // set the title
        if (!TextUtils.isEmpty(pixelArt.title)) {
            mTitleView.setText(pixelArt.title);
            mTitleView.setVisibility(View.VISIBLE);
        } else
            mTitleView.setVisibility(View.GONE);

        // display the vignette
        if (pixelArt.isCategoryVignette && pixelArt.state > 0) {
            // it's the category vignette in the category list: show the counter, at its full
            // 24 dp on a holder that showed a 'new' dot
            mNewCounterView.setText(String.valueOf(pixelArt.state));
            ViewGroup.LayoutParams layoutParams = mNewCounterView.getLayoutParams();
            layoutParams.width = UIHelper.convertDpToPx(24);
            layoutParams.height = UIHelper.convertDpToPx(24);
            mNewCounterView.setVisibility(View.VISIBLE);
            mIsDoneView.setVisibility(View.GONE);
        } else if (pixelArt.state != null && pixelArt.state == PixelArt.STATE_NEW) {
            // 'new' image
            mNewCounterView.setText(null);
            // The 'new' badge is shrunk to a 15 dp dot.
            ViewGroup.LayoutParams layoutParams = mNewCounterView.getLayoutParams();
            layoutParams.width = UIHelper.convertDpToPx(15);
            layoutParams.height = UIHelper.convertDpToPx(15);
            mNewCounterView.setVisibility(View.VISIBLE);
            mIsDoneView.setVisibility(View.GONE);
        } else if (pixelArt.state != null && pixelArt.state == PixelArt.STATE_DONE) {
            // WIP picture is completed: show a 'check'
            mIsDoneView.setVisibility(View.VISIBLE);
            mNewCounterView.setVisibility(View.GONE);
        } else {
            // classic case: hide any icon
            mNewCounterView.setVisibility(View.GONE);
            mIsDoneView.setVisibility(View.GONE);
        }

        if (pixelArt.isPremium)
            mIsPremiumView.setVisibility(View.VISIBLE);
        else
            mIsPremiumView.setVisibility(View.GONE);

        // The vignette and classic branches decode pixels directly, so pixels must be non-null for
        // those items.
        if (pixelArt.isCategoryVignette) {
            // display the category vignette
            mImageView.setImageBitmap(BitmapFactory.decodeByteArray(pixelArt.pixels, 0, pixelArt.pixels.length));
            mImageView.clearColorFilter();
        } else if (pixelArt.wipPixels != null) {
            // WIP picture
            mImageView.setImageBitmap(BitmapFactory.decodeByteArray(pixelArt.wipPixels, 0, pixelArt.wipPixels.length));
            mImageView.clearColorFilter();
        } else {
            // classic Pixel Art: show the picture greyed out
            mImageView.setImageBitmap(BitmapFactory.decodeByteArray(pixelArt.pixels, 0, pixelArt.pixels.length));
            ColorMatrix matrix = new ColorMatrix();
            // A saturation of 0 renders the picture in greyscale until it has been started.
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            mImageView.setColorFilter(filter);
        }
    }

    /**
     * Reset all slots when the viewHolder is reset (the user scrolls down or up)
     */
    public void clear() {
        mTitleView.setText(null);
        mTitleView.setVisibility(View.GONE);
        mNewCounterView.setText(null);
        mNewCounterView.setVisibility(View.GONE);
        mIsPremiumView.setVisibility(View.GONE);
        // The done icon is not reset here; bindTo sets its visibility on every bind.
        mImageView.setImageResource(R.drawable.ic_image_broken_variant_grey600_48dp);
    }

    //
    // make the viewHolder listen to clicks and notify an OnItemClickListener
    //

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemClickListener mItemClickListener;

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null)
            mItemClickListener.onItemClick(view, getAdapterPosition());
    }
}

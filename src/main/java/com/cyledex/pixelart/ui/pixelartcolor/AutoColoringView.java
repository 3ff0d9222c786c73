/*
 * Draws the auto-coloring button as an image with an optional highlighted border and, for
 * non-premium users, a count label such as "x3" near the bottom. The count starts from the value
 * stored in the default shared preferences and can be replaced through setTotal(), which clamps
 * negative numbers to zero. setActive() redraws at once, while setIsPremium() and setTotal() only
 * change state, which shows on the next draw.
 */
package com.cyledex.pixelart.ui.pixelartcolor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cyledex.pixelart.R;
import com.cyledex.pixelart.utils.PreferencesHelper;

@SuppressLint("AppCompatCustomView")
public class AutoColoringView extends ImageView {
    public Context context;
    public boolean isActive;
    public boolean isPremium;
    public Paint mPaint;
    public Paint mPaintBorder;
    public int total;

    public AutoColoringView(Context context) {
        super(context);
        this.isActive = false;
        this.isPremium = false;
        init(context);
    }

    /**
     * All three constructors share this setup, and it reads the stored count only once, so a later
     * change to the preference is not seen until setTotal() is called.
     */
    private void init(Context context) {
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setTextAlign(Paint.Align.CENTER);
        this.mPaint.setColor(Color.BLACK);

        this.mPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        this.mPaintBorder = new Paint();
        this.mPaintBorder.setAntiAlias(true);
        this.mPaintBorder.setStyle(Paint.Style.STROKE);
        this.mPaintBorder.setColor(ContextCompat.getColor(context, R.color.myPrimaryDarkColor));
        // The 16 px stroke is centred on the view's edges, so only about half of it falls inside
        // the view's bounds.
        this.mPaintBorder.setStrokeWidth(16.0f);
        this.context = context;
        this.total = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PreferencesHelper.AUTO_COLOR_NUMBER_PREF, PreferencesHelper.AUTO_COLOR_NUMBER_DEFAULT_VALUE);
    }

    public boolean isActive() {
        return this.isActive;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.isActive) {
            canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.mPaintBorder);
        }
        // Text size scales with width through integer division: a 200 px wide view uses 50 px
        // text.
        this.mPaint.setTextSize(getWidth() / 4);
        String label = null;
        // Premium users have no remaining-count label
        if (!this.isPremium) {
            label = "x" + this.total;
        }

        if (label != null) {
            Rect rect = new Rect();
            this.mPaint.getTextBounds(label, 0, label.length(), rect);
            int height = rect.height();
            // The baseline is raised by the label's own height: in a 200 px tall view with a 36 px
            // high label, the text sits on y = 164.
            canvas.drawText(label, getWidth() / 2, getHeight() - height, this.mPaint);
        }
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
        invalidate();
    }

    public void setIsPremium(boolean premium) {
        this.isPremium = premium;
    }

    public void setTotal(int total) {
        if (total < 0) {
            this.total = 0;
        } else {
            this.total = total;
        }
    }

    public AutoColoringView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.isActive = false;
        this.isPremium = false;
        init(context);
    }

    public AutoColoringView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.isActive = false;
        this.isPremium = false;
        init(context);
    }
}

/*
 * Draws one palette swatch: a square filled with its color, a border when active, and either its
 * number centred in a contrasting text color or a check-mark drawable once the color is fixed or
 * has no number. setVal() sets the number and color and picks the text color. setActive() and
 * setFix() trigger a redraw, but setVal() does not.
 */
package com.cyledex.pixelart.ui.pixelartcolor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyledex.pixelart.R;

public class ColorButtonView extends View {
    public boolean active;
    public int color;
    public boolean fix;
    public Integer num;
    public Paint paintBorder;
    public Paint paintButton;
    public Paint paintText;
    public int textColor;

    public ColorButtonView(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.active = false;
        // Until setVal() is called, the defaults show a yellow swatch numbered 0.
        this.num = 0;
        this.color = Color.YELLOW;
        this.textColor = Color.BLACK;
        this.paintBorder = new Paint();
        this.paintBorder.setAntiAlias(true);
        this.paintBorder.setStyle(Paint.Style.STROKE);
        this.paintBorder.setStrokeWidth(16.0f);
        this.paintButton = new Paint();
        this.paintButton.setAntiAlias(true);
        this.paintButton.setStyle(Paint.Style.FILL);
        this.paintText = new Paint();
        this.paintText.setAntiAlias(true);
        this.paintText.setTextAlign(Paint.Align.CENTER);
        this.fix = false;
    }

    public int getColor() {
        return this.color;
    }

    public Integer getNum() {
        return this.num;
    }

    public boolean isFix() {
        return this.fix;
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.paintButton.setColor(this.color);
        // The border uses the text color, so it contrasts with the fill the same way the number
        // does.
        this.paintBorder.setColor(this.textColor);
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.paintButton);
        if (this.active) {
            canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.paintBorder);
        }
        this.paintText.setColor(this.textColor);
        this.paintText.setTextSize(getHeight() / 2);
        // Finished colors show a check mark instead of their number
        if ((this.num == null || this.fix)) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_check_outline_white_black_48dp);
            // A 12 px inset on each side keeps the check mark inside the swatch.
            drawable.setBounds(12, 12, getWidth() - 12, getHeight() - 12);
            drawable.draw(canvas);
            return;
        }
        // The number is centred vertically by taking half the height minus the average of descent
        // and ascent. Ascent is negative, so with ascent -40 and descent 10 in a 100 px view the
        // baseline is 50 + 15 = 65.
        canvas.drawText(Integer.toString(this.num), getWidth() / 2, (int) ((getHeight() / 2) - ((this.paintText.descent() + this.paintText.ascent()) / 2.0f)), this.paintText);
    }

    public void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    public void setFix(boolean fix) {
        this.fix = fix;
        invalidate();
    }

    public void setVal(Integer num, int color) {
        this.num = num;
        this.color = color;
        // Black text on bright colors, white text on dark ones (weighted luminance)
        if (((77 * ((color >> 16) & 0xff)) + (150 * ((color >> 8) & 0xff)) + (29 * (color & 0xff))) >>> 8 > 40) {
            this.textColor = Color.BLACK;
        } else {
            this.textColor = Color.WHITE;
        }
    }

    public ColorButtonView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public ColorButtonView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }
}

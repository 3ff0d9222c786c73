/*
 * Renders a PixelCluster onto a caller-supplied bitmap under a view matrix. createCanvas() must
 * run first to bind the cluster, the bitmap and the visible size. present() then clears to white
 * and does one of two things. It either draws the cluster's preview bitmap through the matrix or,
 * in mask mode, draws each pixel with a nonzero original color as an outlined grid cell, adding
 * the pixel's number when that is nonzero. setAlpha() and setPaintColor() adjust how the numbers
 * and partly painted cells look.
 */
package com.cyledex.pixelart.ui.pixelartcolor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class ColorSurfaceGraph {
    public int alpha;
    public float _height;
    public float _width;
    public Canvas canvas;
    public boolean drawMask;
    public Paint paint;
    public int paintColor;
    public Paint paintLine;
    public Paint paintText;
    public PixelCluster pixelCluster;
    public Rect rect;

    public ColorSurfaceGraph() {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setAntiAlias(false);
        this.paint.setFilterBitmap(false);
        this.paintLine = new Paint();
        this.paintLine.setStyle(Paint.Style.STROKE);
        this.paintLine.setAntiAlias(true);
        this.paintLine.setColor(Color.BLACK);
        this.paintLine.setStrokeWidth(1.0f);
        this.paintText = new Paint();
        this.paintText.setAntiAlias(true);
        this.paintText.setColor(Color.BLACK);
        this.paintText.setTextAlign(Paint.Align.CENTER);
        this.paintText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        this.rect = new Rect();
        this.mMatrix = new Matrix();
        this.paintColor = 0;
    }

    // True when the cell lies outside the drawable area
    private boolean isOutside(int left, int top, int right, int bottom) {
        // A right or bottom edge below zero lies off the top-left, and a left or top edge beyond
        // the stored size lies off the bottom-right. Cells that only touch an edge still count as
        // inside.
        return right < 0 || bottom < 0 || !(left <= this._width) || !(top <= this._height);
    }

    public void createCanvas(PixelCluster pixelCluster, float width, float height, Bitmap out) {
        this.pixelCluster = pixelCluster;
        this._width = width;
        this._height = height;
        this.canvas = new Canvas(out);
    }

    public void drawMask(boolean drawMask) {
        this.drawMask = drawMask;
    }

    public boolean isDrawMask() {
        return this.drawMask;
    }

    public Matrix mMatrix;
    public boolean present(Matrix matrix) {
        if (this.canvas != null) {
            this.canvas.drawColor(Color.WHITE);
        }
        if (this.drawMask) {
            this.mMatrix.set(matrix);
            // Cell size is the mapped extent divided by the cell count: a cluster 32 cells wide
            // mapped from x=10 to x=330 gives cells 10 px wide.
            float[] points = {0.0f, 0.0f, this.pixelCluster.width, this.pixelCluster.height};
            this.mMatrix.mapPoints(points);
            float cellWidth = (points[2] - points[0]) / this.pixelCluster.width;
            float cellHeight = (points[3] - points[1]) / this.pixelCluster.height;
            // With no paint color selected, the number color is set to black once for the whole
            // frame; otherwise each cell picks its own color below.
            if (this.paintColor == 0) {
                this.paintText.setColor(Color.BLACK);
                this.paintText.setAlpha(this.alpha);
            }
            for (int y = 0; y < this.pixelCluster.height; y++) {
                for (int x = 0; x < this.pixelCluster.width; x++) {
                    Pixel pixel = this.pixelCluster.pixels[(this.pixelCluster.width * y) + x];
                    if (pixel.origColor != 0) {
                        int left = (int) ((x * cellWidth) + points[0]);
                        int top = (int) ((y * cellHeight) + points[1]);
                        // The extra pixel on the right and bottom closes the gaps left by
                        // truncating fractional cell positions.
                        int right = ((int) (left + cellWidth)) + 1;
                        int bottom = ((int) (top + cellHeight)) + 1;
                        if (!isOutside(left, top, right, bottom)) {
                            this.rect.set(left, top, right, bottom);
                            this.paint.setColor(pixel.getColor());
                            // Order matters here. The alpha set by setColor is first overridden by
                            // the inverse of the global alpha, then by a fixed 150 for cells whose
                            // current color differs from their zero, grayscale and original
                            // colors.
                            if (pixel.isUseAlpha()) {
                                this.paint.setAlpha(255 - this.alpha);
                            }
                            if (!(pixel.color == 0 || pixel.color == pixel.bwColor || pixel.color == pixel.origColor)) {
                                this.paint.setAlpha(150);
                            }
                            if (this.canvas != null) {
                                this.canvas.drawRect(this.rect, this.paint);
                                this.canvas.drawRect(this.rect, this.paintLine);
                            }
                            if (pixel.getNum() != 0) {
                                float textSize = cellHeight / 2.0f;
                                this.paintText.setTextSize(textSize);
                                if (this.paintColor != 0) {
                                    this.paintText.setColor(pixel.getTextColor(this.paintColor));
                                    this.paintText.setAlpha(this.alpha);
                                }
                                int textOffsetX = (int) (cellWidth / 2.0f);
                                // Text is half the cell height, and its baseline sits the text
                                // size plus a quarter cell below the top edge: a 20 px cell gives
                                // size 10 and a baseline 15 px down.
                                int textOffsetY = (int) (textSize + (cellHeight / 4.0f));
                                if (this.canvas != null) {
                                    this.canvas.drawText(Integer.toString(pixel.num), left + textOffsetX, top + textOffsetY, this.paintText);
                                }
                            }
                        }
                    }
                }
            }
        } else if (this.canvas != null) {
            Paint previewPaint = new Paint();
            previewPaint.setAntiAlias(false);
            previewPaint.setFilterBitmap(false);
            // Without the mask, a fresh non-filtering paint keeps the preview's pixels hard-edged
            // when the matrix scales it.
            this.canvas.drawBitmap(this.pixelCluster.preview, matrix, previewPaint);
        }
        return true;
    }

    public void setAlpha(int alpha) {
        // Line and text alpha change at once, and the stored value also drives cell alpha and
        // per-cell text alpha in present().
        this.paintLine.setAlpha(alpha);
        this.paintText.setAlpha(alpha);
        this.alpha = alpha;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }
}

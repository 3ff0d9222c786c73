/*
 * Shows a PixelCluster through a ColorSurfaceGraph, pans and zooms it with one Matrix, and turns
 * touches into pixel colorings. onTouch feeds every event to a scale detector and a long-press
 * detector, updates mode, and maps screen points back to cluster cells through clickInPixelCluster
 * into touchPoint. A render thread, started by onResume or onMeasure, loops while running: it
 * presents the graph into framebuffer, copies it to the surface, and, when auto coloring is on,
 * writes one point collected by paintOver per pass. setPixelCluster must be called before the
 * surface is created, because surfaceCreated and sizeInit read pixelCluster.
 */
package com.cyledex.pixelart.ui.pixelartcolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main surface view. Color pixels
 */
public class ColorSurfaceView extends SurfaceView implements Runnable, SurfaceHolder.Callback, View.OnTouchListener {

    public static final String TAG = "ColorSurfaceView";

    /**
     * last is the previous move position, used for drag deltas; start is the ACTION_DOWN position,
     * used to tell a tap from a drag.
     */
    public PointF last = new PointF();
    public PointF start = new PointF();
    /**
     * Cumulative zoom relative to the fitted size; scale() clamps it to minScale..maxScale.
     */
    public float saveScale = 1f;
    public float minScale = 1f;
    /**
     * Replaced by sizeInit with the cluster width / 10, so a 200-cell-wide cluster gets 20.
     */
    public float maxScale = 3f;

    /**
     * Content size in view pixels at saveScale 1, set by sizeInit and multiplied by saveScale for
     * the pan limits.
     */
    public float origWidth, origHeight;
    public int color;
    public Matrix matrix, invertMatrix;

    /**
     * View-sized bitmap that the graph draws into and run() copies onto the surface.
     */
    public Bitmap framebuffer;
    public float _width, _height;

    /**
     * DRAG means one finger panning or a possible tap, ZOOM is set by onScaleBegin, and LONG_DRAG
     * colors a pixel on every move.
     */
    public static final int NONE = 0;
    public static final int DRAG = 1;
    public static final int ZOOM = 2;
    public static final int LONG_DRAG = 3;
    public int mode = NONE;

    public Context context;
    // Drawing thread
    public Thread renderThread = null;
    // SurfaceHolder for control surface
    public SurfaceHolder holder;
    // Drawing status
    public volatile boolean running = false;

    /**
     * Notified with a color after coloring; the manual path checks it for null, but the auto path
     * does not.
     */
    public ITouchPoint iTouchPoint;
    public float[] matrixValues;
    public ColorSurfaceGraph graph;
    public PixelCluster pixelCluster;
    public ScaleGestureListener scaleGestureListener;
    public ScaleGestureDetector mScaleDetector;
    public GestureDetector mLongDetector;

    /**
     * When true, every touch event forces LONG_DRAG, so moving a finger paints at once.
     */
    public boolean penPaint;
    public boolean isAutoColoring;
    public int autoColoringColor;
    /**
     * Index of the next entry in points that autoColoring will write.
     */
    public int pointsPos;
    public ArrayList<Point> points = new ArrayList<>();
    /**
     * Set while paintOver rebuilds points, so autoColoring skips that frame.
     */
    public Boolean pointsLock = false;
    /**
     * Largest finger travel in view pixels between down and up that still counts as a tap.
     */
    public static final float CLICK = 8f;

    public ScaleListener myScaleListener;
    /**
     * Row-major keys y * width + x for cells already queued by paintOver.
     */
    public HashMap<Integer, Boolean> autoColorVisited = new HashMap<>();

    /**
     * Constructor
     *
     * @param context context
     */
    public ColorSurfaceView(Context context) {
        super(context);
        // Each constructor runs the same init.
        init(context);
    }

    public ColorSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ColorSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * init
     *
     * @param context context
     */
    private void init(Context context) {
        penPaint = false;
        isAutoColoring = false;
        this.context = context;
        holder = getHolder();
        // addCallback makes surfaceCreated and surfaceDestroyed start and stop the render thread.
        holder.setFormat(PixelFormat.RGBA_8888);
        holder.addCallback(this);

        graph = new ColorSurfaceGraph();
        scaleGestureListener = new ScaleGestureListener();
        mScaleDetector = new ScaleGestureDetector(context, scaleGestureListener);
        // A long press switches to LONG_DRAG, so later move events color cells.
        mLongDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                activateLongDrag();
            }
        });
        matrix = new Matrix();
        invertMatrix = new Matrix();
        matrixValues = new float[9];
        setOnTouchListener(this);

        color = Color.TRANSPARENT;
    }


    /**
     * Automatic coloring
     */
    private synchronized void autoColoring() {
        // Runs on the render thread once per loop, so a region fills one cell per pass rather than
        // all at once.
        if (pointsLock || points.isEmpty())
            return;

        // Once every point is written, clearing the list makes later calls stop at the isEmpty
        // check; e.g. with 3 points, passes 1–3 write cells and pass 4 clears and notifies.
        if (pointsPos >= points.size()) {
            points.clear();
            iTouchPoint.touchPoint(autoColoringColor);
            return;
        }

        Point p = points.get(pointsPos);
        pixelCluster.setPixel(p.x, p.y, autoColoringColor);
        pointsPos++;
    }

    private void calcDrawMask() {
        // p is the zoom as a percentage of maxScale, minus 35, and alpha ramps from 0 to 255 over
        // the next 25 points; e.g. maxScale 20 and saveScale 10 give p = 15 and a = 60 * 2.55 =
        // 153.
        float p = saveScale * 100 / maxScale - 35;
        if (p > 0) {
            graph.drawMask(true);
            int a = (int) ((p * 100 / 25) * (255f / 100));
            if (a > 255)
                a = 255;

            graph.setAlpha(a);
        } else
            graph.drawMask(false);
    }

    private void clickInPixelCluster(float x, float y) {
        // Inverting a copy of the view matrix maps screen positions back to cluster coordinates.
        invertMatrix.set(matrix);
        invertMatrix.invert(invertMatrix);

        float[] pts = new float[4];
        pts[0] = 0;
        pts[1] = 0;
        pts[2] = _width;
        pts[3] = _height;
        // After mapping, pts[0..1] is the cluster point under the view's top-left corner and
        // pts[2..3] the one under its bottom-right.
        invertMatrix.mapPoints(pts);

        float scaleX = pts[2] - pts[0];
        float scaleY = pts[3] - pts[1];

        // Linear interpolation truncated to int; e.g. a visible span of 0..20 across a 400 px view
        // maps x = 210 to 10.5, then to cell 10.
        int cX = (int) (scaleX / _width * x + pts[0]);
        int cY = (int) (scaleY / _height * y + pts[1]);

        touchPoint(cX, cY);
    }

    /**
     * Collects the connected area of the same color for automatic coloring
     */
    private synchronized void paintOver(int x, int y) {
        // get original pixel color
        int c = pixelCluster.getPixel(x, y);
        // autoColoringColor becomes the seed cell's value, which autoColoring later writes to each
        // collected point.
        autoColoringColor = c;

        pointsLock = true;
        pointsPos = 0;
        autoColorVisited.clear();
        points.clear();
        points.add(new Point(x, y));

        // Breadth-first by rings: tmpPoints is the current frontier and tmp gathers the next one.
        ArrayList<Point> tmp = new ArrayList<>();
        ArrayList<Point> tmpPoints = new ArrayList<>();
        tmpPoints.addAll(points);

        for (; ; ) {
            for (Point p : tmpPoints) {

                // Each of the four neighbours is queued only if testPoint matches the color and it
                // is unvisited; putPix marks it so it is not queued twice.
                if (testPoint(p.x + 1, p.y, c)) {
                    tmp.add(new Point(p.x + 1, p.y));
                    putPix(p.x + 1, p.y);
                }
                if (testPoint(p.x - 1, p.y, c)) {
                    tmp.add(new Point(p.x - 1, p.y));
                    putPix(p.x - 1, p.y);
                }
                if (testPoint(p.x, p.y + 1, c)) {
                    tmp.add(new Point(p.x, p.y + 1));
                    putPix(p.x, p.y + 1);
                }
                if (testPoint(p.x, p.y - 1, c)) {
                    tmp.add(new Point(p.x, p.y - 1));
                    putPix(p.x, p.y - 1);
                }
            }
            points.addAll(tmpPoints);
            tmpPoints.clear();
            tmpPoints.addAll(tmp);

            // The search ends when a ring adds no new cells.
            if (tmp.size() == 0) {
                break;
            } else
                tmp.clear();

            // Checked only after a whole ring, so the list can pass 500 before the search stops.
            if (points.size() > 500) // limit the number of selected points
                break;
        }

        pointsLock = false;
    }

    private void putPix(int x, int y) {
        // Same row-major index as testPoint and pixelCluster.pixels.
        int index = y * pixelCluster.width + x;
        autoColorVisited.put(index, true);
    }

    private void sizeInit() {
        // Fits the whole cluster with the smaller ratio and centres it; e.g. a 1080x1920 view and
        // a 100x150 cluster give s = 10.8, content 1080x1620, x = 0 and y = 150.
        float wS = _width / pixelCluster.width;
        float hS = _height / pixelCluster.height;
        float s = Math.min(wS, hS);
        matrix.setScale(s, s);
        float hH = _height - (pixelCluster.height * s);
        float hW = _width - (pixelCluster.width * s);
        float x = hW / 2f;
        float y = hH / 2f;
        matrix.postTranslate(x, y);
        origWidth = _width - 2 * x;
        origHeight = _height - 2 * y;
        maxScale = pixelCluster.width / 10f;
    }

    /**
     * Checking if a point fits
     *
     * @param x x
     * @param y y
     * @param c color
     * @return true if valid
     */
    private boolean testPoint(int x, int y, int c) {
        if (pixelCluster.getPixel(x, y) != c)
            return false;

        int index = y * pixelCluster.width + x;
        // null means this cell has not yet been queued in the current search.
        return autoColorVisited.get(index) == null;
    }

    /**
     * handle a touch on a pixel
     *
     * @param x x
     * @param y y
     */
    private void touchPoint(int x, int y) {
        if (isAutoColoring) {
            if (mode == DRAG)
                return;

            // get original pixel color

            int orig = pixelCluster.getPixel(x, y);
            // A transparent seed (value 0) or a false answer from touchAutoColor cancels.
            if (orig == 0 || !iTouchPoint.touchAutoColor())
                return;

            // The callback is called first with the previous autoColoringColor and again with the
            // seed color that paintOver stores.
            iTouchPoint.touchPoint(autoColoringColor);
            paintOver(x, y);
            iTouchPoint.touchPoint(autoColoringColor);
        } else if (graph.isDrawMask()) {
            pixelCluster.setPixel(x, y, color);
            if (iTouchPoint != null)
                iTouchPoint.touchPoint(color);

            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("vibrate_on_error_value", true)) {
                // Bounds check before indexing pixels; setPixel above already received the same
                // coordinates.
                if (x >= pixelCluster.width || y >= pixelCluster.height || x < 0 || y < 0)
                    return;

                int index = y * pixelCluster.width + x;
                Pixel px = pixelCluster.pixels[index];
                // Vibrates only when the stored color differs from transparent, bwColor and
                // origColor alike.
                if (px.color == Color.TRANSPARENT || px.color == px.bwColor || px.color == px.origColor)
                    return;

                Vibrator vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                int t = 50;
                if (vibe != null) {
                    // VibrationEffect needs API 26; older versions use the long-duration overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        vibe.vibrate(VibrationEffect.createOneShot(t, VibrationEffect.DEFAULT_AMPLITUDE));
                    else
                        vibe.vibrate(t);
                }
            }

        }
    }

    public void activateLongDrag() {
        mode = LONG_DRAG;
    }

    /**
     * Pulls the current translation back inside the limits that getFixTrans computes for the
     * scaled content.
     */
    public void fixTrans() {
        matrix.getValues(matrixValues);
        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        float fixTransX = getFixTrans(transX, _width, origWidth * saveScale);
        float fixTransY = getFixTrans(transY, _height, origHeight * saveScale);

        if (fixTransX != 0 || fixTransY != 0)
            matrix.postTranslate(fixTransX, fixTransY);
    }

    /**
     * If the content fits, the translation must stay in 0..view-content, and otherwise in
     * view-content..0; returns the shift needed. E.g. a 1080 view and 2160 content give -1080..0,
     * so 50 returns -50 and -1200 returns 120.
     */
    public float getFixTrans(float trans, float viewSize, float contentSize) {
        float minTrans, maxTrans;

        if (contentSize <= viewSize) {
            minTrans = 0;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0;
        }

        if (trans < minTrans)
            return -trans + minTrans;
        if (trans > maxTrans)
            return -trans + maxTrans;
        return 0;
    }

    /**
     * A drag does not move an axis on which the content already fits.
     */
    public float getFixDragTrans(float delta, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return 0;
        }
        return delta;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
        graph.setPaintColor(color);
    }

    public void setPen(boolean p) {
        this.penPaint = p;
    }

    public boolean isScaled() {
        return saveScale > 1f;
    }

    public void setPixelCluster(PixelCluster pixelCluster) {
        this.pixelCluster = pixelCluster;
    }

    /**
     * Returns early if the size is unchanged or zero, or before the first render thread exists,
     * which leaves the initial setup to surfaceCreated.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Set new width and height
        if (_width == width && _height == height)
            return;

        if (width == 0)
            return;

        if (height == 0)
            return;

        if (renderThread == null)
            return;

        // The render thread is joined before framebuffer is replaced, so run() never draws from a
        // bitmap that is being swapped.
        onPause();
        _width = width;
        _height = height;
        setMeasuredDimension(width, height);
        framebuffer = Bitmap.createBitmap((int) _width, (int) _height, Bitmap.Config.ARGB_8888);
        graph.createCanvas(pixelCluster, _width, _height, framebuffer);
        // running is false after onPause, so the thread always restarts here.
        if (!running) {
            running = true;
            renderThread = new Thread(this);
            renderThread.start();
        }
    }

    /**
     * Clearing running ends the run() loop, and join waits for it to finish.
     */
    public void onPause() {
        running = false;
        try {
            if (renderThread != null)
                renderThread.join();
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Each restart refits the cluster, resets saveScale to 1 and hides the mask, so earlier zoom
     * and pan are lost.
     */
    public void onResume() {
        if (!running) {
            sizeInit();
            saveScale = 1f;
            graph.drawMask(false);
            running = true;
            renderThread = new Thread(this);
            renderThread.start();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see the event first, so onScaleBegin may already have set ZOOM and a long
        // press may have set LONG_DRAG.
        mScaleDetector.onTouchEvent(event);
        mLongDetector.onTouchEvent(event);
        PointF curr = new PointF(event.getX(), event.getY());

        if (penPaint) {
            mode = LONG_DRAG;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(curr);
                start.set(last);
                // An active LONG_DRAG from pen mode survives a new touch.
                if (mode != LONG_DRAG)
                    mode = DRAG;
                break;

            case MotionEvent.ACTION_MOVE:
                // Pans by the delta since the last event, drops any axis that fits, then clamps.
                if (mode == DRAG) {
                    float deltaX = curr.x - last.x;
                    float deltaY = curr.y - last.y;
                    float fixTransX = getFixDragTrans(deltaX, _width, origWidth * saveScale);
                    float fixTransY = getFixDragTrans(deltaY, _height, origHeight * saveScale);
                    matrix.postTranslate(fixTransX, fixTransY);
                    fixTrans();
                    last.set(curr.x, curr.y);
                }
                if (mode == LONG_DRAG) {

                    clickInPixelCluster(curr.x, curr.y);
                }
                break;

            // Lifting a second finger ends the gesture; the remaining finger does not resume
            // panning.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                // Only a one-finger touch can be a tap; a pinch or a second finger ends in ZOOM or
                // NONE.
                if (mode != DRAG) {
                    mode = NONE;
                    break;
                }
                mode = NONE;
                float xDiff = curr.x - start.x;
                float yDiff = curr.y - start.y;
                // A tap if the finger moved less than CLICK; e.g. dx 3 and dy 4 give 5 (a tap),
                // while dx 6 and dy 8 give 10 (not a tap).
                if (CLICK > (float) Math.sqrt(xDiff * xDiff + yDiff * yDiff)) {
                    clickInPixelCluster(curr.x, curr.y);
                }
                break;
        }

        // The mask is recomputed after every event, because a pinch may have changed saveScale.
        calcDrawMask();

        return true;
    }

    /**
     * thread
     */
    @Override
    public void run() {
        Rect dstRect = new Rect();

        while (running) {
            // Spins without sleeping until the surface is valid.
            if (!holder.getSurface().isValid())
                continue;
            // Copies a frame only when present reports one, and skips it if lockCanvas returns
            // null.
            if (graph.present(matrix)) {
                // Lock the surface
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    // Draw on the canvas
                    canvas.getClipBounds(dstRect);
                    // framebuffer is stretched over the whole clip bounds.
                    canvas.drawBitmap(framebuffer, null, dstRect, null);

                    holder.unlockCanvasAndPost(canvas);
                }
            }

            // Each pass writes at most one auto-coloring point.
            if (isAutoColoring)
                autoColoring();
        }
    }

    public void scaleToMax() {
        // Passing maxScale as the factor overshoots whenever saveScale is at least 1, so scale()
        // clamps to maxScale.
        scaleGestureListener.scale(maxScale, _width / 2, _height / 2);
        calcDrawMask();
        invalidate();
    }

    public void scaleToMin() {
        // The factor 1/saveScale brings saveScale back to 1.
        scaleGestureListener.scale(1f / saveScale, _width / 2, _height / 2);
        calcDrawMask();
        invalidate();
    }

    public class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleGestureListener() {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            scale(mScaleFactor, focusX, focusY);
            // myScaleListener must be set before any pinch, because it is called unconditionally.
            myScaleListener.onScale();
            return true;
        }

        /**
         * Multiplies saveScale and, when it clamps, recomputes the factor so the matrix matches;
         * e.g. saveScale 18, maxScale 20 and factor 1.5 give 27, which clamps to 20 with factor
         * 20/18.
         */
        public void scale(float mScaleFactor, float focusX, float focusY) {
            float origScale = saveScale;
            saveScale *= mScaleFactor;
            if (saveScale >= maxScale) {
                saveScale = maxScale;
                mScaleFactor = maxScale / origScale;
            } else if (saveScale <= minScale) {
                saveScale = minScale;
                mScaleFactor = minScale / origScale;
            }

            // While the content fits in either dimension, zooms about the view centre, and
            // otherwise about the pinch focus.
            if (origWidth * saveScale <= _width || origHeight * saveScale <= _height)
                matrix.postScale(mScaleFactor, mScaleFactor, _width / 2, _height / 2);
            else
                matrix.postScale(mScaleFactor, mScaleFactor, focusX, focusY);

            fixTrans();
        }
    }

    /**
     * Interface iTouch point
     */
    public interface ITouchPoint {
        void touchPoint(int color);

        // touching the pixelCluster
        boolean touchAutoColor();
    }

    /**
     * Control surface was created
     *
     * @param holder holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Takes the laid-out size, builds the framebuffer and graph canvas, then starts rendering
        // through onResume.
        _width = getWidth();
        _height = getHeight();
        framebuffer = Bitmap.createBitmap((int) _width, (int) _height, Bitmap.Config.ARGB_8888);
        graph.createCanvas(pixelCluster, _width, _height, framebuffer);
        onResume();
    }

    /**
     * Control surface was changed
     *
     * @param holder holder
     * @param format format
     * @param width  width
     * @param height height
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Control surface was destoyed
     *
     * @param holder holder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the loop and waits for the thread, so no drawing continues after the surface is
        // gone.
        running = false;
        try {
            renderThread.join();
        } catch (InterruptedException e) {
        }
    }

    public void setiTouchPoint(ITouchPoint iTouchPoint) {
        this.iTouchPoint = iTouchPoint;
    }

    public void setScaleListener(ScaleListener scaleListener) {
        this.myScaleListener = scaleListener;
    }

    /**
     * The render loop reads this on every pass, so auto coloring starts or stops on the next
     * frame.
     */
    public void setAutoColoring(boolean status) {
        this.isAutoColoring = status;
    }
}

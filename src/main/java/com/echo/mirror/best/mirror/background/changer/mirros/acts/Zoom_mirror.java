/*
 * A container that pans and zooms its children as one picture. A single matrix holds a scale and a
 * translation; dispatchDraw clamps that matrix and applies it to the canvas, and
 * dispatchTouchEvent maps touches through its inverse so children receive points in their own
 * unscaled coordinates. onTouchEvent turns three gestures into changes of the matrix: a one-finger
 * drag, a two-finger pinch, and a double tap followed by a vertical drag. Each gesture first
 * copies matrix into savedMatrix, and every move rebuilds matrix from that copy, so the change is
 * measured from the start of the gesture rather than added up event by event.
 */
package com.echo.mirror.best.mirror.background.changer.mirros.acts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint("ClickableViewAccessibility")
public class Zoom_mirror extends ViewGroup {
    public long lastTapTime = 0;
    public float[] pointerPositions = null;
    /**
     * Scratch array reused on every event, so touch dispatch allocates nothing.
     */
    public float[] dispatchPoint = new float[2];
    public float[] touchPoint = new float[2];
    /**
     * Set only by the constructor that takes design sizes; the other constructors leave both at
     * zero.
     */
    public float designWidth,designHeight;
    /**
     * Holds only a scale and a translation, since every change is a postTranslate or postScale;
     * dispatchDraw relies on this when it draws with translate then scale.
     */
    public Matrix matrix = new Matrix();
    public Matrix inverseMatrix = new Matrix();

    public PointF pivot = new PointF();
    /**
     * 0 means no gesture, 1 a one-finger drag, and 2 a zoom by pinch or by double tap and drag.
     */
    public byte touchMode = 0;
    /**
     * Finger spacing when the second finger went down; it is the divisor of the pinch scale.
     */
    public float startSpacing = 1.0f;
    public Matrix savedMatrix = new Matrix();
    public PointF downPoint = new PointF();

    public Zoom_mirror(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public Zoom_mirror(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public Zoom_mirror(Context context, int designWidth, int designHeight) {
        super(context);
        this.designWidth=designWidth;this.designHeight=designHeight;
        System.out.println("$$$$$$  "+"D_width "+designWidth+" $$$ D_height "+designHeight);

    }

    /**
     * Determine the space between the first two fingers
     */
    @SuppressLint("FloatMath")
    public final float spacing(MotionEvent event) {
        // Needs at least two pointers, since pointer index 1 must exist; fingers at (0,0) and
        // (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        float[] values = new float[9];
        matrix.getValues(values);
        canvas.save();
        float halfScaledWidth=0.5f*canvas.getWidth()*values[Matrix.MSCALE_X];
        float halfScaledHeight=0.5f*canvas.getHeight()*values[Matrix.MSCALE_Y];
        System.out.println("$$$$ "+"values[Matrix.MTRANS_X]"+" "+values[Matrix.MTRANS_X]+" "+"values[Matrix.MTRANS_Y]"+" "+values[Matrix.MTRANS_Y]);
        // Keeps the content partly on screen: with a canvas and view 1080 wide at scale 1,
        // translation X is held between -540 and 1080-300=780. These bounds use the scale as it
        // stands before the scale clamp below.
        if (values[Matrix.MTRANS_X] < -1f * halfScaledWidth) values[Matrix.MTRANS_X] = -1f * halfScaledWidth;
        if (values[Matrix.MTRANS_Y] < -1f * halfScaledHeight) values[Matrix.MTRANS_Y] = -1f * halfScaledHeight;
        if (values[Matrix.MTRANS_X] > getWidth()-(300*values[Matrix.MSCALE_X])) {values[Matrix.MTRANS_X] = getWidth()-(300*values[Matrix.MSCALE_X]);}
        if (values[Matrix.MTRANS_Y] > getHeight()-(300*values[Matrix.MSCALE_Y])) values[Matrix.MTRANS_Y] = getHeight()-(300*values[Matrix.MSCALE_X]);
        // Scale is clamped to the range 0.2 to 2.5; the clamped values are stored back below, so
        // touch mapping follows what is drawn.
        if (values[Matrix.MSCALE_X] < 0.2f) values[Matrix.MSCALE_X] = 0.2f;
        if (values[Matrix.MSCALE_X] > 2.5f) values[Matrix.MSCALE_X] = 2.5f;

        if (values[Matrix.MSCALE_Y] < 0.2f) values[Matrix.MSCALE_Y] = 0.2f;
        if (values[Matrix.MSCALE_Y] > 2.5f) values[Matrix.MSCALE_Y] = 2.5f;
        matrix.setValues(values);
        // The inverse is recomputed from the clamped values, so touch mapping matches the picture
        // about to be drawn.
        matrix.invert(inverseMatrix);
        System.out.println("$$$$ "+"values[Matrix.MTRANS_X]"+" "+values[Matrix.MTRANS_X]+" "+"values[Matrix.MTRANS_Y]"+" "+values[Matrix.MTRANS_Y]);
        // Translate then scale reproduces a scale-plus-translate matrix exactly, with the children
        // drawn from this view's origin.
        canvas.translate(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
        canvas.scale(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]);
        super.dispatchDraw(canvas);
        canvas.restore();

    }

    /**
     * Maps screen touch points through the inverse matrix before the children get them
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Before the first draw or gesture, inverseMatrix is identity and points pass unchanged;
        // at scale 2 with translation (100,0), a touch at (300,50) reaches the children at
        // (100,25).
        dispatchPoint[0] = ev.getX(); dispatchPoint[1] = ev.getY();
        inverseMatrix.mapPoints(dispatchPoint);
        ev.setLocation(dispatchPoint[0], dispatchPoint[1]);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Place every visible child at the top-left corner of this layout
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Every child sits at (0,0); all placement on screen comes from the matrix in
                // dispatchDraw.
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Measure every visible child
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Children get the same specs this view got, so each may be as large as the parent
                // allows.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchPoint[0] = event.getX(); touchPoint[1] = event.getY();
        // Maps the point forward through matrix, undoing the inverse mapping made in
        // dispatchTouchEvent, so gesture offsets are measured in this view's screen coordinates
        // whatever the current zoom.
        matrix.mapPoints(touchPoint);
        event.setLocation(touchPoint[0], touchPoint[1]);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:

                savedMatrix.set(matrix);
                touchMode = 1;
                pointerPositions = null;
                long thisTime = event.getDownTime();
                // A down counts as a double tap when it comes within 300 ms of the last recorded
                // tap; downPoint still holds the previous tap here because it is updated only
                // after this check.
                if (thisTime - lastTapTime < 300) { // Double click scaling
                    // The distance limit is 40 dp, so at density 2 the second tap must fall within
                    // 80 px of the first on both axes.
                    float density = getResources().getDisplayMetrics().density;
                    // Second tap landed close to the first one
                    if (Math.max(Math.abs(downPoint.x - event.getX()),
                                    Math.abs(downPoint.y - event.getY()))
                            < 40 * density) {
                        savedMatrix.set(matrix);
                        pivot.set(event.getX(), event.getY());
                        // A double tap switches straight to one-finger zoom around the tap point,
                        // so the drag that follows scales instead of panning.
                        touchMode = 2;
                        pointerPositions = new float[4];
                        pointerPositions[0] = pointerPositions[1] = event.getX();
                        pointerPositions[2] = pointerPositions[3] = event.getY();


                    }
                    // Reset so that a third quick tap starts a new pair instead of counting as
                    // another double tap.
                    lastTapTime = 0;
                } else
                    lastTapTime = thisTime;

                downPoint.set(event.getX(), event.getY());
                break;

            // Nothing is reset on lift; the next down sets touchMode again.
            case MotionEvent.ACTION_UP:

                break;

            case MotionEvent.ACTION_POINTER_DOWN:

                // startSpacing is stored even when it is 10 px or less, but zoom mode starts only
                // above that; below it the gesture keeps its current mode.
                if ((startSpacing = spacing(event)) > 10f) {
                    savedMatrix.set(matrix);
                    // Pinch zoom is centred on the midpoint of the first two fingers.
                    pivot.set((event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                    touchMode = 2;
                }
                pointerPositions = new float[4];
                pointerPositions[0] = event.getX(0); pointerPositions[1] = event.getX(1);
                pointerPositions[2] = event.getY(0); pointerPositions[3] = event.getY(1);
                break;

            case MotionEvent.ACTION_POINTER_UP:

                // Lifting any one finger ends the gesture; the remaining finger neither drags nor
                // zooms until a new down.
                touchMode = 0;
                pointerPositions = null;
                break;

            case MotionEvent.ACTION_MOVE:

                float density = getResources().getDisplayMetrics().density;
                if (touchMode == 1) {
                    // Move event
                    matrix.set(savedMatrix);
                    // The offset is the total movement since the down, applied to the snapshot, so
                    // a drag of (50,-20) moves the picture exactly (50,-20) from where it started.
                    float dx = event.getX() - downPoint.x;
                    float dy = event.getY() - downPoint.y;
                    matrix.postTranslate(dx, dy);
                    matrix.invert(inverseMatrix);
                    // Cancel the pending double tap once the finger has moved too far
                    if (Math.max(Math.abs(downPoint.x - event.getX()),
                            Math.abs(downPoint.y - event.getY()))
                            > 20 * density)
                        lastTapTime = 0;

                } else if (touchMode == 2) {

                    // Zoom event
                    float newDist = 0;
                    if (event.getPointerCount() > 1) {// Two points zoom event
                        newDist = spacing(event);
                        // This check uses 10 dp, unlike the raw 10 px check at pointer down;
                        // spreading the fingers from 100 px to 150 px gives scale 1.5 about the
                        // pivot.
                        if (newDist > 10f * density) {
                            matrix.set(savedMatrix);
                            float scale = newDist / startSpacing;
                            matrix.postScale(scale, scale, pivot.x, pivot.y);
                            matrix.invert(inverseMatrix);
                        }

                    } else { // A point zoom events
                        matrix.set(savedMatrix);
                        // In one-finger zoom the scale is the current Y over the down Y; dragging
                        // from y=400 to y=600 gives 1.5. A down at y=0 has no ratio and leaves
                        // the scale as it was.
                        if (downPoint.y != 0) {
                            float scale = event.getY() / downPoint.y;
                            matrix.postScale(scale, scale, pivot.x, pivot.y);
                            matrix.invert(inverseMatrix);
                        }

                    }
                }

                break;
        }

        // Redraw controls
        invalidate();

        // Every event is consumed, so this view keeps receiving the rest of each gesture.
        return true;
    }

}

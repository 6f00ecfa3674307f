package app.eraser.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.echo.mirror.best.mirror.background.changer.R;
import com.echo.mirror.best.mirror.background.changer.autoearaser.Tomorrow_autoeraser;
import com.echo.mirror.best.mirror.background.changer.Utils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The erasing canvas. It edits a working copy of the padded photo by erase and restore strokes,
 * auto fills and lasso extractions; each edit is kept in history, and undo and redo reset the
 * canvas to the original and replay history up to historyIndex.
 */
public class MaskView extends ImageView {

    // Auto fills and threshold re-runs take turns on this one thread.
    public static ExecutorService threadPool = Executors.newSingleThreadExecutor();

    public Bitmap sourceBitmap;
    public Bitmap originalBitmap;
    // The bitmap from before the last auto fill, which a new threshold re-runs from.
    public Bitmap thresholdBitmap;
    public volatile boolean thresholdRunning = false;
    public ArrayList<Step> history = new ArrayList<>();
    /**
     * -1 means no entry is applied; entries after the index are the ones redo can bring back.
     */
    public int historyIndex = -1;
    public UndoStateListener undoListener;
    public PaintStatusListener actionListener;
    public CircleOverlayView shaderView;
    public ProgressDialog loadingDialog;
    // 0 zoom (no drawing), 1 erase, 2 auto, 3 extract (lasso), 4 restore.
    public int mode = 0;
    public boolean drawingEnabled = true;
    /**
     * Volatile because the pool thread clears it while the UI thread reads it; touches are refused
     * while a fill runs.
     */
    public volatile boolean drawingLocked = false;
    public int radius = 20;
    public int offset = 0;
    public int threshold = 30;
    public boolean extractInside = true;
    public boolean filled = true;
    public boolean circleMode = true;
    public boolean needsRedraw = true;
    // The touch area's zoom: radius and offset are divided by it to look the same on screen.
    public float scale = 1;
    // The brush point, and the edit the finger is making.
    public float pointX;
    public float pointY;
    public Step current;
    public Paint pointerPaint;
    public Paint linePaint;

    public interface UndoStateListener {
        void updateUndoState(boolean enabled, int count);

        void updateRedoState(boolean enabled, int count);
    }

    public interface PaintStatusListener {
        void onDrawingPanelState(int state);

        void onExtractPanelState(int state);
    }

    public interface OperationListener {
        void onOperationDone();
    }

    // One edit: its mode, the brush or lasso points, and the settings it was made with.
    public static class Step {
        public final int mode;
        public final float radius;
        public final boolean round;
        public final boolean inside;
        /**
         * Not final: a threshold re-run rewrites it, so later replays use the new value.
         */
        public int threshold;
        public final ArrayList<PointF> points = new ArrayList<>();
        /**
         * Built on the step's first drawn point and kept for the rest of the stroke and for every
         * replay.
         */
        public Paint paint;

        public Step(int mode, float radius, boolean round, boolean inside, int threshold) {
            this.mode = mode;
            this.radius = radius;
            this.round = round;
            this.inside = inside;
            this.threshold = threshold;
        }
    }

    public MaskView(Context context) {
        super(context);
        // The working bitmap is drawn at its own pixel size from the top left, so touches fall on
        // its pixels.
        setScaleType(ScaleType.MATRIX);
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(context.getString(R.string.str_string_autorenew) + " ...");
        loadingDialog.setCancelable(false);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The copy is mutable and the view edits it, never the caller's bitmap. DENSITY_NONE keeps
        // it from being density-scaled, so view pixels stay bitmap pixels.
        sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        sourceBitmap.setDensity(Bitmap.DENSITY_NONE);
        // Only the first bitmap becomes the original; later calls keep it, so restore strokes and
        // replays always use the first photo.
        if (originalBitmap == null) {
            originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            pointX = bitmap.getWidth() / 2f;
            pointY = bitmap.getHeight() / 2f;
        }
        // A new bitmap drops the re-run base, so a threshold change does nothing until the next
        // auto fill.
        thresholdBitmap = null;
        super.setImageBitmap(sourceBitmap);
    }

    public void setUndoRedoListener(UndoStateListener listener) {
        undoListener = listener;
    }

    public void setActionListener(PaintStatusListener listener) {
        actionListener = listener;
    }

    public void setShaderView(CircleOverlayView view) {
        shaderView = view;
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    public void setDrawingEnabled(boolean enabled) {
        drawingEnabled = enabled;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setExtractMode(boolean inside) {
        extractInside = inside;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        // onDraw rebuilds the pointer paint on the next frame with the new fill style.
        needsRedraw = true;
    }

    public void setConfigs(float scale) {
        this.scale = scale;
    }

    public Bitmap getFinalBitmap() {
        return sourceBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == 0 || !drawingEnabled || drawingLocked || sourceBitmap == null) {
            return false;
        }
        pointX = event.getX();
        // The brush sits offset/scale bitmap pixels above the touch; with offset 100 and scale 2,
        // that is 50 pixels.
        pointY = event.getY() - offset / scale;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The radius is fixed in bitmap pixels at the current zoom, so zooming later doesn't
            // change a recorded step.
            current = new Step(mode, radius / scale, circleMode, extractInside, threshold);
            if (actionListener != null) {
                actionListener.onDrawingPanelState(0);
            }
        }
        // A move or up whose down was refused has no step; it is consumed and ignored.
        if (current == null) {
            return true;
        }
        current.points.add(new PointF(pointX, pointY));
        // Erase and restore draw live, one segment per event; auto and lasso act only when the
        // finger lifts.
        if (mode == 1 || mode == 4) {
            drawPoint(new Canvas(sourceBitmap), current, current.points.size() - 1);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endStep();
        } else {
            showMagnifier(event.getRawX());
        }
        invalidate();
        return true;
    }

    public void endStep() {
        final Step step = current;
        current = null;
        if (shaderView != null) {
            shaderView.active = false;
            shaderView.invalidate();
        }
        if (actionListener != null) {
            actionListener.onDrawingPanelState(1);
        }
        // The fill runs on the single pool thread; drawingLocked stays set until autoFill clears
        // it.
        if (step.mode == 2) {
            loadingDialog.show();
            drawingLocked = true;
            threadPool.execute(() -> {
                autoFill(step);
                loadingDialog.dismiss();
            });
        } else if (step.mode != 3) {
            addStep(step, null);
        } else if (step.points.size() > 2) {
            apply(step);
            addStep(step, null);
            if (actionListener != null) {
                actionListener.onExtractPanelState(5);
            }
        }
    }

    // The magnifier shows the photo around the brush point at the handle's centre, in the top
    // corner away from the finger.
    public void showMagnifier(float rawX) {
        CircleOverlayView view = shaderView;
        if (view == null || Tomorrow_autoeraser.shader == null) {
            return;
        }
        // With the finger in the right half, the magnifier goes to the left corner.
        view.leftSide = rawX > view.viewWidth / 2f;
        Matrix matrix = new Matrix();
        // Moving the photo by the handle centre minus the brush point puts the brush point at the
        // centre of the handle circle.
        matrix.setTranslate((view.leftSide ? view.handleRadius : view.viewWidth - view.handleRadius) - pointX, view.handleRadius - pointY);
        Tomorrow_autoeraser.shader.setLocalMatrix(matrix);
        if (view.fillPaint == null) {
            view.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            view.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            view.borderPaint.setStyle(Paint.Style.STROKE);
            view.borderPaint.setStrokeWidth(3);
            view.borderPaint.setColor(Color.RED);
        }
        view.fillPaint.setShader(Tomorrow_autoeraser.shader);
        view.strokeSize = (int) (radius / scale);
        view.squareMode = !circleMode;
        view.active = true;
        view.invalidate();
    }

    // A new edit drops the entries after historyIndex and is appended.
    public void addStep(Step step, Bitmap before) {
        // This drops the redo entries: with 5 entries and index 2, entries 3 and 4 go and the new
        // step becomes entry 3.
        history.subList(historyIndex + 1, history.size()).clear();
        history.add(step);
        historyIndex = history.size() - 1;
        // Only auto fills pass a before bitmap, so any other edit ends the chance to re-run a
        // threshold.
        thresholdBitmap = before;
        if (undoListener != null) {
            undoListener.updateUndoState(true, historyIndex + 1);
            undoListener.updateRedoState(false, 0);
        }
    }

    // Replays history[0..historyIndex] on the working bitmap, which the caller has reset to the
    // original.
    public void applyHistory() {
        for (int i = 0; i <= historyIndex; i++) {
            // Order matters: each step acts on the result of the earlier ones, and a fill's region
            // depends on what is already cleared.
            apply(history.get(i));
        }
        invalidate();
    }

    public void apply(Step step) {
        if (step.mode == 2) {
            fill(step);
        } else if (step.mode == 3) {
            Path path = lasso(step.points);
            // With inside set, INVERSE_WINDING clears everything outside the lasso and keeps the
            // inside; otherwise the inside is cleared.
            path.setFillType(step.inside ? Path.FillType.INVERSE_WINDING : Path.FillType.WINDING);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // The paint's default fill style closes the open lasso from its last point back to its
            // first.
            new Canvas(sourceBitmap).drawPath(path, paint);
        } else {
            Canvas canvas = new Canvas(sourceBitmap);
            for (int i = 0; i < step.points.size(); i++) {
                drawPoint(canvas, step, i);
            }
        }
    }

    // Erase clears, restore paints back the original's pixels, from the previous point to point i.
    public void drawPoint(Canvas canvas, Step step, int i) {
        if (step.paint == null) {
            step.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            step.paint.setStrokeWidth(step.radius * 2);
            step.paint.setStrokeCap(step.round ? Paint.Cap.ROUND : Paint.Cap.SQUARE);
            // SRC with the original as shader writes the original's pixels, alpha included, under
            // the stroke; CLEAR makes them transparent.
            step.paint.setXfermode(new PorterDuffXfermode(step.mode == 4 ? PorterDuff.Mode.SRC : PorterDuff.Mode.CLEAR));
            if (step.mode == 4) {
                // The shader has no local matrix, so the original's pixel (x, y) lands on the
                // working bitmap's (x, y).
                step.paint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }
        }
        PointF point = step.points.get(i);
        if (i == 0) {
            // The first point is drawn as a dot, so a tap without a move still marks.
            canvas.drawPoint(point.x, point.y, step.paint);
        } else {
            PointF last = step.points.get(i - 1);
            canvas.drawLine(last.x, last.y, point.x, point.y, step.paint);
        }
    }

    public static Path lasso(ArrayList<PointF> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        return path;
    }

    // Clears the 4-connected region of pixels whose colour is within the step's threshold of the
    // tapped pixel's.
    public void fill(Step step) {
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        // Only the last point counts; the earlier points of a drag are ignored.
        PointF point = step.points.get(step.points.size() - 1);
        int x = (int) point.x;
        int y = (int) point.y;
        // A tap outside the bitmap changes nothing, but the step is still recorded by autoFill.
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        // The three arrays take about 9 bytes per pixel: a 2000 × 2000 bitmap needs roughly 36 MB
        // during a fill.
        int[] pixels = new int[w * h];
        sourceBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int seed = pixels[y * w + x];
        boolean[] seen = new boolean[pixels.length];
        // Each pixel is pushed at most once, because it is marked seen on push, so a stack as long
        // as the pixel count can't overflow.
        int[] stack = new int[pixels.length];
        int count = 0;
        stack[count++] = y * w + x;
        seen[y * w + x] = true;
        while (count > 0) {
            int i = stack[--count];
            pixels[i] = Color.TRANSPARENT;
            // -1 stops left and right steps from wrapping to the next row; up and down steps past
            // the ends fail the bounds check.
            int[] next = {i - w, i + w, i % w > 0 ? i - 1 : -1, i % w < w - 1 ? i + 1 : -1};
            for (int j : next) {
                // Neighbours are compared with the seed colour, not with each other, so the region
                // can't drift along a gradient.
                if (j >= 0 && j < pixels.length && !seen[j] && near(pixels[j], seed, step.threshold)) {
                    seen[j] = true;
                    stack[count++] = j;
                }
            }
        }
        sourceBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    // Each of red, green and blue differs by at most the threshold. Alpha only parts a fully
    // transparent pixel from the rest, so the photo's faint rim goes with its ground while a
    // cut's figure stays apart from the cleared ground around it.
    public static boolean near(int a, int b, int threshold) {
        if ((Color.alpha(a) == 0) != (Color.alpha(b) == 0)) {
            return false;
        }
        // Shifts 0, 8 and 16 are blue, green and red. With threshold 30, grey 100 matches red 125
        // but not red 131.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((a >>> shift & 255) - (b >>> shift & 255)) > threshold) {
                return false;
            }
        }
        return true;
    }

    // Runs off the UI thread: fills, records the fill with the bitmap from before it, and posts
    // a redraw.
    public void autoFill(Step step) {
        // This unchanged copy is the base a threshold re-run starts from.
        Bitmap before = sourceBitmap.copy(Bitmap.Config.ARGB_8888, false);
        fill(step);
        addStep(step, before);
        drawingLocked = false;
        // Views must be invalidated on the UI thread, so the redraw is posted there.
        post(new InvalidateTask(this));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsRedraw) {
            linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(3);
            linePaint.setColor(Color.RED);
            pointerPaint = new Paint(linePaint);
            if (filled) {
                pointerPaint.setStyle(Paint.Style.FILL);
                // An alpha of 120 out of 255 lets the photo show through the filled pointer.
                pointerPaint.setAlpha(120);
            }
            needsRedraw = false;
        }
        if (mode == 0 || sourceBitmap == null) {
            return;
        }
        if (current != null && current.mode == 3) {
            // While dragging, the lasso is drawn open; it closes only when applied.
            canvas.drawPath(lasso(current.points), linePaint);
        }
        float r = radius / scale;
        if (circleMode) {
            canvas.drawCircle(pointX, pointY, r, pointerPaint);
        } else {
            canvas.drawRect(pointX - r, pointY - r, pointX + r, pointY + r, pointerPaint);
        }
    }

    public class ProcessTask {
        public final Tomorrow_autoeraser activity;
        public final OperationListener listener;

        public ProcessTask(Tomorrow_autoeraser activity, OperationListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        // The first pass: the auto rule from the photo's top-left pixel inside the transparent
        // margin (scaled as the padded photo was; the first pixel that the scaling does not blend
        // with the margin), as the first history entry.
        public void process(Bitmap bitmap) {
            // Example: 42 dp at density 2 is 84 px. If the bitmap is half the padded width, scale
            // is 0.5 and i = ceil(42.25 − 0.5) = 42.
            int margin = Utils.dpToPx(activity, 42);
            float scale = bitmap.getWidth() / (float) (Tomorrow_autoeraser.cropWidth + 2 * margin);
            int i = (int) Math.ceil((margin + 0.5f) * scale - 0.5f);
            // Radius 0 because a fill uses only its point.
            Step step = new Step(2, 0, circleMode, extractInside, threshold);
            step.points.add(new PointF(i, i));
            drawingLocked = true;
            // This runs on the caller's thread, not the pool, and autoFill clears the lock set
            // above.
            autoFill(step);
            listener.onOperationDone();
        }
    }

    public class ThresholdTask extends AsyncTask<Void, Void, Void> {
        public final ExecutorService pool;

        public ThresholdTask(ExecutorService pool) {
            this.pool = pool;
        }

        // The re-run waits its turn on the pool, after any fill still running.
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // get() blocks this background thread until the re-run ends, so onPostExecute
                // comes after it.
                pool.submit(this::rerun).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        // The last fill runs again with the new threshold from the bitmap from before it, and
        // replaces its history entry.
        public void rerun() {
            Bitmap before = thresholdBitmap;
            // Without a base from a last auto fill, there is nothing to re-run.
            if (before == null) {
                return;
            }
            int w = before.getWidth();
            int[] pixels = new int[w * before.getHeight()];
            before.getPixels(pixels, 0, w, 0, 0, w, before.getHeight());
            // This puts back the pixels from before the fill; both bitmaps must have the same
            // size.
            sourceBitmap.setPixels(pixels, 0, w, 0, 0, w, before.getHeight());
            // The entry keeps the new threshold, so undo and redo replays repeat this re-run.
            history.get(historyIndex).threshold = threshold;
            fill(history.get(historyIndex));
        }

        @Override
        protected void onPostExecute(Void result) {
            thresholdRunning = false;
            invalidate();
        }
    }
}

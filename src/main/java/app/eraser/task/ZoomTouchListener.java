package app.eraser.task;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for the touch area in zoom mode: one finger drags it, two fingers pinch it; a
 * set callback hears when a pinch ends.
 */
public class ZoomTouchListener implements View.OnTouchListener {

    public ZoomCallback callback;
    public float lastX;
    public float lastY;
    public float startSpacing;
    public float startScale;
    // Once a second finger comes down, the drag waits for the next gesture.
    public boolean pinched;

    public interface ZoomCallback {
        void onPinchEnd();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, because the view's own frame moves as it is translated.
                lastX = event.getRawX();
                lastY = event.getRawY();
                pinched = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinched = true;
                // Example: starting at scale 1.5 with fingers 200 px apart, spreading them to 300
                // px gives scale 2.25.
                startSpacing = spacing(view, event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A zero start spacing, with both fingers on one point, would divide by zero, so
                // that pinch is ignored.
                if (event.getPointerCount() > 1 && startSpacing > 0) {
                    float scale = startScale * spacing(view, event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!pinched) {
                    // Each move adds only the change since the last event.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (callback != null) {
                    // This fires each time a finger lifts while another stays down.
                    callback.onPinchEnd();
                }
                break;
            default:
                break;
        }
        return true;
    }

    // The fingers' distance on screen: the event's points are in the view's own, scaled, frame.
    public static float spacing(View view, MotionEvent event) {
        return view.getScaleX() * (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}

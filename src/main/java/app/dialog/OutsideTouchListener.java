/*
 * Forwards touches that land outside a dialog's content area to the dialog as synthetic events, so
 * the dialog can react to taps beyond its visible bounds. The content box is the content view's
 * own frame shifted by the left and top offsets taken from the Rect at construction.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View content = view.findViewById(android.R.id.content);
        // Example: content left 10 plus offset 24 gives 34, and a width of 200 makes right 234;
        // the offsets move the box, while its size comes from the content view.
        int left = content.getLeft() + this.left;
        int right = content.getWidth() + left;
        int top = content.getTop() + this.top;
        int bottom = content.getHeight() + top;
        if (new RectF(left, top, right, bottom).contains(motionEvent.getX(), motionEvent.getY())) {
            // Returning false leaves touches inside the content to normal view handling.
            return false;
        }
        // Touches outside the content are forwarded to the dialog as outside events.
        MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);
        // ACTION_UP is rewritten as ACTION_OUTSIDE.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Before Android P the copy becomes a DOWN placed just beyond the window corner,
            // overriding any ACTION_OUTSIDE set above; with a slop of 16 the location is (-17,
            // -17).
            outsideEvent.setAction(MotionEvent.ACTION_DOWN);
            int slop = this.touchSlop;
            outsideEvent.setLocation(-slop - 1, (-slop) - 1);
        }
        view.performClick();
        return this.dialog.onTouchEvent(outsideEvent);
    }
}

package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Forwards touches that land outside the dialog content to Dialog.onTouchEvent. Touches inside are
 * left unconsumed.
 */
public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    /**
     * The rect's left and top are added to the content bounds on every touch to place the hit
     * area.
     */
    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        this.left = rect.left;
        this.top = rect.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View findViewById = view.findViewById(android.R.id.content);
        int i = this.left;
        int left = findViewById.getLeft() + i;
        int width = findViewById.getWidth() + left;
        int top = findViewById.getTop() + this.top;
        int height = findViewById.getHeight() + top;
        if (new RectF(left, top, width, height).contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // Touches outside the content are forwarded to the dialog as outside events.
        MotionEvent obtain = MotionEvent.obtain(motionEvent);
        // ACTION_UP (1) is rewritten as ACTION_OUTSIDE (4).
        if (motionEvent.getAction() == 1) {
            obtain.setAction(4);
        }
        // Below API 28 the copy becomes ACTION_DOWN, placed one pixel beyond the slop. With a slop
        // of 8, that gives (-9, -9).
        if (Build.VERSION.SDK_INT < 28) {
            obtain.setAction(0);
            int i2 = this.touchSlop;
            obtain.setLocation(-i2 - 1, (-i2) - 1);
        }
        view.performClick();
        return this.dialog.onTouchEvent(obtain);
    }
}

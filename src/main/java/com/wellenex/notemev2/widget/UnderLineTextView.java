/*
 * A TextView that rules horizontal lines under its text, like notebook paper, and then draws the
 * text on top. In the default mode each text line gets one or two full-width strokes under its
 * baseline, and ruling continues at line-height spacing down to the bottom of the view; in
 * last-line mode strokes are drawn only at the bottom edge. Stroke count, color and mode come from
 * setters or, in the two-argument constructor, from XML attributes. Of the setters, only
 * setUnderLineColor calls invalidate.
 */
package com.wellenex.notemev2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.wellenex.notemev2.R;

public class UnderLineTextView extends AppCompatTextView {
    static final int DEFAULT_UNDER_LINE_COLOR = Color.rgb(210, 210, 210);
    private Rect mRect;
    private Paint mPaint;
    private int mNumberOfUnderLines = 1, mUnderLineColor = DEFAULT_UNDER_LINE_COLOR;
    private boolean mUnderLineOnlyLastLine = false, isUnderLine = true;

    public boolean isUnderLineOnlyLastLine() {
        return mUnderLineOnlyLastLine;
    }

    public void setUnderLineOnlyLastLine(boolean mUnderLineOnlyLastLine) {
        this.mUnderLineOnlyLastLine = mUnderLineOnlyLastLine;
    }

    public int getUnderLineColor() {
        return mUnderLineColor;
    }

    public void setUnderLineColor(int mUnderLineColor) {
        this.mUnderLineColor = mUnderLineColor;
        mPaint.setColor(mUnderLineColor);
        invalidate();
    }

    public int getNumberOfUnderLines() {
        return mNumberOfUnderLines;
    }

    public void setNumberOfUnderLines(int mNumberOfUnderLines) {
        this.mNumberOfUnderLines = mNumberOfUnderLines;
    }

    public UnderLineTextView(Context context) {
        super(context);
        mRect = new Rect();
        mPaint = new Paint();
        init();
    }

    public UnderLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The Rect and Paint must exist before the attributes are read, because setUnderLineColor
        // writes to mPaint.
        mRect = new Rect();
        mPaint = new Paint();
        // Attributes are read by index in R.styleable.UnderLineTextView, with defaults of one
        // stroke, the current color and all-lines mode.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.UnderLineTextView);
        setNumberOfUnderLines(styledAttrs.getInt(0, 1));
        setUnderLineColor(styledAttrs.getColor(1, mUnderLineColor));
        setUnderLineOnlyLastLine(styledAttrs.getBoolean(2, false));
        styledAttrs.recycle();
        init();
    }

    /**
     * This constructor reads no styled attributes, so the field defaults stay in place.
     */
    public UnderLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRect = new Rect();
        mPaint = new Paint();
        init();
    }

    /**
     * Sets up an outline paint with a 1-pixel stroke in the current underline color.
     */
    public void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1.0f);
        mPaint.setColor(mUnderLineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isUnderLine) {
            super.onDraw(canvas);
        } else {
            int count = getLineCount();
            Rect bounds = mRect;
            Paint paint = mPaint;
            int height = getHeight();
            int canvasWidth = canvas.getWidth();
            int lineHeight = getLineHeight();
            if (!mUnderLineOnlyLastLine) {
                int baseline = 0;
                for (int i = 0; i < count; i++) {
                    // getLineBounds returns the baseline y of line i; strokes go 1 and 5 pixels
                    // below it.
                    baseline = getLineBounds(i, bounds);
                    // A count below 1 draws nothing, and values above 2 draw the same as 2.
                    if (mNumberOfUnderLines >= 1) {
                        canvas.drawLine(0, baseline + 1, canvasWidth, baseline + 1, paint);
                    }
                    if (mNumberOfUnderLines >= 2) {
                        canvas.drawLine(0, baseline + 5, canvasWidth, baseline + 5, paint);
                    }
                }
                // Keep ruling empty lines down to the bottom of the view
                while ((baseline += lineHeight) < height) {
                    if (mNumberOfUnderLines >= 1) {
                        canvas.drawLine(0, baseline + 1, canvasWidth, baseline + 1, paint);
                    }
                    if (mNumberOfUnderLines >= 2) {
                        canvas.drawLine(0, baseline + 5, canvasWidth, baseline + 5, paint);
                    }
                }
            } else {
                getLineBounds(count - 1, bounds);
                // Underline sits at the bottom edge of the view
                int baseline = height - 6;
                if (mNumberOfUnderLines >= 1) {
                    canvas.drawLine(0, baseline + 1, canvasWidth, baseline + 1, paint);
                }
                if (mNumberOfUnderLines >= 2) {
                    canvas.drawLine(0, baseline + 5, canvasWidth, baseline + 5, paint);
                }
            }
            // The text is drawn after the lines so it paints over them.
            super.onDraw(canvas);
        }
    }

    public boolean isUnderLine() {
        return isUnderLine;
    }

    public void setUnderLine(boolean underLine) {
        isUnderLine = underLine;
    }
}

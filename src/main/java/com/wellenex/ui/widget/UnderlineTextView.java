/*
 * Draws ruled lines under a TextView's text and paints the text after them, so the glyphs sit on
 * top of the rules. XML attributes choose one or two rules per row and their colour. They also
 * choose whether the rules follow each text line and fill the rest of the height, or sit at the
 * bottom edge only. setUnderLine switches the ruling on or off.
 */
package com.wellenex.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quicknotes.views.R;

public final class UnderlineTextView extends AppCompatTextView {
    public final boolean anchorToBottom;
    public final Rect lineBounds;
    public final Paint linePaint;
    /**
     * Style 1 or more draws a rule 1 px below each baseline, and 2 or more adds a second rule 5 px
     * below it; 0 or less draws none.
     */
    public int underlineStyle;
    public boolean underlineEnabled = true;

    public UnderlineTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.underlineStyle = 1;
        int defaultColor = 0xFFB0BEC5;
        this.lineBounds = new Rect();
        this.linePaint = new Paint();
        // The attributes of the UnderlineTextView styleable. The defaults are
        // style 1, the default color and no bottom anchoring.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.UnderlineTextView);
        this.underlineStyle = obtainStyledAttributes.getInt(R.styleable.UnderlineTextView_underlineType, 1);
        int underlineColor = obtainStyledAttributes.getColor(R.styleable.UnderlineTextView_underlineColor, defaultColor);
        this.anchorToBottom = obtainStyledAttributes.getBoolean(R.styleable.UnderlineTextView_underlineAnchorBottom, false);
        // All values are read before recycle, because a recycled TypedArray must not be used
        // again.
        obtainStyledAttributes.recycle();
        Paint paint = this.linePaint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        paint.setColor(underlineColor);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!this.underlineEnabled) {
            super.onDraw(canvas);
            return;
        }
        int lineCount = getLineCount();
        int height = getHeight();
        int width = getWidth();
        int lineHeight = getLineHeight();
        Rect rect = this.lineBounds;
        Paint paint = this.linePaint;
        if (!this.anchorToBottom) {
            int baseline = 0;
            for (int line = 0; line < lineCount; line++) {
                // getLineBounds returns the line's baseline y and fills rect with its bounds.
                // After the loop, baseline holds the last text line's baseline, or 0 when there
                // are no lines.
                baseline = getLineBounds(line, rect);
                if (this.underlineStyle >= 1) {
                    float firstY = baseline + 1;
                    canvas.drawLine(0.0f, firstY, width, firstY, paint);
                }
                if (this.underlineStyle >= 2) {
                    float secondY = baseline + 5;
                    canvas.drawLine(0.0f, secondY, width, secondY, paint);
                }
            }
            // keep ruling empty lines below the last text line down to the bottom of the view
            baseline += lineHeight;
            // For example, with lineHeight 40, height 200 and a last baseline of 70, extra rules
            // go at baselines 110, 150 and 190, drawn at 111, 151 and 191 for style 1. The loop
            // stops once the baseline reaches 230, which is not below the height.
            while (baseline < height) {
                if (this.underlineStyle >= 1) {
                    float firstY = baseline + 1;
                    canvas.drawLine(0.0f, firstY, width, firstY, paint);
                }
                if (this.underlineStyle >= 2) {
                    float secondY = baseline + 5;
                    canvas.drawLine(0.0f, secondY, width, secondY, paint);
                }
                baseline += lineHeight;
            }
        } else {
            // In this branch the rule positions depend only on the view height: height - 5 for
            // style 1 and up, and height - 1 added for style 2 and up.
            getLineBounds(lineCount - 1, rect);
            if (this.underlineStyle >= 1) {
                float firstY = height - 5;
                canvas.drawLine(0.0f, firstY, width, firstY, paint);
            }
            if (this.underlineStyle >= 2) {
                float secondY = height - 1;
                canvas.drawLine(0.0f, secondY, width, secondY, paint);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Only stores the flag, so the change shows on the next draw pass; when the flag is false,
     * onDraw paints just the text.
     */
    public final void setUnderLine(boolean enabled) {
        this.underlineEnabled = enabled;
    }
}

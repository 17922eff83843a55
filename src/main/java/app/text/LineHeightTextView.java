package app.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;
import com.quicknotes.views.R;

public final class LineHeightTextView extends AppCompatTextView {
	// Returns the first dimension found among the given attributes, resolving theme references; -1 if none.
	public static int getFirstDimensionPixelSize(Context context, TypedArray typedArray, int... iArr) {
		int i = -1;
		// Stops at the first attribute giving a non-negative size; later ones are not read.
		for (int i2 = 0; i2 < iArr.length && i < 0; i2++) {
			int i3 = iArr[i2];
			TypedValue typedValue = new TypedValue();
			// Type 2 is TypedValue.TYPE_ATTRIBUTE: the value points at a theme attribute, so the
			// size is resolved through the theme.
			if (typedArray.getValue(i3, typedValue) && typedValue.type == 2) {
				TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
				i = obtainStyledAttributes.getDimensionPixelSize(0, -1);
				obtainStyledAttributes.recycle();
			} else {
				i = typedArray.getDimensionPixelSize(i3, -1);
			}
		}
		return i;
	}

	@Override // AppCompatTextView
	public final void setTextAppearance(Context context, int i) {
		// Super runs first so the line height set below overrides what the appearance applied.
		super.setTextAppearance(context, i);
		if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
			TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(i, R.styleable.MaterialTextAppearance);
			// Index 2 of MaterialTextAppearance is preferred over index 4.
			int firstDimensionPixelSize = getFirstDimensionPixelSize(getContext(), obtainStyledAttributes, 2, 4);
			obtainStyledAttributes.recycle();
			// -1 means neither attribute gave a size, and the current line height is kept.
			if (firstDimensionPixelSize >= 0) {
				setLineHeight(firstDimensionPixelSize);
			}
		}
	}

	public LineHeightTextView(Context context, AttributeSet attributeSet, int i) {
		super(context, attributeSet, i);
	}
}

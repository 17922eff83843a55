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
	public static int getFirstDimensionPixelSize(Context context, TypedArray typedArray, int... attrs) {
		int size = -1;
		// Stops at the first attribute giving a non-negative size; later ones are not read.
		for (int i = 0; i < attrs.length && size < 0; i++) {
			int attr = attrs[i];
			TypedValue typedValue = new TypedValue();
			// The value points at a theme attribute, so the size is resolved through the theme.
			if (typedArray.getValue(attr, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
				TypedArray themeValues = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
				size = themeValues.getDimensionPixelSize(0, -1);
				themeValues.recycle();
			} else {
				size = typedArray.getDimensionPixelSize(attr, -1);
			}
		}
		return size;
	}

	@Override // AppCompatTextView
	public final void setTextAppearance(Context context, int resId) {
		// Super runs first so the line height set below overrides what the appearance applied.
		super.setTextAppearance(context, resId);
		if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
			TypedArray appearance = context.getTheme().obtainStyledAttributes(resId, R.styleable.MaterialTextAppearance);
			// Index 2 of MaterialTextAppearance is preferred over index 4.
			int firstDimensionPixelSize = getFirstDimensionPixelSize(getContext(), appearance, 2, 4);
			appearance.recycle();
			// -1 means neither attribute gave a size, and the current line height is kept.
			if (firstDimensionPixelSize >= 0) {
				setLineHeight(firstDimensionPixelSize);
			}
		}
	}

	public LineHeightTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
	}
}

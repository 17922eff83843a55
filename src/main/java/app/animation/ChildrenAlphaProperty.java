/*
 * Exposes one animatable float, the alpha shared by all children of a ViewGroup, and keeps it in a
 * view tag so that it can be read back later.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import com.quicknotes.views.R;

public final class ChildrenAlphaProperty extends Property {
	public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

	public ChildrenAlphaProperty(Class type, String name) {
		super(type, name);
	}

	@Override // android.util.Property
	public final Object get(Object target) {
		ViewGroup viewGroup = (ViewGroup) target;
		Float alpha = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
		if (alpha != null) {
			return alpha;
		}
		// A group whose tag was never set reads as fully opaque.
		return Float.valueOf(1.0f);
	}

	@Override // android.util.Property
	public final void set(Object target, Object value) {
		ViewGroup viewGroup = (ViewGroup) target;
		Float alpha = (Float) value;
		float floatValue = alpha.floatValue();
		// The value is stored before it is applied. Only children present at this moment get the
		// alpha, so children added later keep their own.
		viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			viewGroup.getChildAt(i).setAlpha(floatValue);
		}
	}
}

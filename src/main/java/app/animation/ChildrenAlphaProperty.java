package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import com.quicknotes.views.R;

public final class ChildrenAlphaProperty extends Property {
	public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

	public ChildrenAlphaProperty(Class cls, String str) {
		super(cls, str);
	}

	@Override // android.util.Property
	public final Object get(Object obj) {
		ViewGroup viewGroup = (ViewGroup) obj;
		// An unset tag reads as fully opaque 1.0, so an animation starts from there before any
		// set.
		Float f = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
		if (f != null) {
			return f;
		}
		return Float.valueOf(1.0f);
	}

	@Override // android.util.Property
	public final void set(Object obj, Object obj2) {
		ViewGroup viewGroup = (ViewGroup) obj;
		Float f = (Float) obj2;
		float floatValue = f.floatValue();
		// The tag keeps the value for get. Only children present now are changed; children added
		// later keep their own alpha.
		viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, f);
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			viewGroup.getChildAt(i).setAlpha(floatValue);
		}
	}
}

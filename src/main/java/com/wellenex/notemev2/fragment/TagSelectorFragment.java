/*
 * Shows all tags, sorted by name, in a ListView fed by a CursorLoader, and reports choices to the
 * host activity through Callbacks. In single-select mode a click sends the row position and tag id
 * to onTagSelected. In multi-select mode a click toggles the row's checkbox and sends the OR of
 * the mask1 values of all checked rows to onFilterSelectionChange. The mask from the arguments is
 * applied when the first cursor arrives, and on each later load the current checks are turned back
 * into a mask before the cursor is swapped, so the selection survives reloads.
 */
package com.wellenex.notemev2.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.content.NoteMeContract;
import com.wellenex.notemev2.content.TagHelper;
import com.wellenex.notemev2.content.TagListSingleton;

public class TagSelectorFragment extends Fragment implements
		LoaderManager.LoaderCallbacks<Cursor>{
	private static final String TAG = TagSelectorFragment.class.getSimpleName();

	/**
	 * Bundle keys for the arguments written by the two newInstance factories.
	 */
	private static class ArgKeys{
		static final String MULTI_SELECT = "MULTI_SELECT";
		static final String TAG_SELECTION_MASK = "TAG_SELECTION_MASK";
	}

	private Callbacks mListener;
	private ListView tagListView;
	private TagListAdapter tagListAdapter;
	private boolean isMultiSelect;
	/**
	 * Mask to apply on the first load. It is null when the fragment is recreated from saved state,
	 * so no argument mask is applied then.
	 */
	private Long tagSelectionMask;

	/**
	 * Creates a multi-select tag selector. The tags matching the given selection mask are
	 * checked once the tag list is loaded, and every change of the selection is reported
	 * through onFilterSelectionChange.
	 */
	public static TagSelectorFragment newInstance(long tagSelectionMask){
		TagSelectorFragment frag = new TagSelectorFragment();
		Bundle args = new Bundle();
		args.putBoolean(ArgKeys.MULTI_SELECT, true);
		args.putLong(ArgKeys.TAG_SELECTION_MASK, tagSelectionMask);
		frag.setArguments(args);
		return frag;
	}

	/**
	 * Creates a single-select tag selector which reports the clicked tag through onTagSelected.
	 */
	public static TagSelectorFragment newInstance(){
		TagSelectorFragment frag = new TagSelectorFragment();
		Bundle args = new Bundle();
		args.putBoolean(ArgKeys.MULTI_SELECT, false);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Defaults to multi-select when the flag is missing. getLong returns 0 when no mask was
		// stored, as with the single-select factory.
		isMultiSelect = getArguments().getBoolean(ArgKeys.MULTI_SELECT, true);
		if(savedInstanceState==null){
			tagSelectionMask = getArguments().getLong(ArgKeys.TAG_SELECTION_MASK);
		}else{
			tagSelectionMask = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.v2_fragment_tag_selector, container, false);

		tagListView = (ListView) view.findViewById(R.id.tagList);
		// Keeps focus on the rows, so clicks reach the item click listener instead of the checkbox
		// inside each row.
		tagListView.setItemsCanFocus(false);
		if(isMultiSelect) {
			tagListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		}else{
			tagListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		}

		tagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View v, int position, long id) {
				Log.i("test", "v="+ v.getClass().getSimpleName() +" pos="+position);
				if(isMultiSelect) {
					// The user will choose from multiple selections.
					CheckBox checkBox = (CheckBox) v.findViewById(R.id.tagCheckBox);
					// The choice mode has already updated the list's checked positions before this
					// listener runs. Toggling only changes the visible box, and the mask is read
					// from the list.
					checkBox.toggle();
					long selectionMask = getSelectionMask();
					Log.d(TAG, "onClick selectionMask="+ TagListSingleton.longToBinStr(selectionMask));
					mListener.onFilterSelectionChange(selectionMask);
				}else{
					// The user will select a single tag from the list.
					mListener.onTagSelected(position, id);
				}
			}

		});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		// The adapter starts without a cursor; onLoadFinished supplies one.
		tagListAdapter = new TagListAdapter(getActivity(), null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		tagListView.setAdapter(tagListAdapter);
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);

		try {
			// Fails fast when the host does not implement Callbacks. The reference is cleared
			// again in onDetach.
			mListener = (Callbacks)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement " + Callbacks.class);
		}
	}

	@Override
	public void onAttach(Context context){
		super.onAttach(context);

		try {
			mListener = (Callbacks)context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement " + Callbacks.class);
		}
	}

	@Override
	public void onDetach(){
		super.onDetach();
		mListener = null;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Column order matters: getSelectionMask, setSelectionMask and bindView read by index,
		// with 1 = name, 2 = color and 3 = mask1.
		return new CursorLoader(getActivity().getApplicationContext(),
				NoteMeContract.Tag.CONTENT_URI, new String[]{"_id", "name", "color", "mask1"},
				null, null, "name ASC");
	}

	/**
	 * ORs the mask1 of every checked row, so rows with masks 0b0010 and 0b1000 give 0b1010.
	 * Unchecked rows can stay in the array with a false value, which is why valueAt is tested.
	 * Rows are read through the adapter's current cursor, so this must run before swapCursor
	 * replaces it.
	 */
	public long getSelectionMask(){
		SparseBooleanArray checked = tagListView.getCheckedItemPositions();
		int size = checked.size();
		long selectionMask = 0;
		TagListAdapter listAdapter = tagListAdapter;
		for (int i = 0; i < size; i++) {
			int index = checked.keyAt(i);
			if (checked.valueAt(i)) {
				Cursor cursor = (Cursor)listAdapter.getItem(index);
				long tagMask1 = cursor.getLong(3);
				selectionMask = selectionMask | tagMask1;
			}
		}
		return selectionMask;
	}

	/**
	 * Clears all checks, then checks each row whose mask1 TagHelper.isInFilter accepts for the
	 * given mask. Rows are walked through the adapter's current cursor, so the new cursor must
	 * already be swapped in.
	 */
	public void setSelectionMask(long selectionMask){
		TagListAdapter listAdapter = tagListAdapter;
		int size = listAdapter.getCount();
		ListView listView = tagListView;
		listView.clearChoices();
		for (int i = 0; i < size; i++) {
			Cursor cursor = (Cursor)listAdapter.getItem(i);
			long tagMask1 = cursor.getLong(3);
			if(TagHelper.isInFilter(selectionMask, tagMask1)){
				listView.setItemChecked(i, true);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference to the cursor that the loader is releasing.
		tagListAdapter.swapCursor(null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor result) {
		// Order matters here. Checked positions refer to rows of the old cursor, so they are
		// turned into a mask before the swap. The mask is then applied to the new rows, so a tag
		// that moves in the sorted list stays checked.
		Long selectionMask = tagSelectionMask;
		if(isMultiSelect && tagListAdapter.getCursor() != null){
			selectionMask = getSelectionMask();
		}
		tagListAdapter.swapCursor(result);
		// Runs on every load. The first load uses the mask given at creation, and reloads after
		// tag changes keep the user's current choices.
		if(selectionMask != null){
			setSelectionMask(selectionMask);
		}
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity.
	 */

	public interface Callbacks {
		public void onTagSelected(int position, long id);
		public void onFilterSelectionChange(long filterSelectionMask);
	}

	/**
	 * Each row shows a rounded color swatch, the tag name in upper case and a checkbox, which is
	 * hidden when the list is not in multiple choice mode.
	 */
	private static class TagListAdapter extends CursorAdapter {

		/**
		 * Screen density, written by each constructor. It is static, so all adapters share one
		 * value.
		 */
		private static float SCALE_FACTOR = 0.0f;
		/**
		 * Taken from the parent in newView. bindView reads the choice mode and checked positions
		 * from it, which works because CursorAdapter creates a row before binding it.
		 */
		private ListView listView;

		public TagListAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
			SCALE_FACTOR = context.getResources().getDisplayMetrics().density;
		}

		public TagListAdapter(Context context, Cursor c, int flags) {
			super(context, c, flags);
			SCALE_FACTOR = context.getResources().getDisplayMetrics().density;
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			listView = (ListView) parent;
			View view = LayoutInflater.from(context).inflate(R.layout.tag_list_row, parent, false);

			View tagColorView = view.findViewById(R.id.tagColor);
			// A 3 dp radius in pixels, for example 9 px at density 3.0.
			float radius = 3 * SCALE_FACTOR;

			// Create a rounded rectangle shape
			RoundRectShape roundRectShape = new RoundRectShape(
					new float[] { radius, radius, radius, radius,
							radius, radius, radius, radius }, null, null );

			// Creates a new ShapeDrawable object
			ShapeDrawable sd = new ShapeDrawable(roundRectShape);

			// Each row gets its own ShapeDrawable, so bindView can change its paint color without
			// affecting other rows.
			tagColorView.setBackground(sd);
			ViewCompat.setElevation(tagColorView, 2f * SCALE_FACTOR);
			TextView tagNameView = (TextView) view.findViewById(R.id.tagName);
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.tagCheckBox);

			view.setTag(new ViewHolder(tagColorView, tagNameView, checkBox));
			return view;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.tagNameView.setText(cursor.getString(1).toUpperCase());
			int tagColor = cursor.getInt(2);
			// Fetch the drawable
			ShapeDrawable sd = (ShapeDrawable)holder.tagColorView.getBackground();
			int oldColor = sd.getPaint().getColor();
			// Set color
			sd.getPaint().setColor(tagColor);
			// Changing the paint color alone does not redraw the view, so an invalidate is
			// requested only when the color actually changed.
			if (oldColor != tagColor) {
				holder.tagColorView.invalidate();
			}
			// Check if the checkbox should be ticked or not
			if (listView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE) {
				SparseBooleanArray checked = listView.getCheckedItemPositions();
				if (checked != null) {
					if (checked.get(cursor.getPosition())) {
						holder.checkBox.setChecked(true);
					} else {
						holder.checkBox.setChecked(false);
					}
				}
			} else {
				holder.checkBox.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * Caches the row's child views, so bindView does not look them up on every bind.
		 */
		private static class ViewHolder {
			public final View tagColorView;
			public final TextView tagNameView;
			public final CheckBox checkBox;

			private ViewHolder(View tagColorView,
							   TextView tagNameView, CheckBox checkBox) {
				this.tagColorView = tagColorView;
				this.tagNameView = tagNameView;
				this.checkBox = checkBox;
			}
		}
	}
}

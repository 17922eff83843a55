/*
 * Edits one tag's name and RGB color, either an existing tag or a brand-new one. For an insert, a
 * tag row with an empty name and a random color is created at once, and its URI is written back
 * into the launching intent, so the rest of the activity, including after recreation, always works
 * on a real tag URI. A CursorLoader fills the name field and three seek bars. Moving a bar
 * repaints a color swatch, and the name field flags names that another tag already uses. Nothing
 * is saved while editing: onPause writes, or deletes, the row only when the activity is finishing.
 */
package com.wellenex.notemev2.activity;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.wellenex.notemev2.R;
import com.wellenex.notemev2.content.NoteMeContract;
import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.content.TagHelper;
import com.wellenex.notemev2.content.TagListSingleton;
import com.wellenex.notemev2.dialog.ConfirmationDialog;

public class TagEditActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        SeekBar.OnSeekBarChangeListener, ConfirmationDialog.ConfirmationDialogListener {

    private static final String TAG = "TagEditActivity";

    private TextInputEditText tagNameEditText;
    private SeekBar redSeekBar;
    private SeekBar blueSeekBar;
    private SeekBar greenSeekBar;
    private View tagColorView;

    /**
     * URI of the tag row being edited; it must end with the tag id, since ContentUris.parseId is
     * applied to it in the name watcher and in onPause.
     */
    private Uri tagUri;
    /**
     * Copied from the "mask1" column when the load finishes and handed to TagHelper.deleteTag; it
     * keeps its default of 0 if no row was loaded.
     */
    private long tagMask;

    /**
     * Intent action (edit or insert), kept so onPause can choose which save path to take.
     */
    private String action;

    /**
     * Opens the editor on an existing tag; the resulting intent carries ACTION_EDIT, and tagUri
     * becomes the activity's data URI.
     */
    public static void start(@NonNull Activity activity, @NonNull Uri tagUri) {
        Intent intent = new Intent(activity, TagEditActivity.class);
        intent.setAction(Intent.ACTION_EDIT);
        intent.setData(tagUri);
        activity.startActivity(intent);
    }

    /**
     * The limit check runs before any tag row exists, so refusing here leaves nothing to clean up;
     * getAvailableTagMask returning -1 means no free tag bit.
     */
    public static void startForInsert(@NonNull Activity activity) {
        TagListSingleton tagListSingleton = TagListSingleton.getInstance(activity.getContentResolver());
        if (tagListSingleton.getAvailableTagMask() == -1) {
            Toast.makeText(activity.getApplicationContext(), "Cannot create tag as reached maximum limit", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(activity, TagEditActivity.class);
            intent.setAction(Intent.ACTION_INSERT);
            intent.setData(NoteMeContract.Tag.CONTENT_URI);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the layout inflates with the user's chosen
        // theme.
        setTheme(NoteMeSettings.getInstance(this).getCurrentAppTheme());

        setContentView(R.layout.activity_tag_edit);

        Intent intent = getIntent();
        action = getIntent().getAction();
        if (null == savedInstanceState) {
            if(action == Intent.ACTION_EDIT){
                tagUri = intent.getData();
            }else if(action == Intent.ACTION_INSERT){
                setTitle(R.string.new_tag);
                // The placeholder row has an empty name, which onPause treats as "delete", so
                // backing out without typing a name removes it.
                tagUri = TagHelper.addTag(getContentResolver(), "", TagHelper.getRandomColor());
                getIntent().setData(tagUri);
            }
        } else {
            tagUri = getIntent().getData();
        }

        // Views are wired after tagUri is set, because the name watcher parses tagUri on every
        // change.
        fillViewMembers();

        // The loader is started only on first creation; after recreation the fields are not
        // reloaded from the provider here.
        if (null == savedInstanceState) {
            getLoaderManager().initLoader(0, null, this);
        }
    }

    private void fillViewMembers(){
        tagNameEditText = (TextInputEditText)findViewById(R.id.tagNameEditText);
        tagColorView = findViewById(R.id.tagColorView);

        // Converts 2dp to pixels for the current screen density; for example, at density 3.0 this
        // gives 6px.
        float elevationDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        ViewCompat.setElevation(tagColorView, elevationDp);

        redSeekBar = findViewById(R.id.redSeekBar);
        greenSeekBar = findViewById(R.id.greenSeekBar);
        blueSeekBar = findViewById(R.id.blueSeekBar);

        // All three bars share this activity as listener, and onProgressChanged ignores which bar
        // moved, rebuilding the color from all three.
        redSeekBar.setOnSeekBarChangeListener(this);
        greenSeekBar.setOnSeekBarChangeListener(this);
        blueSeekBar.setOnSeekBarChangeListener(this);

        tagNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            // Runs on every change, including the setText in onLoadFinished. An error is shown
            // only when the tag found by name has a different id, so the tag's own current name
            // never flags itself.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                                      int count) {
                String tagName = charSequence.toString();
                long currTagId = ContentUris.parseId(tagUri);
                TagListSingleton tagListSingleton = TagListSingleton.getInstance(getContentResolver());
                TagListSingleton.Tag tag = tagListSingleton.getTagByName(tagName);

                if((tag != null) && (tag.id != currTagId)){
                    tagNameEditText.setError("Tag with same name already exists");
                }else{
                    tagNameEditText.setError(null);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_tag_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Deleting goes through ConfirmationDialog; the actual delete happens in
        // onConfirmationDialogPositiveAction.
        if (id == R.id.action_delete) {
            ConfirmationDialog confirmationDialog = ConfirmationDialog
                    .newInstance(getApplicationContext(), R.string.dialgo_msg_delete_confirm,
                            R.string.delete, R.string.cancel);
            confirmationDialog.show(getSupportFragmentManager(), "delete_confirm_diaglog");

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Log.i("tes","uri="+tagUri);
        return new CursorLoader(getApplicationContext(),
                tagUri,
                new String[]{"name",
                        "color",
                        "mask1"}, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        cursor.moveToFirst();
        // Fields are filled only when exactly one row comes back; otherwise they keep their
        // current values.
        if (cursor.getCount() == 1) {

            //Name
            String tagName = cursor.getString(0).toUpperCase();
            // The name is shown uppercased, and onPause saves whatever is in the field, so opening
            // a tag and leaving it stores the uppercased name.
            tagNameEditText.setText(tagName);

            //Color
            int color = cursor.getInt(1);

            //Mask1
            tagMask = cursor.getLong(2);

            Log.i("test","load finished tagName="+tagName+" tagMask="+tagMask);

            // Each setProgress below also fires onProgressChanged, which repaints from the bars;
            // until all three are set, an intermediate color mixes new and old components.
            updateTagColorView(color);

            redSeekBar.setProgress(Color.red(color));
            greenSeekBar.setProgress(Color.green(color));
            blueSeekBar.setProgress(Color.blue(color));
        }
    }

    /**
     * Relies on the swatch's background being a GradientDrawable; the cast throws otherwise.
     */
    private void updateTagColorView(int color) {
        GradientDrawable gradientDrawable = (GradientDrawable) tagColorView.getBackground();
        gradientDrawable.setColor(color);

        tagColorView.invalidate();
    }

    private void updateTagColorViewFromSeekbars() {
        int r = redSeekBar.getProgress();
        int g = greenSeekBar.getProgress();
        int b = blueSeekBar.getProgress();

        // Color.rgb gives an opaque color; for example, 255, 128, 0 becomes 0xFFFF8000.
        int color = Color.rgb(r, g, b);

        updateTagColorView(color);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int newProgress, boolean fromUser) {
        updateTagColorViewFromSeekbars();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Saves only when isFinishing is true, so a pause for another screen or a configuration change
     * writes nothing. The name is read from the field and the color from the three bars.
     */
    @Override
    protected void onPause() {
        super.onPause();

        String tagName = tagNameEditText.getText().toString();
        long currTagId = ContentUris.parseId(tagUri);
        TagListSingleton tagListSingleton = TagListSingleton.getInstance(getContentResolver());

        if(isFinishing()){
            // An empty name deletes the tag row in both insert and edit modes.
            if(tagName.isEmpty()){
                getContentResolver().delete(tagUri, null, null);
            }else{
                // In edit mode a duplicate name leaves the stored row unchanged and only shows a
                // toast.
                if(Intent.ACTION_EDIT.equals(action)){
                    TagListSingleton.Tag tag = tagListSingleton.getTagByName(tagName);
                    if((tag != null) && (tag.id != currTagId)){
                        Toast.makeText(this, "Cannot update as a tag with same name already exists", Toast.LENGTH_LONG).show();
                    }else{
                        TagHelper.updateTag(getContentResolver(),
                                tagUri,
                                tagName,
                                Color.rgb(redSeekBar.getProgress(),
                                        greenSeekBar.getProgress(),
                                        blueSeekBar.getProgress()));
                    }
                }else if(Intent.ACTION_INSERT.equals(action)){
                    TagListSingleton.Tag tag = tagListSingleton.getTagByName(tagName);
                    // In insert mode a duplicate name removes the placeholder row created in
                    // onCreate, so no unnamed tag is left behind.
                    if((tag != null) && (tag.id != currTagId)){
                        getContentResolver().delete(tagUri, null, null);
                        Toast.makeText(this, "Cannot create new tag as a tag with same name already exists", Toast.LENGTH_LONG).show();
                    }else{
                        TagHelper.updateTag(getContentResolver(),
                                tagUri,
                                tagName,
                                Color.rgb(redSeekBar.getProgress(),
                                        greenSeekBar.getProgress(),
                                        blueSeekBar.getProgress()));
                    }
                }
            }

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onConfirmationDialogPositiveAction(long dialogId, DialogFragment fragment) {
        // Passes the mask loaded in onLoadFinished along with the URI, then finish() leads to
        // onPause with isFinishing true.
        TagHelper.deleteTag(getContentResolver(), tagUri, tagMask);
        finish();
    }

    @Override
    public void onConfirmationDialogNegativeAction(long dialogId, DialogFragment fragment) {

    }
}

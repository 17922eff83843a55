/*
 * Hosts a TagSelectorFragment in which the user picks tags as a bit mask, and returns that mask to
 * the caller. The starting mask arrives as an intent extra. The fragment is added once and looked
 * up again after recreation. The overridden finish() always reads the fragment's selection and
 * sets it as an OK result, so every way of leaving through finish returns a mask. The add menu
 * item opens TagEditActivity to create a tag.
 */
package com.wellenex.notemev2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.fragment.TagSelectorFragment;

public class TagSelectorActivity extends AppCompatActivity
        implements TagSelectorFragment.Callbacks {

    private static final String TAG = "TagSelectorActivity";

    private static class IntentKeys {
        static final String TAG_MASK = "TAG_MASK";
    }

    /**
     * Callers read the returned mask under this key in onActivityResult.
     */
    public static class ResultKeys {
        public static final String TAG_MASK = "TAG_MASK";
    }

    private long tagMask;
    private TagSelectorFragment tagSelectorFragment;

    /**
     * The caller's onActivityResult receives requestCode together with the mask under
     * ResultKeys.TAG_MASK.
     */
    public static void start(@NonNull Activity activity, int requestCode, long tagMask){
        Intent intent = new Intent(activity, TagSelectorActivity.class);
        intent.putExtra(IntentKeys.TAG_MASK, tagMask);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(NoteMeSettings.getInstance(this).getCurrentAppTheme());

        setContentView(R.layout.activity_tag_selector);

        if (null == savedInstanceState) {
            // Expects the extras that start() puts in the intent.
            tagMask = getIntent().getExtras().getLong(IntentKeys.TAG_MASK);
            Log.i(TAG,"tagMask="+tagMask);
            tagSelectorFragment = TagSelectorFragment.newInstance(tagMask);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, tagSelectorFragment)
                    .commit();
        }else{
            // After recreation, the fragment manager restores the fragment, which is found again
            // by its container id; the tagMask field is not restored here, but finish reads the
            // mask from the fragment.
            tagSelectorFragment = (TagSelectorFragment)getSupportFragmentManager()
                    .findFragmentById(R.id.container);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_tag_selector, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_add) {
            TagEditActivity.startForInsert(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTagSelected(int position, long tagId) {

    }

    @Override
    public void onFilterSelectionChange(long selectionMask) {

    }

    @Override
    public void finish() {
        //Return result to parent activity
        tagMask = tagSelectorFragment.getSelectionMask();
        Intent data = new Intent();
        data.putExtra(ResultKeys.TAG_MASK, tagMask);
        setResult(RESULT_OK, data);
        super.finish();
    }
}

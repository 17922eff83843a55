/*
 * Hosts a TagSelectorFragment that picks tags for filtering, passing an incoming mask in and the
 * fragment's final mask back. start launches the activity for a result with the current mask as a
 * long extra. onCreate adds a new fragment on first launch or finds the restored one after
 * recreation. finish reads the fragment's mask and sets it as an OK result, so the empty fragment
 * callbacks are not needed to track selection.
 */
package com.wellenex.notemev2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.fragment.TagSelectorFragment;

/**
 * Picks the tags to filter the note list by. Leaving the screen returns the checked tags as the
 * extra FILTER_MASK.
 */
public class FilterSelectorActivity extends AppCompatActivity implements TagSelectorFragment.Callbacks {

    /**
     * The same key carries the mask in both directions: into the activity from start and back out
     * in the result.
     */
    static final String FILTER_MASK = "FILTER_MASK";

    private TagSelectorFragment tagSelectorFragment;

    public static void start(@NonNull Activity activity, int requestCode, long filterMask) {
        Intent intent = new Intent(activity, FilterSelectorActivity.class);
        intent.putExtra(FILTER_MASK, filterMask);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(NoteMeSettings.getInstance(this).getCurrentAppTheme());
        setContentView(R.layout.activity_tag_selector);
        setTitle(R.string.v2_filter);
        if (savedInstanceState == null) {
            // A missing extra yields 0L as the initial mask.
            tagSelectorFragment = TagSelectorFragment.newInstance(getIntent().getLongExtra(FILTER_MASK, 0L));
            getSupportFragmentManager().beginTransaction().add(R.id.container, tagSelectorFragment).commit();
        } else {
            // After recreation the FragmentManager has already restored the fragment into the
            // container, so it is looked up rather than added again, which would stack a second
            // copy.
            tagSelectorFragment = (TagSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public void onTagSelected(int position, long id) {
    }

    @Override
    public void onFilterSelectionChange(long filterSelectionMask) {
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra(FILTER_MASK, tagSelectorFragment.getSelectionMask());
        setResult(RESULT_OK, data);
        super.finish();
    }
}

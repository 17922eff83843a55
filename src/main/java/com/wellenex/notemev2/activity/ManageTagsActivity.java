package com.wellenex.notemev2.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.content.NoteMeContract;
import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.fragment.TagSelectorFragment;

/**
 * Lists the tags; a tap opens the tag in TagEditActivity, the add action creates a new one.
 */
public class ManageTagsActivity extends AppCompatActivity implements TagSelectorFragment.Callbacks {

    public static void start(@NonNull Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ManageTagsActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(NoteMeSettings.getInstance(this).getCurrentAppTheme());
        setContentView(R.layout.activity_tag_selector);
        setTitle(R.string.v2_manage_tags);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, TagSelectorFragment.newInstance()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_tag_selector, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            TagEditActivity.startForInsert(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTagSelected(int position, long id) {
        TagEditActivity.start(this, ContentUris.withAppendedId(NoteMeContract.Tag.CONTENT_URI, id));
    }

    @Override
    public void onFilterSelectionChange(long filterSelectionMask) {
    }
}

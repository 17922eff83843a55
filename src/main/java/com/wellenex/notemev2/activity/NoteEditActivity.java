/*
 * Edits one note row held by a content provider and writes the user's changes back to it. onCreate
 * picks the note URI from the launch Intent or inserts a new row, then three cursor loaders fill
 * the title and detail, the tag mask, and the reminder strip. The first loaded values are kept as
 * originals. onPause compares the fields against them and saves any difference. Toolbar and
 * options menu actions open tag and reminder screens, share the note, or raise confirmation
 * dialogs for delete and discard. Discard goes through cancelNote, which sets isCancelled so the
 * save in onPause is skipped.
 */
package com.wellenex.notemev2.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.DialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.wellenex.notemev2.R;
import com.wellenex.notemev2.content.NoteHelper;
import com.wellenex.notemev2.content.NoteMeBroadcastReceiver;
import com.wellenex.notemev2.content.NoteMeContract;
import com.wellenex.notemev2.content.NoteMeSettings;
import com.wellenex.notemev2.content.TagListSingleton;
import com.wellenex.notemev2.dialog.ConfirmationDialog;
import com.wellenex.notemev2.fragment.NoteListFragment;
import com.wellenex.notemev2.service.UtilityService;
import com.wellenex.notemev2.util.DateTimeUtil;
import com.wellenex.notemev2.util.DrawableUtil;
import com.wellenex.notemev2.util.ResourceUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Objects;

/**
 * Also handles the delete (id 1) and discard (id 2) confirmation dialogs it opens.
 */
public class NoteEditActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>
        , ConfirmationDialog.ConfirmationDialogListener
{

    private static final String TAG = NoteEditActivity.class.getSimpleName();
    private EditText titleEditText;
    private EditText detailEditText;
    private TextView tagListTextView;

    /**
     * Loader ids; onLoadFinished branches on these to decide which cursor it received.
     */
    private static class LoaderKeys
    {
        static final int ID_NOTE_CONTENT = 0;
        static final int ID_NOTE_TAG_MASK = 1;
        static final int ID_NOTE_REMINDER = 2;
    }

    /**
     * Request codes for child activities; only SELECT_TAG_MASK results are handled in
     * onActivityResult.
     */
    private static class RequestCode
    {
        static final int SELECT_TAG_MASK = 1;
        static final  int REMINDER_EDIT = 2;

    }


    /**
     * Launch action: ACTION_EDIT, ACTION_SEND, ACTION_INSERT, or anything else, which onCreate
     * treats like insert.
     */
    private String action;

    /**
     * Row URI of the note being edited; every loader, save and delete uses it, so it is set in
     * every onCreate path.
     */
    private Uri noteUri;
    /**
     * Current tag mask; null until the tag loader delivers or a saved state restores it, and
     * onPause saves nothing while it is null.
     */
    private Long tagMask;
    /**
     * Original title and detail, set from the first content load only; cancelNote writes them back
     * on discard.
     */
    private String orgTitleText;
    private String orgDetailText;
    /**
     * Original tag mask from the first tag load, compared with tagMask in onPause and restored by
     * cancelNote.
     */
    private Long orgTagMask;
    private ShareActionProvider shareActionProvider;
    private TextView reminderTimeTextView;
    private ImageView reminderImageView;
    private Drawable reminderIcon;
    private int defaultTextColor;
    private int redColor;
    private Drawable reminderRedIcon;
    private int greenColor;
    private Drawable reminderGreenIcon;

    private int yellowColor;
    private Drawable reminderYellowIcon;
    /**
     * Set by the text watchers on any change to the title or detail. Once true, later content
     * loads no longer overwrite the fields.
     */
    private boolean isContentDirty;

    /**
     * Result code sent back to the caller after a confirmed delete.
     */
    public static class ResultCode
    {
        static final int DELETE = 2;
    }
    private ViewGroup reminderViewGroup;

    /**
     * Set by cancelNote before finish() so the save and insert-cleanup steps in onPause are
     * skipped.
     */
    private boolean isCancelled = false;

    /**
     * Opens the editor on an existing note; the URI travels as Intent data and onCreate reads it
     * in the ACTION_EDIT branch.
     */
    public static void startForEdit(Activity callingActivity, int requestCode, Uri noteUri)
    {
        Intent intent =new Intent(callingActivity, NoteEditActivity.class);
        intent.setAction(Intent.ACTION_EDIT);
        intent.setData(noteUri);
        callingActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the editor with no data; onCreate then inserts an empty note row to edit.
     */
    public static void startForInsert(Activity callingActivity, int requestCode)
    {
        Intent intent =new Intent(callingActivity, NoteEditActivity.class);
        intent.setAction(Intent.ACTION_INSERT);
        callingActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same insert Intent as startForInsert, returned for callers that launch it themselves.
     */
    public static Intent createIntentForInsert(Context context)
    {
        Intent intent = new Intent(context, NoteEditActivity.class);
        intent.setAction(Intent.ACTION_INSERT);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        NoteMeSettings noteMeSettings = NoteMeSettings.getInstance(this);
        // The theme must be set before setContentView so the inflated views use it.
        setTheme(noteMeSettings.getCurrentAppTheme());
        setContentView(R.layout.activity_note_edit);
        Intent intent =getIntent();
        action = getIntent().getAction();

        //:: Check action should load
        ContentResolver contentResolver = getContentResolver();
        // A fresh start decides the note URI from the action; a re-created Activity reads it back
        // from the saved state instead.
        if (savedInstanceState == null)
        {
            if (Intent.ACTION_EDIT.equals(action))
            {
                // Editing an existing row: no insert, and the title stays the default until the
                // content loader delivers.
                noteUri = getIntent().getData();
                updateTitle(null);
            } else if (Intent.ACTION_SEND.equals(action))
            {
                String receivedTitle = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                String receivedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                // Shared text from another app becomes a new row at once, with subject as title
                // and text as detail. Missing extras become empty strings, and the tag mask starts
                // at 0.
                noteUri = NoteHelper.addNote(
                        contentResolver
                        , (receivedTitle != null ? receivedTitle : "")
                        , (receivedText != null ? receivedText : "")
                        , 0
                );
                updateTitle(receivedTitle);
                // Stores the new row's URI on the launch Intent, so later getIntent().getData()
                // calls return it.
                getIntent().setData(noteUri);

            } else
            {
                // Any other action, including ACTION_INSERT, creates an empty row with tag mask 0
                // and edits that.
                noteUri = NoteHelper.addNote(contentResolver, "", "", 0);
                getIntent().setData(noteUri);
                updateTitle(null);
            }
        }
        else
        {
            // Always present on restore, because onSaveInstanceState always writes it.
            noteUri = Uri.parse(savedInstanceState.getString(SaveStateKeys.NOTE_URI));
        }

        fillViewMembers();
        // Content and tag loaders start only on a fresh start. On restore, the fields keep their
        // saved text and the tag list comes from onRestoreInstanceState.
        if (savedInstanceState == null)
        {
            LoaderManager loaderManager = getSupportLoaderManager();
            loaderManager.initLoader(LoaderKeys.ID_NOTE_CONTENT, null, this);
            loaderManager.initLoader(LoaderKeys.ID_NOTE_TAG_MASK, null, this);
        }
        else // Restore from saved
        {
            // getLong gives 0 when the key is missing. onRestoreInstanceState runs after onCreate
            // and sets the final value, null if the key was absent.
            tagMask = savedInstanceState.getLong(SaveStateKeys.NEW_TAG_MASK);
        }

        //:: Init reminder loader
        getSupportLoaderManager().initLoader(LoaderKeys.ID_NOTE_REMINDER, null, this);


    }

    /**
     * Sets the Activity title to the given note title, or to a default title when it is empty.
     *
     * @param titleStr the note title, may be null
     */
    private void updateTitle(String titleStr)
    {
        // The only difference between the two branches is the fallback string. For example, action
        // EDIT with "" gives R.string.edit_note, and action SEND with "Hello" gives "Hello".
        if (Intent.ACTION_EDIT.equals(action))
        {
            if(!(titleStr == null || titleStr.isEmpty()))
            {
                setTitle(titleStr);
            }
            else
            {
                setTitle(R.string.edit_note);
            }
        }
        else
        {
            if(!(titleStr == null || titleStr.isEmpty()))
            {
                setTitle(titleStr);
            }
            else
            {
                setTitle(R.string.new_note);
            }
        }



    }

    /**
     * Binds the views, builds the reminder colours and four tinted copies of the schedule icon,
     * and attaches the text watchers. It must run before any loader result arrives, because
     * onLoadFinished writes into these views.
     */
    private void fillViewMembers()
    {
        NoteMeSettings settings = NoteMeSettings.getInstance(this);

        //:: Toolbar Init
        setupToolbar();

        //:: Note Edit Field Init
        titleEditText = findViewById(R.id.titleEditText);
        tagListTextView = findViewById(R.id.tagListTextView);
        detailEditText = findViewById(R.id.detailEditText);
        // The detail text size comes from the user's settings, in sp units.
        detailEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getNoteTextSize());
        reminderViewGroup = findViewById(R.id.reminderLayout);
        reminderTimeTextView = findViewById(R.id.reminderTimeTextView);
        reminderImageView = findViewById(R.id.reminderImageView);

        redColor = ContextCompat.getColor(this, R.color.remindRedColor);
        greenColor = ContextCompat.getColor(this, R.color.remindGreenColor);
        yellowColor = ContextCompat.getColor(this,R.color.remindYellowColor);

        int remindIconColor = ContextCompat.getColor(this, R.color.remindDefaultColor);
        defaultTextColor = remindIconColor;

        // One tinted icon per reminder state, each built from the same drawable, so onLoadFinished
        // only swaps drawables and colours.
        reminderIcon = DrawableUtil.newDrawableWithTint(
                this
                , R.drawable.ic_schedule_black_24dp
                ,remindIconColor
        );

        reminderRedIcon = DrawableUtil.newDrawableWithTint(
                this
                , R.drawable.ic_schedule_black_24dp
                , redColor
        );

        reminderGreenIcon = DrawableUtil.newDrawableWithTint(
                this
                , R.drawable.ic_schedule_black_24dp
                , greenColor
        );

        reminderYellowIcon = DrawableUtil.newDrawableWithTint(
                this
                , R.drawable.ic_schedule_black_24dp
                , yellowColor
        );

        titleEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Fires on any text change, including setText from onLoadFinished, not only on
                // typing.
                isContentDirty = true;
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        detailEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                // The detail field marks the content dirty in beforeTextChanged rather than
                // onTextChanged; both run on every change.
                isContentDirty = true;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });



        // Focus starts in the detail field rather than the title.
        detailEditText.requestFocus();


        //:: Keep the Activity title in step with the title text.
        titleEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Each edit to the title retitles the Activity, falling back to the default title
                // when it is empty.
                String titleStr = s.toString();
                updateTitle(titleStr);
            }
        });


    }

    /**
     * The toolbar carries its own menu (activity_note_edit_b) and click handler, separate from the
     * options menu built in onCreateOptionsMenu.
     */
    private void setupToolbar()
    {
        Toolbar appToolbar = findViewById(R.id.toolbar);
        appToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem)
            {

                switch (menuItem.getItemId())
                {
                    case R.id.menu_apply_tag:
                    {
                        // Passes the current mask, which may still be null; the chosen mask comes
                        // back through onActivityResult.
                        TagSelectorActivity.start(NoteEditActivity.this, RequestCode.SELECT_TAG_MASK,tagMask);
                        return true;
                    }
                    case R.id.menu_pin_it:
                    {
                        // Makes a shortcut from the current, possibly unsaved, field text.
                        if (noteUri != null)
                        {
                            NoteDetailActivity.createShortCut(
                                    NoteEditActivity.this
                                    , noteUri
                                    , titleEditText.getText().toString()
                                    , detailEditText.getText().toString()
                            );
                        }
                        // The pin case breaks out of the switch, so the handler returns false for
                        // it.
                        break;
                    }
                    case R.id.menu_reminder:
                    {
                        ReminderOptionsActivity.start(NoteEditActivity.this, RequestCode.REMINDER_EDIT, noteUri);
                        return true;
                    }
                }

                return false;
            }
        });

        appToolbar.inflateMenu(R.menu.activity_note_edit_b);

        // The toolbar background is taken from the theme's colorAccent attribute, so it follows
        // the theme chosen in onCreate.
        int primaryColor = ResourceUtil.getColorAttribute(this, R.attr.colorAccent);
        appToolbar.setBackgroundColor(primaryColor);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_note_detail, menu);


        // Locate MenuItem with ShareActionProvider
        MenuItem item = menu.findItem(R.id.menu_share);

        // Fetch and store ShareActionProvider
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        // Starts with the default share Intent; menu_share swaps in one built from the current
        // text.
        shareActionProvider.setShareIntent(NoteDetailActivity.getDefaultIntent());

        // The discard item is forced visible in this menu.
        MenuItem deleteMenuItem = menu.findItem(R.id.menu_discard);
        deleteMenuItem.setVisible(true);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Up goes to the note list; onPause still runs on the way out and saves the edits.
        if (id == android.R.id.home)
        {
            // This ID represents the Home or Up button; navigate up to the note list.
            this.navigateUpTo(new Intent(this, NoteListActivity.class));
            return true;
        }

        switch (id)
        {
            case R.id.menu_delete:
            {
                // Dialog id 1 is delete; onConfirmationDialogPositiveAction matches on this id.
                ConfirmationDialog.newInstance(
                        1
                        , getApplicationContext()
                        , R.string.dialgo_msg_delete_confirm
                        , R.string.delete
                        , R.string.cancel)
                        .show(getSupportFragmentManager(), "delete_confirm_diaglog");
                return true;
            }
            case R.id.menu_discard:
            {
                // Dialog id 2 is discard; a positive answer runs cancelNote.
                ConfirmationDialog.newInstance(
                        2
                        , getApplicationContext()
                        , R.string.dialgo_msg_discard_confirm
                        , R.string.discard
                        , R.string.cancel)
                        .show(getSupportFragmentManager(), "delete_confirm_diaglog");
                return true;
            }
            case R.id.menu_send_to_calendar:
            {
                NoteDetailActivity.sendToCalendar(
                          getApplicationContext()
                        , titleEditText.getText().toString()
                        , detailEditText.getText().toString()
                );
                return true;
            }
            case R.id.menu_share:
            {
                // Rebuilds the share Intent from the field text as it is at the moment of
                // selection.
                shareActionProvider.setShareIntent(
                        NoteDetailActivity.getNoteShareIntent(
                                titleEditText.getText().toString()
                                , detailEditText.getText().toString()
                        )
                );
                return true;
            }
            default:
            {
                return super.onOptionsItemSelected(item);
            }

        }
    }


    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args)
    {
        // Stays null for an unknown id, which the default case leaves alone.
        Loader<Cursor> loader = null;
        switch (id)
        {
            case LoaderKeys.ID_NOTE_CONTENT:
            {
                // Queries the note row for its title and text columns; onLoadFinished reads them
                // by position 0 and 1.
                loader = new CursorLoader(
                        this.getApplicationContext()
                        , noteUri
                        , new String[]
                        {
                                "title"
                                , "text"
                        }
                        , null
                        , null
                        , null
                );
                break;
            }
            // Queries only the tag mask column of the note row.
            case LoaderKeys.ID_NOTE_TAG_MASK:
            {
                loader = new CursorLoader(
                        this.getApplicationContext()
                        , noteUri
                        , new String[]
                        {
                                "tag_mask1"
                        }
                        , null
                        , null
                        , null
                );
                break;
            }
            case LoaderKeys.ID_NOTE_REMINDER:
            {
                // The note id is the last path segment of noteUri. The reminder table is queried
                // for rows whose note_id equals it.
                long noteId = ContentUris.parseId(noteUri);
                loader = new CursorLoader(
                        this
                        , NoteMeContract.Reminder.CONTENT_URI
                        , new String[]{
                        "_id",
                        "remind_date"
                }
                        , "note_id=" + noteId
                        , null
                        , null);
                break;
            }

            default:
            {
                //Nothing
            }
        }

        return loader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data)
    {
        int loaderId = loader.getId();

        // Both the content and tag branches act only when the cursor holds exactly one row, and do
        // nothing otherwise.
        if (loaderId == LoaderKeys.ID_NOTE_CONTENT && data.getCount() == 1)
        {
            data.moveToFirst();

            String titleStr = data.getString(0);
            String detailStr = data.getString(1);

            //:: Record the original
            if (orgTitleText == null)
            {
                // The null checks keep the first loaded values. If the loader delivers again, for
                // example after onPause has saved, the originals that cancelNote restores stay
                // unchanged.
                orgTitleText = titleStr;
            }

            if (orgDetailText == null)
            {
                orgDetailText = detailStr;
            }

            // setText fires the watchers added in fillViewMembers and sets isContentDirty to true.
            // After the first delivery, later ones leave the fields as they are.
            if (!isContentDirty)
            {
                titleEditText.setText(titleStr);
                detailEditText.setText(detailStr);
                // Puts the cursor at the end of the loaded detail text.
                detailEditText.setSelection(detailEditText.getText().length());
                setTitle(titleStr);
            }

            // Reapplies the title through updateTitle so an empty title shows the default string
            // instead of a blank one.
            updateTitle(titleEditText.getText().toString());
        }

        if(loaderId == LoaderKeys.ID_NOTE_TAG_MASK && data.getCount() == 1)
        {
            data.moveToFirst();
            // Column 0 is tag_mask1, the only column in this loader's projection.
            tagMask = data.getLong(0);

            if (orgTagMask == null)
            {
                orgTagMask = tagMask;
            }

            // Redraws the tag line from the freshly loaded mask.
            updateTagListView();

        }

        if(loaderId == LoaderKeys.ID_NOTE_REMINDER)
        {


            // The strip is shown only when exactly one reminder row exists for this note; zero or
            // several rows hide it.
            if (data.getCount() == 1)
            {
                //:: Flag this item as currently reminded
                reminderViewGroup.setVisibility(View.VISIBLE);

                //:: Assume a single reminder
                data.moveToFirst();
                int remindCol = 1;
                // Column 1 is remind_date in this loader's projection. DateTimeUtil decodes the
                // stored number into alarmCalendar.
                long dateTimeInt = data.getLong(remindCol);

                //:: Set current calendar
                Calendar nowCalendar = new GregorianCalendar();
                // Filled in by intDateTimeToCalendar below. Its millisecond value is then compared
                // with nowCalendar to pick the colour state.
                Calendar alarmCalendar = new GregorianCalendar();

                //:: Update reminder time text
                reminderTimeTextView.setText(
                        NoteMeBroadcastReceiver.getDateString(
                                this
                                , DateTimeUtil.intDateTimeToCalendar(dateTimeInt, alarmCalendar)
                                , 1
                        )
                );

                //:: Update icon color
                int reminderStateColor = NoteListFragment.getReminderColorState(
                        nowCalendar.getTimeInMillis()
                        , alarmCalendar.getTimeInMillis()
                );

                // State 0 is the default look, 3 is red, 2 is yellow, anything else is green
                if(reminderStateColor == 0)
                {
                    reminderImageView.setImageDrawable(reminderIcon);
                    reminderTimeTextView.setTextColor(defaultTextColor);
                }
                else if(reminderStateColor == 3)
                {
                    reminderImageView.setImageDrawable(reminderRedIcon);
                    reminderTimeTextView.setTextColor(redColor);
                }
                else if(reminderStateColor == 2)
                {
                    reminderImageView.setImageDrawable(reminderYellowIcon);
                    reminderTimeTextView.setTextColor(yellowColor);
                }
                else
                {
                    reminderImageView.setImageDrawable(reminderGreenIcon);
                    reminderTimeTextView.setTextColor(greenColor);
                }

            }
            else
            {
                // No single reminder row: the whole reminder strip is removed from the layout.
                reminderViewGroup.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds the coloured tag-name text for the current mask; an empty result hides the line
     * rather than leaving a blank row.
     */
    private void updateTagListView()
    {
        //:: Load tags
        TagListSingleton tagListSingleton = TagListSingleton.getInstance(getContentResolver());
        SpannableStringBuilder tagListStrBuilder = tagListSingleton.getSpannableColoredTagNameListByFilter(tagMask);
        if (tagListStrBuilder.length() == 0)
        {
            tagListTextView.setVisibility(View.GONE);
        }
        else
        {
            tagListTextView.setText(tagListStrBuilder);
            tagListTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader)
    {

    }

    /**
     * Saves on every pause, not only on exit. It is skipped when cancelNote has already restored
     * or deleted the row.
     */
    @Override
    protected void onPause()
    {
        super.onPause();

        //:: Boolean check to see if updates are needed
        String titleText = titleEditText.getText().toString();
        // Both texts are read before the checks, because the insert cleanup below also tests them.
        String detailText = detailEditText.getText().toString();


        // The non-short-circuit | evaluates all three comparisons. A null original, such as title
        // never loaded, counts as changed. For example, original "Shop" and current "Shop list"
        // give true, and the note is written.
        if (!isCancelled)
        {
            //:: The updates should occur if the title, detail or tags actually changed.
            boolean isContentChanged =
                    !titleText.equals(orgTitleText) |
                            !detailText.equals(orgDetailText) |
                            !Objects.equals(orgTagMask, tagMask);
            Log.d(TAG, "Trying to save noteUri=" + noteUri);

            // While the tag mask is still unknown nothing is written, so a pause before the tag
            // loader delivers cannot save a row without its mask.
            if (isContentChanged && tagMask != null)
            {
                NoteHelper.updateNote(getContentResolver(), noteUri, titleText, detailText, tagMask);
            }
        }

        //:: If in insert mode. and no text if changed delete note on back
        if (!isCancelled && isFinishing() && Intent.ACTION_INSERT.equals(action) && titleText.isEmpty() && detailText.isEmpty())
        {
            // A new note left empty when the Activity finishes is deleted, and the caller receives
            // RESULT_CANCELED. ACTION_SEND notes are not removed by this check.
            setResult(Activity.RESULT_CANCELED);
            UtilityService.startActionDeleteNoteByRowId(this, noteUri);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only accepted tag selections are handled; the reminder request result is not read here.
        if(requestCode == RequestCode.SELECT_TAG_MASK && resultCode == RESULT_OK)
        {
            // A missing TAG_MASK extra gives 0. The new mask is written to the row at once and
            // shown, and onPause later compares it with orgTagMask.
            tagMask = data.getLongExtra("TAG_MASK", 0);
            NoteHelper.updateNote(getContentResolver(), noteUri, tagMask);
            Log.i(TAG, "onActivityResult Tag updated tagMask=" + TagListSingleton.longToBinStr(tagMask));
            updateTagListView();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfirmationDialogPositiveAction(long dialogId, DialogFragment dialogFragment)
    {
        // Delete: the row is removed, the caller gets ResultCode.DELETE, and the Activity closes.
        // isCancelled stays false, so onPause still runs its save check.
        if(dialogId == 1)
        {
            UtilityService.startActionDeleteNoteByRowId(this, noteUri);

            Intent result = new Intent();
            setResult(ResultCode.DELETE, result);
            finish();
        }
        // Discard: cancelNote deletes or restores the row depending on the launch action.
        if(dialogId == 2)
        {
            cancelNote();
        }
    }

    @Override
    public void onConfirmationDialogNegativeAction(long dialogId, DialogFragment dialogFragment)
    {
        dialogFragment.dismiss();
    }

    /**
     * Bundle keys for the state that onSaveInstanceState writes and onRestoreInstanceState and
     * onCreate read back.
     */
    private static class SaveStateKeys
    {
        static final String ORG_NOTE_TITLE_TEXT = "org_note_title_text";
        static final String ORG_NOTE_DETAIL_TEXT = "org_note_detail_text";
        static final String ORG_TAG_MASK = "org_tag_mask";
        static final String NEW_TAG_MASK = "new_tag_mask";
        static final String IS_CONTENT_DIRTY = "is_content_dirty";
        static final  String NOTE_URI = "note_uri";

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState)
    {
        //:: Save activity specific data
        outState.putString(SaveStateKeys.ORG_NOTE_TITLE_TEXT, orgTitleText);
        outState.putString(SaveStateKeys.ORG_NOTE_DETAIL_TEXT, orgDetailText);
        // Bundle.putLong takes a primitive, so a null mask is stored by leaving its key out.
        // onRestoreInstanceState treats an absent key as null.
        if (orgTagMask != null)
        {
            outState.putLong(SaveStateKeys.ORG_TAG_MASK, orgTagMask);
        }
        if (tagMask != null)
        {
            outState.putLong(SaveStateKeys.NEW_TAG_MASK, tagMask);
        }
        outState.putBoolean(SaveStateKeys.IS_CONTENT_DIRTY, isContentDirty);
        // The URI is stored as a string; onCreate parses it back on re-creation.
        outState.putString(SaveStateKeys.NOTE_URI, noteUri.toString());

        super.onSaveInstanceState(outState);
    }

    /**
     * Runs after onCreate, so these values replace anything onCreate set from the same Bundle.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        orgTitleText = savedInstanceState.getString(SaveStateKeys.ORG_NOTE_TITLE_TEXT);
        orgDetailText = savedInstanceState.getString(SaveStateKeys.ORG_NOTE_DETAIL_TEXT);
        // The same containsKey check as tagMask below turns a missing key back into null instead
        // of 0.
        orgTagMask = savedInstanceState.containsKey(SaveStateKeys.ORG_TAG_MASK)
                ? savedInstanceState.getLong(SaveStateKeys.ORG_TAG_MASK) : null;
        tagMask = savedInstanceState.containsKey(SaveStateKeys.NEW_TAG_MASK)
                ? savedInstanceState.getLong(SaveStateKeys.NEW_TAG_MASK) : null;
        // A restored dirty flag keeps later content loads from overwriting the text the user has
        // typed.
        isContentDirty = savedInstanceState.getBoolean(SaveStateKeys.IS_CONTENT_DIRTY);

        // When a mask was saved, the tag list is drawn here from the restored mask; otherwise the
        // tag loader is started again.
        if (tagMask != null)
        {
            // onCreate starts no loaders on restore. A saved mask is drawn directly, and with no
            // mask the tag loader is started so onPause can save again.
            updateTagListView();
        }
        else
        {
            getSupportLoaderManager().initLoader(LoaderKeys.ID_NOTE_TAG_MASK, null, this);
        }


    }


    /**
     * Undoes this session's edits and closes the Activity with RESULT_CANCELED.
     */
    private void cancelNote()
    {


        // Must be set before finish(). onPause runs after it and would otherwise save the current
        // text over the restored row, or delete an empty insert a second time.
        isCancelled = true;

        //:: A new or received note that is discarded gets removed
        if (Intent.ACTION_INSERT.equals(action)
                || Intent.ACTION_SEND.equals(action))
        {
            // Rows created by this Activity, either empty or from shared text, are removed
            // entirely.
            UtilityService.startActionDeleteNoteByRowId(this, noteUri);
        }

        if (Intent.ACTION_EDIT.equals(action))
        {

            // An existing note gets back the title, detail and tag mask captured at the first
            // load. These also undo tag changes that onActivityResult already wrote.
            NoteHelper.updateNote(
                    getContentResolver()
                    , noteUri
                    , orgTitleText
                    , orgDetailText
                    , orgTagMask);
        }


        // Cancelled tells the caller the note was not kept or changed.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}

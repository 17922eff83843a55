/*
 * Pushes each text edit from the note editor or the tag editor into the matching view model's
 * state flow, with the field kind choosing which. For note content and title, it logs the new text
 * next to the bound EditText's text, swaps one field of NoteEditUiState in a compare-and-set retry
 * loop, and then calls loadNote(500). For a tag name, it uppercases the text and stores it with an
 * error message chosen by a duplicate check and an invalid-character check. Only afterTextChanged
 * does any work.
 */
package app.notes.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.quicknotes.views.R;
import com.wellenex.notemev3n.ui.notes.NoteEditFragment;
import com.wellenex.notemev3n.ui.tags.TagEditFragment;

import app.data.RegexPatterns;
import com.quicknotes.views.databinding.FragmentNoteEditBinding;
import app.notes.ui.NoteMeBaseFragment;
import app.tags.TagEditUiState;
import app.tags.TagEditViewModel;
import com.quicknotes.views.databinding.FragmentTagEditBinding;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class NoteContentTextWatcher implements TextWatcher {
    // 0: note content, 1: note title, otherwise: tag name
    public final int kind;
    /**
     * Cast to NoteEditFragment for kinds 0 and 1 and to TagEditFragment otherwise, so the kind
     * given must match the fragment passed in.
     */
    public final NoteMeBaseFragment fragment;

    public NoteContentTextWatcher(NoteMeBaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 0:
                // A null Editable is ignored: nothing is logged and the state is left as it was.
                if (editable != null) {
                    NoteEditFragment noteEditFragment = (NoteEditFragment) this.fragment;
                    FragmentNoteEditBinding fragmentBinding = noteEditFragment.getBinding();
                    Intrinsics.checkNotNull(fragmentBinding);
                    Editable text = fragmentBinding.detailEditText.getText();
                    StringBuilder sb = new StringBuilder("afterTextChanged: ");
                    sb.append(editable);
                    sb.append(" ");
                    sb.append(text);
                    Log.d("NoteEditFragment", sb.toString());
                    NoteEditViewModel viewModel = noteEditFragment.getViewModel();
                    String content = editable.toString();
                    Intrinsics.checkNotNullParameter(content, "content");
                    MutableStateFlow mutableState = viewModel.mutableUiState;
                    Object value;
                    // Each retry rereads the state and rebuilds the copy, looping until
                    // compareAndSet succeeds. Mask 1015 is 1023 minus 8, leaving only bit 3 clear, so
                    // only the fourth argument, content, replaces the current value.
                    do {
                        value = mutableState.getValue();
                    } while (!mutableState.compareAndSet(value, NoteEditUiState.copy$default((NoteEditUiState) value, null, null, null, content, null, null, null, null, false, 1015)));
                    // loadNote is called on every edit, after the new content is already in the
                    // state.
                    viewModel.loadNote(500L);
                }
                return;
            case 1:
                if (editable != null) {
                    NoteEditFragment noteEditFragment = (NoteEditFragment) this.fragment;
                    FragmentNoteEditBinding fragmentBinding = noteEditFragment.getBinding();
                    Intrinsics.checkNotNull(fragmentBinding);
                    Editable text = fragmentBinding.titleEditText.getText();
                    StringBuilder sb = new StringBuilder("afterTextChanged: ");
                    sb.append(editable);
                    sb.append(" ");
                    sb.append(text);
                    Log.d("NoteEditFragment", sb.toString());
                    NoteEditViewModel viewModel = noteEditFragment.getViewModel();
                    String title = editable.toString();
                    Intrinsics.checkNotNullParameter(title, "title");
                    MutableStateFlow mutableState = viewModel.mutableUiState;
                    Object value;
                    // Mask 1019 is 1023 minus 4, leaving only bit 2 clear, so only the third
                    // argument, title, replaces the current value.
                    do {
                        value = mutableState.getValue();
                    } while (!mutableState.compareAndSet(value, NoteEditUiState.copy$default((NoteEditUiState) value, null, null, title, null, null, null, null, null, false, 1019)));
                    viewModel.loadNote(500L);
                }
                return;
            default:
                if (editable != null) {
                    TagEditFragment tagEditFragment = (TagEditFragment) this.fragment;
                    FragmentTagEditBinding binding = tagEditFragment.binding;
                    Intrinsics.checkNotNull(binding);
                    Editable text = binding.tagNameEditText.getText();
                    StringBuilder sb = new StringBuilder("afterTextChanged: ");
                    sb.append(editable);
                    sb.append(" ");
                    sb.append(text);
                    Log.d("TagEditFragment", sb.toString());
                    TagEditViewModel viewModel = tagEditFragment.getViewModel();
                    String tagName = editable.toString();
                    MutableStateFlow mutableUiState = viewModel.mutableUiState;
                    Intrinsics.checkNotNullParameter(tagName, "tagName");
                    // Locale.ROOT makes the result the same under every device locale, so "tag"
                    // becomes "TAG" before either check runs.
                    String upperName = tagName.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(upperName, "toUpperCase(...)");
                    // The duplicate check comes first, so a name that both exists and holds an
                    // invalid character reports only the duplicate error.
                    if (viewModel.doesTagExistWithSameName(upperName)) {
                        Object value;
                        // Mask 13 is binary 01101, leaving bits 1 and 4 clear. Only the second
                        // argument, the uppercased name, and the fifth, the error message, replace
                        // current values; the 0 passed third is ignored.
                        do {
                            value = mutableUiState.getValue();
                        } while (!mutableUiState.compareAndSet(value, TagEditUiState.copy$default((TagEditUiState) value, null, upperName, 0, null, R.string.error_msg_tag_already_exists, 13)));
                    } else if (upperName.length() > 0 && RegexPatterns.invalidCharPattern.containsMatchIn(upperName)) {
                        Object value;
                        do {
                            value = mutableUiState.getValue();
                        } while (!mutableUiState.compareAndSet(value, TagEditUiState.copy$default((TagEditUiState) value, null, upperName, 0, null, R.string.error_msg_tag_name_contain_invalid_character, 13)));
                    } else {
                        // Same mask with a null fifth argument, so the name is stored and any
                        // earlier error message is cleared.
                        Object value;
                        do {
                            value = mutableUiState.getValue();
                        } while (!mutableUiState.compareAndSet(value, TagEditUiState.copy$default((TagEditUiState) value, null, upperName, 0, null, null, 13)));
                    }
                }
                return;
        }
    }

    /**
     * Only afterTextChanged acts; this method and onTextChanged are empty because TextWatcher
     * requires all three.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
}

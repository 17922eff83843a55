/*
 * Backs the tag editor. It rebuilds the editor's navigation arguments from the SavedStateHandle,
 * publishes a TagEditUiState through a StateFlow, and checks new names against other tags. For the
 * edit action it starts a LoadNoteAction coroutine with the tag id; for any other action it gives
 * the new tag a random color. Either way it then launches a TagEditSaveTask coroutine in
 * viewModelScope, which is cancelled when the view model is cleared. uiState and mutableUiState
 * point to the same flow.
 */
package app.tags;

import android.graphics.Color;
import android.util.Log;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.Iterator;
import java.util.List;

import app.coroutines.LoadNoteAction;
import app.data.AppRepository;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import app.model.Tag;


public final class TagEditViewModel extends ViewModel {
    public final AppRepository repository;
    public final TagColorProvider tagColorProvider;
    public final MutableStateFlow uiState;
    public final TagEditFragmentArgs args;
    public final MutableStateFlow mutableUiState;
    /**
     * Starts as the empty list, so doesTagExistWithSameName returns false until another list is
     * assigned.
     */
    public List tagList;

    public TagEditViewModel(AppRepository repository, TagColorProvider tagColorProvider, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(tagColorProvider, "tagColorProvider");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        this.repository = repository;
        this.tagColorProvider = tagColorProvider;
        String tagId;
        String action;
        String analyticsScreenName;
        // Same rules as TagEditFragmentArgs.fromBundle: a missing tagId becomes empty, action is
        // required, and any present key that holds null throws.
        if (savedStateHandle.contains("tagId")) {
            tagId = (String) savedStateHandle.get("tagId");
            if (tagId == null) {
                throw new IllegalArgumentException("Argument \"tagId\" is marked as non-null but was passed a null value");
            }
        } else {
            tagId = "";
        }
        if (savedStateHandle.contains("action")) {
            action = (String) savedStateHandle.get("action");
            if (action == null) {
                throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("analyticsScreenName")) {
            analyticsScreenName = (String) savedStateHandle.get("analyticsScreenName");
            if (analyticsScreenName == null) {
                throw new IllegalArgumentException("Argument \"analyticsScreenName\" is marked as non-null but was passed a null value");
            }
        } else {
            analyticsScreenName = "TagEditFragment-FIXME";
        }
        this.args = new TagEditFragmentArgs(action, tagId, analyticsScreenName);
        // Mask 31 drops the passed message, so the first state has no tag, an empty name, gray
        // color and no errors.
        this.mutableUiState = StateFlowKt.MutableStateFlow(new TagEditUiState(null, 31));
        this.uiState = this.mutableUiState;
        this.tagList = EmptyList.INSTANCE;
        // Only the exact edit action string starts the load. The insert action, or any other
        // value, takes the new-tag branch.
        if (action.equals("android.intent.action.EDIT")) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new LoadNoteAction(24, tagId, this));
        } else {
            // A new tag starts with a random fully saturated hue.
            Object value;
            TagEditUiState tagEditUiState;
            // Read, modify and compareAndSet: if another writer changes the state between getValue
            // and compareAndSet, the loop rereads and tries again. Mask 27 keeps every field but
            // tagColor. The hue is nextInt(360), from 0 to 359, with saturation and value at 1.0.
            do {
                value = this.uiState.getValue();
                tagEditUiState = (TagEditUiState) value;
                this.tagColorProvider.getClass();
            } while (!this.uiState.compareAndSet(value, TagEditUiState.copy$default(tagEditUiState, null, null, Color.HSVToColor(new float[]{Random.Default.nextInt(360), 1.0F, 1.0F}), null, null, 27)));
        }
        // Launched on both branches, after the first state has been published.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TagEditSaveTask(this, null, 2));
    }

    /**
     * Returns true only when a tag in tagList matches the name, ignoring case, and has a different
     * id from the tag being edited. Example: while editing tag a named Work, typing work finds tag
     * a itself and returns false; typing it while another tag b is named Work returns true.
     */
    public final boolean doesTagExistWithSameName(String tagName) {
        Iterator it = this.tagList.iterator();
        Object match;
        do {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
        } while (!StringsKt.equals(((Tag) match).name, tagName, true));
        Tag tag = (Tag) match;
        TagEditFragmentArgs tagEditFragmentArgs = this.args;
        Log.d("TagEditViewModel", "doesTagExistWithSameName: tagName=" + tagName + " tagId=" + tagEditFragmentArgs.tagId + " existingTagWithSameName=" + tag);
        // The search stops at the first case-insensitive match, so when several tags share a name
        // only the first one's id is compared.
        if (tag == null || Intrinsics.areEqual(tag.id, tagEditFragmentArgs.tagId)) {
            return false;
        }
        return true;
    }
}

/*
 * Holds the tag list state as a StateFlow that starts with empty tags and no error messages. The
 * constructor launches a TagEditInitializer coroutine in viewModelScope and keeps its Job in
 * tagsJob, so the work stops when the view model is cleared. tags and mutableTags point to the
 * same flow.
 */
package app.tags;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import app.data.AppRepository;
import app.logging.Logger;

public final class TagsViewModel extends ViewModel {
    /**
     * Shared by all instances, and also passed as the context argument of launch.
     */
    public static final Logger logger = new Logger("TagsViewModel", false);
    public final AppRepository repository;
    public final MutableStateFlow tags;
    public final TagColorProvider tagColorProvider;
    public Job tagsJob;
    public final MutableStateFlow mutableTags;

    public TagsViewModel(AppRepository repository, TagColorProvider tagColorProvider) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(tagColorProvider, "tagColorProvider");
        this.repository = repository;
        this.tagColorProvider = tagColorProvider;
        EmptyList emptyList = EmptyList.INSTANCE;
        // The single EmptyList instance serves as both the starting tags and the starting error
        // messages.
        this.mutableTags = StateFlowKt.MutableStateFlow(new TagListUiState(emptyList, emptyList));
        this.tags = this.mutableTags;
        // Cancel any earlier collection before starting a new one.
        Job job = this.tagsJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        // Keeps the new Job so that the collection can be cancelled through tagsJob.
        this.tagsJob = BuildersKt.launch(ViewModelKt.getViewModelScope(this), logger, CoroutineStart.DEFAULT, new TagEditInitializer(this, null, 2));
    }
}

package listeners;

import android.graphics.Color;
import android.widget.SeekBar;

import com.quicknotes.views.databinding.FragmentTagEditBinding;
import com.wellenex.notemev3n.ui.tags.TagEditFragment;

import app.tags.TagEditUiState;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Seek bar listener of the tag editor (kind 1): a move of the red, green or blue bar by the user
 * sets the tag colour in TagEditViewModel from the three bars.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final TagEditFragment fragment;

    public SeekBarListener(int kind, TagEditFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FragmentTagEditBinding binding = this.fragment.binding;
        // Progress set by the collector while rendering the state is not written back.
        if (!fromUser || binding == null) {
            return;
        }
        int color = Color.rgb(binding.redSeekBar.getProgress(), binding.greenSeekBar.getProgress(), binding.blueSeekBar.getProgress());
        MutableStateFlow mutableUiState = this.fragment.getViewModel().mutableUiState;
        Object previous;
        // Mask 27 replaces only the colour.
        do {
            previous = mutableUiState.getValue();
        } while (!mutableUiState.compareAndSet(previous, TagEditUiState.copy$default((TagEditUiState) previous, null, null, color, null, null, 27)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

/*
 * View model for the export screen that reads the note ids to export from the saved navigation
 * state and publishes an initial ExportNotesUiState through a state flow. The initial file name
 * depends on the "luo_export_single_file" preference. When it is on, generateExportFileName makes
 * a timestamped name; when it is off, the name is null.
 */
package app.notes.ui2;

import kotlinx.datetime.ConvertersKt;
import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.util.ArgsHashUtil;
import app.data.ProgressInfo;
import app.notes.model.TaggedHolder;
import app.settings.AppSettings;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.jvm.internal.Intrinsics;

public final class ExportNotesViewModel extends ViewModel {
    public final TaggedHolder exporter;
    public final ExportNotesFragmentArgs noteIds;
    public final MutableStateFlow uiState;
    public final MutableStateFlow uiStateFlow;

    public ExportNotesViewModel(
            AppSettings appSettings,
            TaggedHolder exporter,
            SavedStateHandle savedStateHandle
    ) {
        Intrinsics.checkNotNullParameter(appSettings, "appSettings");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");

        this.exporter = exporter;

        ExportNotesFragmentArgs args;
        // A missing key and a key holding null fail with different messages, and both stop
        // construction, so the view model never exists without a note id array.
        if (!savedStateHandle.contains("notesToExport")) {
            throw new IllegalArgumentException(
                    "Required argument \"notesToExport\" is missing and does not have an android:defaultValue");
        } else {
            long[] notesToExport = (long[]) savedStateHandle.get("notesToExport");
            if (notesToExport != null) {
                args = new ExportNotesFragmentArgs(notesToExport);
            } else {
                throw new IllegalArgumentException(
                        "Argument \"notesToExport\" is marked as non-null but was passed a null value");
            }
        }

        this.noteIds = args;
        // The initial state has no folder and status NOT_STARTED, plus a file name only if
        // single-file export is on; the preference defaults to true when never set.
        this.uiState = StateFlowKt.MutableStateFlow(new ExportNotesUiState(
                null,
                generateExportFileName(
                        appSettings.prefs.getBoolean("luo_export_single_file", true)
                ),
                ExportStatus.NOT_STARTED,
                new ProgressInfo(7, null)
        ));
        // Exposes the same flow object, not a copy, so any update to uiState is seen here.
        this.uiStateFlow = uiState;
    }

    public static String generateExportFileName(boolean exportToSingleFile) {
        if (exportToSingleFile) {
            String uuidString = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuidString, "toString(...)");

            kotlinx.datetime.Instant instant = ConvertersKt.toKotlinInstant(java.time.Instant.now());

            LocalDateTime localDateTime = ConvertersKt.toJavaLocalDateTime(TimeZoneKt.toLocalDateTime(instant, TimeZone.Companion.currentSystemDefault()));
            Locale locale = Locale.ROOT;

            // Takes the last eight characters of the UUID, which in its standard text form are hex
            // digits, so the name gets a short random tail.
            String uidSuffix = uuidString.substring(
                    uuidString.length() - 8
            );
            Intrinsics.checkNotNullExpressionValue(uidSuffix, "substring(...)");

            String fileNamePattern = ArgsHashUtil.concat(
                    "NoteMeExport_%02d%02d%02d%02d%02d%02d_",
                    uidSuffix,
                    ".txt"
            );
            // Each value is formatted by %02d, so the year is cut to its last two digits and
            // single-digit values gain a leading zero; for example, hour 9 and minute 5 become 09
            // and 05.
            Object[] formatArgs = new Object[]{
                    localDateTime.getYear() % 100,
                    localDateTime.getMonthValue(),
                    localDateTime.getDayOfMonth(),
                    localDateTime.getHour(),
                    localDateTime.getMinute(),
                    localDateTime.getSecond()
            };
            // The root locale keeps the digits ASCII whatever the device language.
            return String.format(locale, fileNamePattern, Arrays.copyOf(formatArgs, 6));
        }
        // Null when single-file export is off, and the constructor stores it in exportToSingleFile
        // as is.
        return null;
    }
}

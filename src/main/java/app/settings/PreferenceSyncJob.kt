/*
 * Bridges preference changes on settings.prefs into a producer channel. invoke picks one of eight
 * branches by caseId. Each branch builds a SettingsChangeListener over the same scope and
 * settings, often sends the current value first, and registers the listener. It then suspends in
 * awaitClose and unregisters the listener once the channel closes.
 */
package app.settings

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.coroutines.Continuation

// Sends settings values chosen by caseId into the scope and keeps it open until it is closed.
class PreferenceSyncJob(
    private val settings: AppSettings,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val caseId: Int
) : suspend (ProducerScope<Any>) -> Unit {
    /**
     * Never returns while the channel is open: every branch ends in awaitClose, so the calling
     * coroutine stays suspended until the collector stops or the channel is closed.
     */
    override suspend fun invoke(scope: ProducerScope<Any>) {
        // caseId picks the key and the first payload: caseId 2 sends one Pair, caseId 3 sends
        // three separate values, and any value outside 0..6, such as -1 or 9, falls to the else
        // branch.
        when (caseId) {
            0 -> {
                val listener = SettingsChangeListener(scope, settings, 0)
                // Reads with default true, so a key that was never written is reported as enabled.
                val initialState = settings.prefs.getBoolean("app_analytics_enabled", true)
                // trySend does not suspend; its result is not checked, so a value the channel
                // cannot take at that moment is not retried.
                scope.trySend(initialState)
                // Registered only after the first value is sent, so the collector gets the current
                // state before anything else.
                settings.prefs.registerOnSharedPreferenceChangeListener(listener)
                // Suspends until the channel closes or the collector is cancelled, then removes
                // the listener so settings.prefs no longer holds it.
                scope.awaitClose {
                    settings.prefs.unregisterOnSharedPreferenceChangeListener(listener)
                }
            }
            1 -> {
                // Uses the two-argument constructor with settings first and no case number, and
                // sends nothing up front, so the collector has no value until a change arrives.
                val listener = SettingsChangeListener(settings, scope)
                settings.prefs.registerOnSharedPreferenceChangeListener(listener)
                scope.awaitClose {
                    settings.prefs.unregisterOnSharedPreferenceChangeListener(listener)
                }
            }
            2 -> {
                val listener = SettingsChangeListener(scope, settings, 2)
                // Sort field and order travel together as one Pair element, read at the same
                // moment.
                val initialState = Pair(settings.getSortBy(), settings.getSortOrder())
                scope.trySend(initialState)
                settings.prefs.registerOnSharedPreferenceChangeListener(listener)
                scope.awaitClose {
                    settings.prefs.unregisterOnSharedPreferenceChangeListener(listener)
                }
            }
            3 -> {
                val listener = SettingsChangeListener(scope, settings, 3)
                // The three presets go out as three separate elements in order 1, 2, 3, not as one
                // combined value.
                scope.trySend(settings.getPreset1())
                scope.trySend(settings.getPreset2())
                scope.trySend(settings.getPreset3())
                settings.prefs.registerOnSharedPreferenceChangeListener(listener)
                scope.awaitClose {
                    settings.prefs.unregisterOnSharedPreferenceChangeListener(listener)
                }
            }
            4 -> {
                val listener = SettingsChangeListener(scope, settings, 4)
                val initialState = settings.prefs.getBoolean("show_note_summary", true)
                scope.trySend(initialState)
                settings.prefs.registerOnSharedPreferenceChangeListener(listener)
                scope.awaitClose {
                    settings.prefs.unregisterOnSharedPreferenceChangeListener(listener)
                }
            }
            5 -> {
                val listener = SettingsChangeListener(scope, settings, 5)
                val initialState = settings.prefs.getBoolean("app_show_help_us", true)
                scope.trySend(initialState)
                settings.prefs.registerOnSharedPreferenceChangeListener(listener)
                scope.awaitClose {
                    settings.prefs.unregisterOnSharedPreferenceChangeListener(listener)
                }
            }
            6 -> {
                val listener = SettingsChangeListener(scope, settings, 6)
                val initialState = settings.prefs.getBoolean("app_show_whats_new", true)
                scope.trySend(initialState)
                settings.prefs.registerOnSharedPreferenceChangeListener(listener)
                scope.awaitClose {
                    settings.prefs.unregisterOnSharedPreferenceChangeListener(listener)
                }
            }
            else -> {
                // Every caseId other than 0 to 6 builds the listener with case 7 and sends no
                // initial value.
                val listener = SettingsChangeListener(scope, settings, 7)
                settings.prefs.registerOnSharedPreferenceChangeListener(listener)
                scope.awaitClose {
                    settings.prefs.unregisterOnSharedPreferenceChangeListener(listener)
                }
            }
        }
    }
}

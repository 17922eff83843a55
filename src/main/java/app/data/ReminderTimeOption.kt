package app.data

/**
 * When the reminder of a random debug note falls.
 */
enum class ReminderTimeOption {
    YESTERDAY,
    TODAY,
    TOMORROW,
    NEXT_YEAR,
    NEXT_SIX_MONTHS
}

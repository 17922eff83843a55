/*
 * Builds a DateTimes for the system default zone. It picks NoDST when the zone is a bare offset or
 * its rules are a fixed offset, and a plain DateTimes otherwise.
 */
package timezone

import serialization.Serializer
import serializers.TimeZoneSerializer
import java.time.ZoneId
import java.time.ZoneOffset

object TimeZoneFactory {
    fun systemTimeZone(): DateTimes {
        val system = ZoneId.systemDefault()
        return when {
            system is ZoneOffset -> NoDST(system)
            else -> {
                val hasNoDST = try {
                    system.rules.isFixedOffset
                } catch (e: ArrayIndexOutOfBoundsException) {
                    false
                }
                if (hasNoDST) {
                    // A fixed-offset zone must normalize to a plain offset
                    system.normalized() as ZoneOffset
                    NoDST(system)
                } else DateTimes(system)
            }
        }
    }

    fun serializer(): Serializer<DateTimes> = TimeZoneSerializer
}

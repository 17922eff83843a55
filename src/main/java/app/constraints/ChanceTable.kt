package app.constraints

import app.randomtime.ChanceInfo
import app.randomtime.ChanceKinds
import java.util.ArrayList

class ChanceTable {
    constructor(kind: Int) {
        // Kind 2 pre-fills one zero per ChanceKinds.ALL entry so setChance can index any chance;
        // other kinds start empty.
        chances = when (kind) {
            2 -> {
                ArrayList<Any?>().also {
                    for (i in 0 until ChanceKinds.ALL.size)
                        it.add(0)
                }
            }
            else -> ArrayList()
        }
    }

    fun setChance(chance: ChanceInfo, value: Int): ChanceTable {
        when {
            // Accepts 0 to 100 inclusive.
            value < 0 || value >= 101 ->
                error("Invalid chance value for ${chance.name}. it must be b/w [0, 100]")
            // The new value takes the place of the entry it replaces in the sum: with
            // entries 30 and 50, setting the first to 20 sums to 70 and passes.
            chances.fold(value - ((chances.getOrNull(chance.index) as? Number)?.toInt() ?: 0)) { acc, entry -> acc + (entry as Number).toInt() } > 100 -> {
                val currentSum = chances.fold(0) { acc, entry -> acc + (entry as Number).toInt() }
                error("Exceeded total ${currentSum + value}% greater than 100% with chance=${value}% for ${chance.name}")
            }
            else -> chances[chance.index] = value
        }
        return this
    }

    val chances: ArrayList<Any?>
}

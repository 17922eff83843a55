package app.constraints

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import androidx.lifecycle.c1_2
import app.randomtime.ChanceInfo
import app.randomtime.ChanceKinds
import controllers.ChanceTracker
import controllers.EventTracker
import controllers.FlowTracker
import items.Item
import items.ItemGroup
import items.SingleItem
import trackers.SimpleTracker
import trackers.ValueTracker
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

    fun addItems(items: Item) {
        when (val item = items) {
            is SingleItem -> chances.add(item)
            is ItemGroup -> item.items.forEach { chances.add(it as SingleItem) }
        }
    }

    fun setChance(chance: ChanceInfo, value: Int) {
        when {
            // Accepts 0 to 100 inclusive.
            value < 0 || value >= 101 ->
                error("Invalid chance value for ${chance.name}. it must be b/w [0, 100]")
            // The new value is added to every current entry, including the one it replaces: with
            // entries 30 and 50, setting the first to 20 sums to 100 and passes.
            chances.fold(value) { acc, int -> acc + (int as Number).toInt() } > 100 -> {
                val currentSum = chances.fold(0) { acc, int -> acc + (int as Number).toInt() }
                error("Exceeded total ${currentSum + value}% greater than 100% with chance=${value}% for ${chance.name}")
            }
            else -> chances[chance.index] = value
        }
    }

    constructor(trackers: c1_2) {
        // The network constraint is added only on API 28 and above; listOfNotNull drops the null
        // otherwise.
        val needsPermissionConstraint =
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        val chances = listOfNotNull(
            ChanceTracker(trackers.p as ValueTracker, 0),
            ChanceTracker(trackers.q as SimpleTracker),
            ChanceTracker(trackers.s as ValueTracker, 4),
            ChanceTracker(trackers.r as ValueTracker, 2),
            ChanceTracker(trackers.r as ValueTracker, 3),
            FlowTracker(trackers.r as ValueTracker),
            EventTracker(trackers.r as ValueTracker),
            if (needsPermissionConstraint) NetworkConstraintController(
                (trackers.o as Context).getSystemService("connectivity") as ConnectivityManager
            ) else null,
        )
        // Copied into an ArrayList so entries can be added and replaced later.
        this.chances = ArrayList<Any?>(chances)
    }

    val chances: ArrayList<Any?>
}

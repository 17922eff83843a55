package app.navigation

// Library branches of ImportExportHelper.kt (copies of library internals that nothing in the app
// reaches). Kept as they were; this file is left out of the build.
class ImportExportHelperLibraryParts {
import android.content.Context

import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.c1_2

import app.notes.model.TaggedHolder
import com.google.android.gms.internal.measurement.b7_2
import com.google.android.gms.internal.measurement.d7
import com.google.android.gms.internal.measurement.d9_2
import com.google.android.gms.internal.measurement.e9_2
import com.google.android.gms.internal.measurement.f9_2
import com.google.android.gms.internal.measurement.o8_2
import com.google.android.gms.internal.measurement.q7_2
import com.google.android.gms.internal.measurement.q8_2
import com.google.android.gms.internal.measurement.r7_2
import com.google.android.gms.internal.measurement.s7
import com.google.android.gms.internal.measurement.v6_2
import com.google.android.gms.internal.measurement.w6_2
import com.google.android.gms.internal.measurement.x6_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import components.ComponentProvider

import kotlin.math.ceil

class ImportExportHelper(@JvmField val kind: Int) : ValueSupplier, NoteSource, ComponentProvider, ResourceLookup {

    constructor(view: View) : this(12)

    /**
     * Any kind other than 0 to 4, including 5, 12 and 14, takes the last branch, which does not
     * read FlagRegistry.flags first.
     */
    override fun get(): Any? = when (kind) {
        0 -> {
            // Reading these fields makes sure the flag holders are initialized before the flag is read.
            FlagRegistry.flags
            q7_2.p.o.o as r7_2
            s7.b.b() as Boolean
        }

        1 -> {
            FlagRegistry.flags
            b7_2.p.get()
            (d7.m0.b() as Long).toInt()
        }

        2 -> {
            FlagRegistry.flags
            o8_2.p.get()
            q8_2.b.b() as Boolean
        }

        3 -> {
            FlagRegistry.flags
            v6_2.p.o.o as w6_2
            x6_2.a.b() as Boolean
        }

        4 -> {
            FlagRegistry.flags
            b7_2.p.get()
            d7.a.b() as Long
        }

        else -> {
            d9_2.p.o.o as e9_2
            f9_2.a.b() as Boolean
        }
    }

    override fun getResourceId(context: Context, name: String): Int =
        ResourceHelper.getResourceId(context, name)

    override fun getResourceIdOrDefault(context: Context, name: String, flag: Boolean): Int =
        ResourceHelper.getResourceIdOrDefault(context, name, flag)

    override fun create(container: c1_2): Any? = AnalyticsConnectorRegistrar.zza(container)

    /**
     * Sets the elevation on a CardView's background drawable and adjusts padding accordingly.
     */
    fun setCardElevation(holder: TaggedHolder, elevation: Float) {
        val drawable = holder.target as r.a_2

        // The elevation argument is what gets stored as the drawable's cornerRadius and compared
        // with it below.
        val cornerRadius = elevation
        val card = holder.extra as CardView
        val addPadding = card.useCompatPadding
        val mCompatPadding = card.preventCornerOverlap
        // The drawable is only touched when something changed. All three properties are set before
        // b(null) and invalidateSelf, so both see the new values.
        if (cornerRadius != drawable.cornerRadius
            || drawable.useCompatPadding != addPadding
            || drawable.preventCornerOverlap != mCompatPadding
        ) {
            drawable.cornerRadius = cornerRadius
            drawable.useCompatPadding = addPadding
            drawable.preventCornerOverlap = mCompatPadding
            drawable.b(null)
            drawable.invalidateSelf()
        }

        // Without compat padding, the content padding is reset to zero.
        if (!card.useCompatPadding) {
            holder.setCardContentPadding(0, 0, 0, 0)
            return
        }

        // Read after the update above, so the padding uses the new values.
        val shadowDrawable = holder.target as r.a_2
        val cornerRadius2 = shadowDrawable.cornerRadius
        val maxShadowSize = shadowDrawable.shadowSize

        // ceil rounds fractional padding up to whole pixels, so 4.2 becomes 5. The same value is
        // used left and right, and top and bottom.
        val hPadding = ceil(
            ShadowPadding.horizontal(
                cornerRadius2,
                maxShadowSize,
                card.preventCornerOverlap
            ).toDouble()
        ).toInt()
        val vPadding = ceil(
            ShadowPadding.vertical(
                cornerRadius2,
                maxShadowSize,
                card.preventCornerOverlap
            ).toDouble()
        ).toInt()
        holder.setCardContentPadding(
            hPadding,
            vPadding,
            hPadding,
            vPadding
        )
    }


        @JvmField
        var instance: ImportExportHelper? = null

        @JvmField
        val cardElevation = ImportExportHelper(0)

        @JvmField
        val fontSize = ImportExportHelper(1)

        @JvmField
        val swipeDelete = ImportExportHelper(2)

        @JvmField
        val noteBorderSize = ImportExportHelper(3)

        @JvmField
        val noteCornerRadius = ImportExportHelper(4)

        @JvmField
        val showColorPickerOnAddTag = ImportExportHelper(5)

        @JvmField
        val fallbackFlag = ImportExportHelper(14)


}

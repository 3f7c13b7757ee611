package app.storage

import android.content.Intent
import kotlin.reflect.KProperty

/**
 * Delegates a property to a Long extra of an Intent; the extra's key defaults to the property name.
 */
class LongExtraDelegate(private val extraName: String? = null) {

    /**
     * An explicit extraName wins over the property name.
     */
    private fun resolveKey(property: KProperty<*>): String {
        return extraName ?: property.name
    }

    /**
     * Returns -1L when the extra is absent, so the result is never null.
     */
    operator fun getValue(intent: Intent, property: KProperty<*>): Long? {
        return intent.getLongExtra(resolveKey(property), -1L)
    }

    operator fun setValue(intent: Intent, property: KProperty<*>, value: Long?) {
        intent.putExtra(resolveKey(property), value)
    }
}

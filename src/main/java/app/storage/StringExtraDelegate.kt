package app.storage

import android.content.Intent
import kotlin.reflect.KProperty

/**
 * Delegates a property to a String extra of an Intent; the extra's key defaults to the property name.
 */
class StringExtraDelegate(private val extraName: String? = null) {

    /**
     * An explicit extraName wins over the property name.
     */
    private fun resolveKey(property: KProperty<*>): String {
        return extraName ?: property.name
    }

    /**
     * Returns null when the extra is absent.
     */
    operator fun getValue(intent: Intent, property: KProperty<*>): String? {
        return intent.getStringExtra(resolveKey(property))
    }

    operator fun setValue(intent: Intent, property: KProperty<*>, value: String?) {
        intent.putExtra(resolveKey(property), value)
    }
}

package app.storage

import android.content.Intent
import kotlin.reflect.KProperty

/**
 * Delegates a property to an Int extra of an Intent; the extra's key defaults to the property name.
 */
class IntExtraDelegate(private val extraName: String? = null) {

    /**
     * An explicit extraName wins over the property name.
     */
    private fun resolveKey(property: KProperty<*>): String {
        return extraName ?: property.name
    }

    /**
     * Returns -1 when the extra is absent, so the result is never null.
     */
    operator fun getValue(intent: Intent, property: KProperty<*>): Int? {
        return intent.getIntExtra(resolveKey(property), -1)
    }

    operator fun setValue(intent: Intent, property: KProperty<*>, value: Int?) {
        intent.putExtra(resolveKey(property), value)
    }
}

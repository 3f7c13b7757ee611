package app.storage

import android.content.Intent
import kotlin.reflect.KProperty

/**
 * Delegates a property to a String list extra of an Intent; the extra's key defaults to the property name.
 */
class StringListExtraDelegate(private val extraName: String? = null) {

    /**
     * An explicit extraName wins over the property name.
     */
    private fun resolveKey(property: KProperty<*>): String {
        return extraName ?: property.name
    }

    operator fun getValue(intent: Intent, property: KProperty<*>): Collection<String>? {
        return intent.getStringArrayListExtra(resolveKey(property))
    }

    /**
     * The Intent API needs an ArrayList, so any Collection is copied into one. A null value stores
     * null.
     */
    operator fun setValue(intent: Intent, property: KProperty<*>, value: Collection<String>?) {
        intent.putStringArrayListExtra(resolveKey(property), value?.let { ArrayList(it) })
    }
}

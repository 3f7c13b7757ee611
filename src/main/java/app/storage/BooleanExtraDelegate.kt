package app.storage

import android.content.Intent
import kotlin.reflect.KProperty

/**
 * Delegates a property to a Boolean extra of an Intent; the extra's key is the property name.
 */
class BooleanExtraDelegate {

    /**
     * Returns false when the extra is absent.
     */
    operator fun getValue(intent: Intent, property: KProperty<*>): Boolean {
        return intent.getBooleanExtra(property.name, false)
    }

    operator fun setValue(intent: Intent, property: KProperty<*>, value: Boolean) {
        intent.putExtra(property.name, value)
    }
}

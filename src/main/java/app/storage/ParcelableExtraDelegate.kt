package app.storage

import android.content.Intent
import android.os.Parcelable
import kotlin.reflect.KProperty

/**
 * Delegates a property to a Parcelable extra of an Intent; the extra's key defaults to the property name.
 */
class ParcelableExtraDelegate(private val extraName: String? = null) {

    /**
     * An explicit extraName wins over the property name.
     */
    private fun resolveKey(property: KProperty<*>): String {
        return extraName ?: property.name
    }

    /**
     * Returns null when the extra is absent or the stored value is not Parcelable.
     */
    operator fun getValue(intent: Intent, property: KProperty<*>): Parcelable? {
        return intent.getParcelableExtra(resolveKey(property))
    }

    operator fun setValue(intent: Intent, property: KProperty<*>, value: Parcelable?) {
        intent.putExtra(resolveKey(property), value)
    }
}

/*
 * The resource-id overloads look the string up through the given context and pass it to the String
 * overloads, which create a Toast and show it at once. Callers reach the single shared object
 * through the companion's instance.
 */
package app.storage

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows short and long toasts on the context it is handed. */
class ToastUtils private constructor() {

    fun showShort(context: Context, @StringRes message: Int) = showShort(context, context.getString(message))

    fun showShort(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    fun showLong(context: Context, @StringRes message: Int) = showLong(context, context.getString(message))

    fun showLong(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    companion object {
        val instance = ToastUtils()
    }
}

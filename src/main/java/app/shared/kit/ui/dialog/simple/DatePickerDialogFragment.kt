/*
 * Dialog that inflates the date layout and reports the chosen date through a callback when the
 * user confirms.
 */
package app.shared.kit.ui.dialog.simple

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.jalnodor.client.fast.R
import com.ycuwq.datepicker.date.DatePicker

/** Birthday picker (dialog_date): tvConfirm hands the picked year, month (1-12) and day to [onDateSet]. */
class DatePickerDialogFragment : DialogFragment() {
    var onDateSet: ((year: Int, month: Int, dayOfMonth: Int) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_date, container, false)
        val datePicker = view.findViewById<DatePicker>(R.id.datePicker)
        // textPrimary cancels: it closes the dialog without calling onDateSet.
        view.findViewById<View>(R.id.textPrimary).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tvConfirm).setOnClickListener {
            // The date is read before dismiss. With no onDateSet set, confirming only closes the
            // dialog.
            onDateSet?.invoke(datePicker.year, datePicker.month, datePicker.day)
            dismiss()
        }
        return view
    }
}

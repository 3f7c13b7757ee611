/*
 * A two-option sex picker popup. Tapping a row stores that option's localized string in selectSex
 * and restyles both rows so that only the tapped one looks selected. Confirm closes the popup and
 * passes the stored string to onConfirmClickListener. Cancel and a tap on the outer area close it
 * without calling back. Before the popup is used, bindContent selects a row from the saved login
 * gender by simulating a click.
 */
package app.ui.gender

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import com.jalnodor.client.fast.R
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.storage.getPreference
import common.view.BarmakTextView

class GenderSelectPopup(context: Activity) : BasePopupWindow(context, R.layout.pop_gender_select) {

    /**
     * Receives the localized string of the chosen option. It is never called if no listener is
     * set.
     */
    var onConfirmClickListener: ((sex: String) -> Unit)? = null
    /**
     * Starts empty and is set by the row handlers. The preselection at the end of bindContent
     * clicks one row, so the value is set before the user can confirm.
     */
    private var selectSex: String = ""
    override fun initViews() {

    }

    override fun bindContent(view: View?) {
        view?.apply {
            val tvCancel = findViewById<BarmakTextView>(R.id.tvCancel)
            val tvConfirm = findViewById<BarmakTextView>(R.id.tvConfirm)
            val tvBoy = findViewById<BarmakTextView>(R.id.tvBoy)
            val tvGirl = findViewById<BarmakTextView>(R.id.tvGirl)
            val ivBoy = findViewById<ImageView>(R.id.ivBoy)
            val ivGirl = findViewById<ImageView>(R.id.ivGirl)
            val clBoy = findViewById<ConstraintLayout>(R.id.clBoy)
            val clGirl = findViewById<ConstraintLayout>(R.id.clGirl)
            val clAll = findViewById<ConstraintLayout>(R.id.clAll)
            tvCancel.setOnClickListener {
                //取消
                dismiss()
            }
            tvConfirm.setOnClickListener {
                //确定
                dismiss()
                // This runs after dismiss(), so the listener sees the popup already closed.
                onConfirmClickListener?.invoke(selectSex)
            }
            // Each row handler sets the text color, icon and background of both rows, not just its
            // own, so switching back and forth never leaves both rows highlighted. The clBoy
            // handler mirrors this one.
            clGirl.setOnClickListener {
                //选择女性
                selectSex = resources.getString(skin.support.R.string.sex_girl)
                tvConfirm.setTextColor(ContextCompat.getColor(tvConfirm.context, R.color.green_22C96A))
                tvConfirm.isClickable = true

                tvBoy.setTextColor(ContextCompat.getColor(context, R.color.black_181818))
                tvGirl.setTextColor(ContextCompat.getColor(context, R.color.green_22C96A))

                ivGirl.setImageResource(R.drawable.ic_woman_select)
                ivBoy.setImageResource(R.drawable.ic_man_noselect)

                clGirl.background = ContextCompat.getDrawable(context, R.drawable.shape_sex_select_bg)
                clBoy.setBackgroundColor(ContextCompat.getColor(context, skin.support.R.color.white))
            }
            clBoy.setOnClickListener {
                //选择男性
                selectSex = resources.getString(skin.support.R.string.sex_boy)
                tvConfirm.setTextColor(ContextCompat.getColor(tvConfirm.context, R.color.green_22C96A))
                tvConfirm.isClickable = true

                tvGirl.setTextColor(ContextCompat.getColor(context, R.color.black_181818))
                tvBoy.setTextColor(ContextCompat.getColor(context, R.color.green_22C96A))

                ivGirl.setImageResource(R.drawable.ic_woman_noselect)
                ivBoy.setImageResource(R.drawable.ic_man_select)

                clBoy.background = ContextCompat.getDrawable(context, R.drawable.shape_sex_select_bg)
                clGirl.setBackgroundColor(ContextCompat.getColor(context, skin.support.R.color.white))
            }
            clAll.setOnClickListener {
                //点击空白
                dismiss()
            }

            // A saved value of 1 or 3 selects the boy row and any other value selects the girl
            // row. If nothing is saved, the default of 1 selects the boy row. performClick reuses
            // the handlers above, so selectSex and the styling are set the same way as a real tap.
            when(getPreference("LOGIN_GENDER", 1)) {
                1, 3 -> clBoy.performClick()
                else -> clGirl.performClick()
            }
        }
    }
}

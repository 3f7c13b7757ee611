/*
 * Popup that offers the camera or the album as the avatar source. Each choice runs its callback,
 * and cancel just closes the popup.
 */
package app.shared.kit.ui.dialog.popup

import android.app.Activity
import android.view.View
import app.ui.gender.BasePopupWindow
import com.jalnodor.client.fast.R

/** Avatar source popup (pop_pic_select): camera, album, cancel. */
class AvatarSelectPopup(context: Activity) : BasePopupWindow(context, R.layout.pop_pic_select) {
    var onCameraClick: (() -> Unit)? = null
    var onAlbumClick: (() -> Unit)? = null

    override fun initViews() {}

    override fun bindContent(view: View?) {
        view?.apply {
            // The popup is dismissed before the callback runs, and a null callback leaves only the
            // dismissal.
            findViewById<View>(R.id.tvFirst).setOnClickListener { dismiss(); onCameraClick?.invoke() }
            findViewById<View>(R.id.tvSecond).setOnClickListener { dismiss(); onAlbumClick?.invoke() }
            findViewById<View>(R.id.tvThird).setOnClickListener { dismiss() }
        }
    }
}

/*
 * Builds the tab from a view binding that lives only between onCreateView and onDestroyView.
 * onViewCreated labels the rows and wires each one to start its own screen. The head image and the
 * name text share one listener that checks sign-in at click time. onResume refreshes the name
 * text. A member counts as signed in only when the stored token is non-empty.
 */
package com.jalnodor.client.fast.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.storage.NICK_NAME_KEY
import app.storage.TOKEN_KEY
import app.storage.getPreference
import app.ui.binding.FragmentMineBinding
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.about.AboutUsActivity
import com.jalnodor.client.fast.login.LoginPhoneActivity
import com.jalnodor.client.fast.mine.MineEmoticonActivity
import com.jalnodor.client.fast.mine.MineSkinActivity
import com.jalnodor.client.fast.mine.MineWordbankActivity
import com.jalnodor.client.fast.persondata.PersonDataActivity
import com.jalnodor.client.fast.setting.SettingActivity

/** The main screen's "mine" tab: the member's head (sign-in, or the profile once signed in) and one row per own screen. */
class MineFragment : Fragment() {
    /**
     * Null outside the view's lifetime, so the fragment holds no destroyed views; every use goes
     * through a null check.
     */
    private var binding: FragmentMineBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMineBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Skips all wiring when no binding exists.
        val b = binding ?: return
        b.itemText1.setText(R.string.module_my_emoticon)
        b.itemText2.setText(R.string.module_my_skin)
        b.itemText3.setText(R.string.module_mine_Wordbank)
        b.itemText4.setText(R.string.mine_setting)
        b.titleText.setText(R.string.about_us)
        b.cardView1.setOnClickListener { MineEmoticonActivity.start(it.context) }
        b.entryLayout4.setOnClickListener { MineSkinActivity.start(it.context) }
        b.entryLayout7.setOnClickListener { MineWordbankActivity.launch(it.context) }
        b.entryLayout5.setOnClickListener { SettingActivity.start(it.context) }
        b.entryLayout1.setOnClickListener { AboutUsActivity.startAboutUs(it.context) }
        // The check runs on each click, so signing in elsewhere takes effect without rebinding.
        val openHead = View.OnClickListener {
            if (isLoggedIn()) PersonDataActivity.launch(it.context) else LoginPhoneActivity.start(it.context)
        }
        b.headImage.setOnClickListener(openHead)
        b.itemText5.setOnClickListener(openHead)
    }

    override fun onResume() {
        super.onResume()
        // Signing in or out happens on other screens, so the head text is read again on return.
        binding?.itemText5?.text = if (isLoggedIn()) getPreference(NICK_NAME_KEY, "") else getString(R.string.login)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is destroyed; onResume's safe call then skips the text update.
        binding = null
    }

    /**
     * The token defaults to an empty string, so a missing token reads as signed out.
     */
    private fun isLoggedIn() = getPreference(TOKEN_KEY, "").isNotEmpty()
}

/*
 * Edits the nickname passed in the launch intent, with a 16-character limit and a live counter,
 * and saves it when the title's next button is pressed. The steps run in this order. onNextClick
 * checks the trimmed text, shows the overlay and calls modifyPersonData. When modifySuccess fires,
 * the observer registered in initTitle stores the field's trimmed text in preferences and closes
 * the screen.
 */
package com.jalnodor.client.fast.persondata

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import app.storage.putPreference
import app.ui.showLongToast
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.base.BaseVmActivity

/** Edits the nickname: the title's next text saves it to the profile (editmydata) and to LOGIN_NICK_NAME. */
class UpdateNickNameActivity : BaseVmActivity<UpdateNickNameViewModel>() {

    companion object {
        private const val MAX_LENGTH = 16

        fun launch(context: Context, nickName: String) {
            context.startActivity(Intent(context, UpdateNickNameActivity::class.java).putExtra("nick_name", nickName))
        }
    }

    private val edtNickname get() = findViewById<EditText>(R.id.edtNickname)

    override fun getViewModelClass() = UpdateNickNameViewModel::class.java
    override fun getLayoutId() = R.layout.activity_update_nickname

    override fun initView() {
        hideLoadState()
        setTitleRes(R.string.update_nickname)
        setNextTextRes(R.string.save)
        // The filter also applies to setText, so a longer starting nickname is cut as well, and
        // the counter never goes past 16/16.
        edtNickname.filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
        edtNickname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.tvCount).text = "${s?.length ?: 0}/$MAX_LENGTH"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // This is set after the watcher is attached, so the counter already counts the starting
        // name; a six-letter name shows 6/16. A missing extra leaves the field empty, and the
        // counter then shows 0/16.
        edtNickname.setText(intent.getStringExtra("nick_name"))
        findViewById<View>(R.id.imageView).setOnClickListener { edtNickname.setText("") }
    }

    override fun initTitle() {
        viewModel.modifySuccess.observe(this, Observer {
            putPreference("LOGIN_NICK_NAME", edtNickname.text.toString().trim())
            finish()
        })
    }

    override fun onNextClick() {
        val nickName = edtNickname.text.toString().trim()
        // Input that is blank or only spaces stops here, so no request is sent.
        if (nickName.isEmpty()) {
            showLongToast(R.string.please_input_nickname)
            return
        }
        showLoadingOverlay()
        // The lambda passed to modifyPersonData hides the overlay that was shown just above.
        viewModel.modifyPersonData(nickName) { hideLoadingView() }
    }

    override fun initListener() {}

    override fun initData() {}
}

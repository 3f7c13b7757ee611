/*
 * Profile-editing screen that shows the avatar, gender, birthday and nickname saved in preferences
 * and lets the user change each one through the view model. A picked avatar comes back in
 * onActivityResult, where it is checked, compressed and uploaded. The headInfo result then
 * triggers the profile update, and modifyAvatarSuccess stores and redraws the new URL. Gender and
 * birthday change their labels at once but are written to preferences only when the matching
 * success LiveData emits. Page start and end are reported in onStart and onStop.
 */
package com.jalnodor.client.fast.persondata

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.shared.kit.ui.click.CacheClickGuard
import app.shared.kit.ui.dialog.popup.AvatarSelectPopup
import app.ui.gender.GenderSelectPopup
import app.shared.kit.ui.dialog.simple.DatePickerDialogFragment
import app.shared.kit.ui.dialog.simple.LogoutPopup
import app.util.getFileMimeType
import app.image.glide.ImageOptions2 as ImageOptions
import app.image.glide.loadImage
import common.lib.report.KeyRecordTracker
import base.common.report.UserSession
import app.ui.showLongToast
import app.storage.StringExtraDelegate
import app.storage.clearLoginData
import app.storage.getPreference
import app.storage.putPreference
import com.alibaba.android.arouter.facade.annotation.Route
import common.support.base.BaseApp
import com.jalnodor.client.fast.R
import com.jalnodor.client.fast.base.BaseVmActivity
import com.jalnodor.client.fast.ext.compressPicWithLuBan
import com.jalnodor.client.fast.utils.PicSelectUtils
import common.view.BarmakTextView
import java.io.File
import net.obrinex.bigdatasdk.BigDataSDK

@Route(path = "/main/person/data")
class PersonDataActivity : BaseVmActivity<PersonDataViewModel>(){

	override fun getViewModelClass() = PersonDataViewModel::class.java
	override fun getLayoutId() = R.layout.activity_person_data

	companion object {
		/**
		 * Intent extension backed by the "action_from" string extra, so callers can tag the intent
		 * before calling launchWithIntent.
		 */
		var Intent.PERSONDATA_FROM_SOURCE by StringExtraDelegate("action_from")

		fun launch(context: Context) {
			val intent = Intent(context, PersonDataActivity::class.java)
			context.startActivity(intent)
		}

		fun launchWithIntent(context: Context, intent: Intent) {
			// Retargets the caller's own intent by class name so that any extras already on it are
			// delivered here; the string must match this class's package and name.
			intent.setClassName(context, "com.jalnodor.client.fast.persondata.PersonDataActivity")
			context.startActivity(intent)
		}
	}

	/**
	 * Because onFinished is crossinline, it runs inside the compression callback and cannot return
	 * from the caller. Compression errors show the unsupported-format toast.
	 */
	private inline fun compressPic(filePathList: List<String>, crossinline onFinished: (result: List<File>) -> Unit) {
		BaseApp.getAppContext().compressPicWithLuBan(
			picPathList = filePathList,
			onError = { showLongToast(R.string.nonsupport_pic_format_text) },
			onFinished = { onFinished(it) }
		)
	}

	override fun initData() {
		val ivHead = findViewById<ImageView>(R.id.ivHead)
		ivHead.loadImage(getPreference("LOGIN_AVATAR", ""),
			ImageOptions().apply {
				placeholder(R.drawable.ic_person_head)
				error(R.drawable.ic_person_head)
				circleCrop(true)
			}
		)

		// A stored 1 shows the boy label and 2 the girl label. Any other value, including the
		// default 3 when nothing is saved, shows the grey prompt. The inner default of 1 never
		// applies, because this branch runs only for a stored 1 or 2.
		if (getPreference("LOGIN_GENDER", 3) == 1 || getPreference("LOGIN_GENDER", 3) == 2) {
			val tvSex = findViewById<BarmakTextView>(R.id.tvSex)
			tvSex.text =
				if (getPreference("LOGIN_GENDER", 1) == 1) getString(R.string.sex_boy) else getString(
					R.string.sex_girl)
			tvSex.setTextColor(Color.parseColor("#181818"))
		} else {
			val tvSex = findViewById<BarmakTextView>(R.id.tvSex)
			tvSex.text = getString(R.string.please_choose)
			tvSex.setTextColor(Color.parseColor("#979797"))
		}

		// An empty stored birthday means none is set, so the grey prompt is shown instead.
		if (getPreference("LOGIN_BIRTH", "").length > 0) {
			val tvBirthday = findViewById<BarmakTextView>(R.id.tvBirthday)
			tvBirthday.text = getPreference("LOGIN_BIRTH", "")
			tvBirthday.setTextColor(Color.parseColor("#181818"))
		} else {
			val tvBirthday = findViewById<BarmakTextView>(R.id.tvBirthday)
			tvBirthday.text = getString(R.string.please_choose)
			tvBirthday.setTextColor(Color.parseColor("#979797"))
		}
	}

	override fun initListener() {
		findViewById<ConstraintLayout>(R.id.clHead).setOnClickListener {
			// The guard is keyed by view id and drops rapid repeat taps, so only one popup opens.
			if (!CacheClickGuard.isRepeatClick(R.id.clHead)) {
				AvatarSelectPopup(this).apply {
					// The CAMERA or ALBUM constant doubles as the request code that
					// onActivityResult matches.
					onCameraClick = {
						PicSelectUtils.selectPicture(this@PersonDataActivity, PicSelectUtils.CAMERA)
					}
					onAlbumClick = {
						PicSelectUtils.selectPicture(this@PersonDataActivity, PicSelectUtils.ALBUM)
					}
					show(this@PersonDataActivity.findViewById<ConstraintLayout>(R.id.clAll))
				}
			}
		}

		// The current nickname is passed in; this screen's label is refreshed from preferences in
		// onResume when the user returns.
		findViewById<ConstraintLayout>(R.id.clNiceName).setOnClickListener {
			UpdateNickNameActivity.launch(this@PersonDataActivity,
				getPreference("LOGIN_NICK_NAME", ""))
		}

		findViewById<ConstraintLayout>(R.id.clSex).setOnClickListener {
			if (!CacheClickGuard.isRepeatClick(R.id.clSex)) {
				GenderSelectPopup(this).apply {
					// The gender code comes from comparing the chosen label with sex_boy: a match
					// sends 1, anything else sends 2. The label changes right away, while the
					// preference is written only by the modifyGenderSuccess observer.
					onConfirmClickListener = { sexStr ->
						this@PersonDataActivity.findViewById<BarmakTextView>(R.id.tvSex).apply {
							this.text = sexStr
							setTextColor(ContextCompat.getColor(this@PersonDataActivity,
								R.color.black_181818))
						}
						showLoadingOverlay()
						viewModel.modifyPersonGender(if (sexStr == getString(R.string.sex_boy)) 1 else 2
						) {
							hideLoadingView()
						}
					}
					show(this@PersonDataActivity.findViewById<ConstraintLayout>(R.id.clAll))
				}
			}
		}

		findViewById<ConstraintLayout>(R.id.clBirthday).setOnClickListener {
			if (!CacheClickGuard.isRepeatClick(R.id.clBirthday)) {
				DatePickerDialogFragment().apply {
					// Month and day are zero-padded, so 2001, 3, 7 becomes "2001-03-07". The month
					// is used exactly as the picker delivers it.
					onDateSet = { year, month, dayOfMonth ->
						val monthFormat = String.format("%02d", month)
						val day = String.format("%02d", dayOfMonth)
						val selectBirthday = "$year-$monthFormat-$day"
						showLoadingOverlay()
						viewModel.modifyPersonBirthday(selectBirthday) {
							hideLoadingView()
						}
						this@PersonDataActivity.findViewById<BarmakTextView>(R.id.tvBirthday).apply {
							this.text = selectBirthday
							setTextColor(ContextCompat.getColor(this@PersonDataActivity,
								R.color.black_181818))
						}
					}
				}.show(supportFragmentManager, "DatePickerDialogFragment")
			}
		}

		findViewById<BarmakTextView>(R.id.tvLoginOut).setOnClickListener {
			if (!CacheClickGuard.isRepeatClick(R.id.tvLoginOut)) {
				LogoutPopup(this).apply {
					// SDK user info is cleared first, then the stored login data, and then the
					// screen closes.
					onConfirm = {
						BigDataSDK.clearUserInfo()
						clearLoginData()
						finish()
					}
					show()
				}
			}
		}
	}

	override fun initView() {
		hideLoadState()
		setTitle(getString(R.string.person_info))
	}

	override fun initTitle() {
		// These observers are tied to this activity's lifecycle, so they stop delivering once it
		// is destroyed.
		viewModel.apply {
			// The uploaded picture is then saved to the profile; its full URL comes back through
			// modifyAvatarSuccess.
			headInfo.observe(this@PersonDataActivity, Observer { modifyPersonAvatar(it.url, it.full_url) })
			// Saving the URL under LOGIN_AVATAR lets initData show the new avatar on the next
			// launch.
			modifyAvatarSuccess.observe(this@PersonDataActivity, Observer {url->
				putPreference("LOGIN_AVATAR", url)

				findViewById<ImageView>(R.id.ivHead).loadImage(
					url,
					ImageOptions().apply {
						placeholder(R.drawable.ic_person_head)
						error(R.drawable.ic_person_head)
						circleCrop(true)
					}
				)
			})
			// The returned value is stored as-is and read back by initData as 1 or 2.
			modifyGenderSuccess.observe(this@PersonDataActivity, Observer { putPreference("LOGIN_GENDER", it) })
			modifyBirthdaySuccess.observe(this@PersonDataActivity, Observer { putPreference("LOGIN_BIRTH", it) })
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// A null intent, for example from a cancelled picker, skips all handling.
		data?.also {
			if (requestCode == PicSelectUtils.ALBUM || requestCode == PicSelectUtils.CAMERA) {
				val filePathList = it.getStringArrayListExtra("select_result")
				if (filePathList.isNullOrEmpty()) {
					showLongToast(R.string.nonsupport_pic_format_text)
					return
				}
				// Only the first selected path is validated.
				val file = File(filePathList.first())
				if (!file.exists()) {
					showLongToast(R.string.nonsupport_pic_format_text)
					return
				}
				val fileMimeType: String = file.getFileMimeType() ?: ""
				// The MIME type is matched by suffix, so "image/png" and "image/jpeg" pass. A null
				// type becomes "" and is rejected.
				if (!(fileMimeType.endsWith("png") || fileMimeType.endsWith("jpg") || fileMimeType.endsWith("jpeg"))) {
					showLongToast(R.string.nonsupport_pic_format_text)
					return
				}
				// All selected paths are compressed, but only the first result is uploaded. The
				// overlay appears once compression finishes and is hidden in the upload callback.
				compressPic(filePathList) { fileList ->
					showLoadingOverlay()
					viewModel.upLoadHeadInfo(fileList[0]) {
						hideLoadingView()
					}
				}
			}
		}

	}

	override fun onResume() {
		super.onResume()
		// The nickname is re-read on every resume so that an edit made in UpdateNickNameActivity
		// shows on return.
		findViewById<BarmakTextView>(R.id.tvNickName).text =
			getPreference("LOGIN_NICK_NAME", "")
	}

    override fun onStart() {
        super.onStart()
        // The page id comes from UserSession and pairs with the end report sent in onStop.
        KeyRecordTracker.reportPageStart(UserSession.pageId())
    }

    override fun onStop() {
        UserSession.run {
            // The end report carries UserSession's single extra key/value pair and is sent before
            // super.onStop.
            KeyRecordTracker.reportRecordedPageEnd(
                pageId(),
                mapOf(
                    extraKey() to extraValue()
                )
            )
        }
        super.onStop()
    }
}

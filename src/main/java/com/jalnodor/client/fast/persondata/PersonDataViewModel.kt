/*
 * Sends profile edits (avatar, birthday, gender) and avatar image uploads to the API through
 * BaseViewModel's launch, and reports each result through its own LiveData. Each request passes
 * launch a block, an error and a finish lambda. The block calls apiData() on the response and only
 * then sets the matching LiveData, so observers get a value only after that call returns. Callers
 * pass hideLoading to dismiss their progress indicator, and it is handed to all three lambdas.
 */
package com.jalnodor.client.fast.persondata

import androidx.lifecycle.MutableLiveData
import com.jalnodor.client.fast.api.domain.UpLoadPicData
import com.jalnodor.client.fast.base.BaseViewModel
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class PersonDataViewModel : BaseViewModel() {

    /**
     * Set only by upLoadHeadInfo, from the upload response.
     */
    val headInfo: MutableLiveData<UpLoadPicData> = MutableLiveData()
    val modifyAvatarSuccess: MutableLiveData<String?> = MutableLiveData()
    val modifyGenderSuccess: MutableLiveData<Int?> = MutableLiveData()
    val modifyBirthdaySuccess: MutableLiveData<String?> = MutableLiveData()

    /**
     * Only avatar is sent to the API, while fullAvatar is what observers of modifyAvatarSuccess
     * receive.
     */
    fun modifyPersonAvatar(
        avatar: String? = null,
        fullAvatar: String? = null,
        hideLoading: (() -> Unit)? = null
    ) {
        launch(
            block = {
                apiService.modifyPersonData(avatar = avatar).apiData()
                modifyAvatarSuccess.value = fullAvatar
                hideLoading?.invoke()
            },
            error = { hideLoading?.invoke() },
            finish = { hideLoading?.invoke() }
        )
    }

    /**
     * Only birth is passed to modifyPersonData, so the other named arguments keep their defaults
     * in apiService. modifyPersonGender does the same with gender.
     */
    fun modifyPersonBirthday(
        birthday: String? = null,
        hideLoading: (() -> Unit)? = null
    ) {
        launch(
            block = {
                apiService.modifyPersonData(
                    birth = birthday,
                ).apiData()
                modifyBirthdaySuccess.value = birthday
                hideLoading?.invoke()
            },
            error = { hideLoading?.invoke() },
            finish = { hideLoading?.invoke() }
        )
    }

    fun modifyPersonGender(
        gender: Int? = null,
        hideLoading: (() -> Unit)? = null
    ) {
        launch(
            block = {
                apiService.modifyPersonData(
                    gender = gender,
                ).apiData()
                modifyGenderSuccess.value = gender
                hideLoading?.invoke()
            },
            error = { hideLoading?.invoke() },
            finish = { hideLoading?.invoke() }
        )
    }

    // 上传头像
    fun upLoadHeadInfo(file: File, hideLoading: (() -> Unit)? = null) {
        // The multipart form carries a fixed "classify" field of "1" and a "file" part that uses
        // the file's own name and an octet-stream type. Here the block does not call hideLoading,
        // so it runs only from error or finish. headInfo is set through value, which LiveData only
        // accepts on the main thread.
        launch(
            block = {
                val requestBody: MultipartBody.Builder =
                    MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("classify", "1")
                        .addFormDataPart(
                            "file",
                            file.name,
                            file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
                        )
                val requestBodyResult = requestBody.build()
                headInfo.value = apiService.uploadPic(requestBodyResult).apiData()
            },
            error = { hideLoading?.invoke() },
            finish = { hideLoading?.invoke() }
        )
    }

}

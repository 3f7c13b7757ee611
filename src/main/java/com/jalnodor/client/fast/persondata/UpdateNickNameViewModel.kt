/*
 * Asks the API to change the user's nickname and sets modifySuccess to true afterwards, sending
 * the stored LOGIN_NICK_NAME preference when no nickname is given; each of the three blocks handed
 * to launch calls hideLoading.
 */
package com.jalnodor.client.fast.persondata

import androidx.lifecycle.MutableLiveData
import com.jalnodor.client.fast.base.BaseViewModel
import app.storage.getPreference

class UpdateNickNameViewModel : BaseViewModel() {

    //修改用户昵称成功
    val modifySuccess = MutableLiveData<Boolean>()

    //修改用户昵称
    fun modifyPersonData(
        nickName: String? = getPreference("LOGIN_NICK_NAME", ""),
        hideLoading: (() -> Unit)? = null
    ) {
        launch(
            {
                apiService
                    .modifyPersonData(nickName = nickName)
                    .apiData()
                // Set only after apiData returns within this block.
                modifySuccess.value = true
                hideLoading?.invoke()
            },
            {
                hideLoading?.invoke()
            },
            {
                hideLoading?.invoke()
            }
        )
    }
}

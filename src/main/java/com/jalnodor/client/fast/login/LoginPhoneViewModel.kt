package com.jalnodor.client.fast.login

import androidx.lifecycle.MutableLiveData
import com.jalnodor.client.fast.api.domain.MyConfigData
import com.jalnodor.client.fast.api.domain.PhoneCodeData
import com.jalnodor.client.fast.base.BaseViewModel
import common.support.model.login.LoginData
import kotlinx.coroutines.Job

class LoginPhoneViewModel : BaseViewModel() {
    val sendCode = MutableLiveData<PhoneCodeData?>()
    val loginData = MutableLiveData<LoginData?>()
    val configDataLive = MutableLiveData<MyConfigData?>()

    fun getMyConfig(memberId: String): Job {
        return launch({
            val data = apiService.getMyConfig(memberId).apiData()
            configDataLive.value = data
        })

    }

    /**
     * hideLoading runs on success and on both failure branches, so the caller's loading state
     * always ends; errorAction runs only on failure.
     */
    fun getPhone(phone: String, errorAction: (() -> Unit)?, hideLoading: (() -> Unit)? = null) {
        launch({
            val phoneCodeData = apiService.getSmsVerifyCode(phone).apiData()
            sendCode.value = phoneCodeData
            hideLoading?.invoke()
        }, {
            errorAction?.invoke()
            hideLoading?.invoke()
        }, {
            errorAction?.invoke()
            hideLoading?.invoke()
        })

    }

    fun loginOrRegister(phone: String, verify: String, error: (() -> Unit)? = null) {

        launch({
            val login = apiService.login(phone, verify).apiData()
            // The config fetch runs only when login data is non-null, using its id as memberId, so
            // a null login leaves configDataLive untouched. It is awaited before loginData is set,
            // because the screen finishes on loginData and its end would cancel the fetch.
            login?.let { loginSuccess -> getMyConfig(loginSuccess.id.toString()).join() }
            loginData.value = login
        }, {
            error?.invoke()
        }, {
            error?.invoke()
        })
    }
}

/*
 * Asks apiService for the latest version and posts the result to newCodeData, while launch's
 * second block sets errorStatus to true.
 */
package com.jalnodor.client.fast.setting

import androidx.lifecycle.MutableLiveData
import com.jalnodor.client.fast.api.domain.NewCodeData
import com.jalnodor.client.fast.base.BaseViewModel

class InputGuideViewModel : BaseViewModel() {
    val newCodeData = MutableLiveData<NewCodeData?>()
    val errorStatus: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    fun getNewCode() {
        launch(
            {
                newCodeData.value = apiService.getLatestVersion().apiData()
            },
            {
                // Nothing here sets errorStatus back to false, so observers see true from the
                // first failure onward.
                errorStatus.value = true
            }
        )
    }
}

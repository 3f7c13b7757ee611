/*
 * Holds the LiveData that PersonActivity observes: the latest version info, which may be null, and
 * the default emoji list from the config.
 */
package com.jalnodor.client.fast.main

import androidx.lifecycle.MutableLiveData
import com.jalnodor.client.fast.api.domain.NewCodeData
import com.jalnodor.client.fast.base.BaseViewModel
import common.support.model.DefaultEmoji

class PersonViewModel : BaseViewModel() {
    val newCodeData = MutableLiveData<NewCodeData?>()
    val defaultEmojis = MutableLiveData<MutableList<DefaultEmoji>>()

    fun getNewCode() {
        // Failures are swallowed with no toast. A null apiData result is still assigned, so
        // observers may receive null.
        launch({ newCodeData.value = apiService.getLatestVersion().apiData() }, { NoOpAction.doNothing() }, showErrorToast = false)
    }

    /** The official packs that config/get lists for the first start. */
    fun getDefaultEmojis() {
        // Publishes only a non-null list, so observers never see null here.
        launch({ apiService.getConfig().apiData()?.data?.emoji?.let { defaultEmojis.value = it } })
    }
}

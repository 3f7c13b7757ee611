/*
 * Base activity that ties a typed BaseViewModel to the screen and sends the user to the input
 * guide when the input method is not ready. The view model comes from ViewModelProvider, so it
 * outlives configuration changes, and subclasses name its class through getViewModelClass.
 */
package com.jalnodor.client.fast.base

import androidx.lifecycle.ViewModelProvider
import kit.common.ime.InputMethodStatus as ImeState
import com.jalnodor.client.fast.setting.InputGuideActivity
import common.support.base.activity.BaseCommonActivity

abstract class BaseVmActivity<VM : BaseViewModel> : BaseCommonActivity() {
    lateinit var viewModel: VM

    override fun initTopBar() {
        // Set only here, so reading viewModel before initTopBar throws.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
    }

    abstract fun getViewModelClass(): Class<VM>

    override fun onResume() {
        super.onResume()
        // This check runs on every resume, so returning without enabling and selecting the input
        // method opens the guide again.
        if (!ImeState.isEnabled(this) || !ImeState.isSelected(this)) {
            releaseResources()
            startClass(InputGuideActivity::class.java)
        }
    }
}

package com.jalnodor.client.fast.base

import androidx.lifecycle.ViewModelProvider
import common.support.base.activity.BaseCommonActivity

abstract class BaseVmInputActivity<VM : BaseViewModel> : BaseCommonActivity() {

    protected open lateinit var viewModel:VM

    override fun initTopBar() {
        // viewModel is lateinit and first set here, so it cannot be read before initTopBar runs.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
    }

    protected abstract fun getViewModelClass(): Class<VM>

}

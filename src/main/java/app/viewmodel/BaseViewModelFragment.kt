package app.viewmodel

import androidx.lifecycle.ViewModelProvider
import com.jalnodor.client.fast.base.BaseViewModel
import common.support.base.activity.BaseCommonFragment

abstract class BaseViewModelFragment<VM : BaseViewModel> : BaseCommonFragment() {
    lateinit var mViewModel: VM

    override fun initViewModel() {
        // The view model is scoped to this fragment, and reading mViewModel before this runs
        // throws.
        mViewModel = ViewModelProvider(this).get(viewModelClass())
    }

    abstract fun viewModelClass(): Class<VM>
}

package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.jalnodor.client.fast.base.BaseViewModel
import common.support.base.activity.BaseCommonFragment

abstract class BaseViewModelFragment<VM : BaseViewModel> : BaseCommonFragment() {
    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    open fun initViewModel() {
        // The view model is scoped to this fragment, and reading viewModel before this runs
        // throws.
        viewModel = ViewModelProvider(this).get(getViewModelClass())
    }

    abstract fun getViewModelClass(): Class<VM>
}

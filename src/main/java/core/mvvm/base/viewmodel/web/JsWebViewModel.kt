package core.mvvm.base.viewmodel.web

import com.jalnodor.client.fast.base.BaseViewModel

/** View model of JsWebViewActivity: the page holds its own state, so it adds nothing to BaseViewModel. */
class JsWebViewModel : BaseViewModel()

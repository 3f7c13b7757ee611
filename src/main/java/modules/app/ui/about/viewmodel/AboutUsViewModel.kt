package modules.app.ui.about.viewmodel

import com.jalnodor.client.fast.base.BaseViewModel

/** View model of AboutUsActivity: the screen shows fixed content, so it adds nothing to BaseViewModel. */
class AboutUsViewModel : BaseViewModel()

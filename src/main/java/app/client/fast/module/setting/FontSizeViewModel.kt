package app.client.fast.module.setting

import com.jalnodor.client.fast.base.BaseViewModel

/** 字体大小: the page reads and stores the size itself, so its view model asks for nothing. */
class FontSizeViewModel : BaseViewModel()

/*
 * Fetches the skin list through the inherited launch helper and apiService.
 */
package com.jalnodor.client.ui.viewModel

import com.jalnodor.client.pinyin.base.BaseKeyBoardViewModel

class InputViewModel : BaseKeyBoardViewModel(){

    fun getSkinList(limit: String)= launch({
        apiService.getSkin( 20, 1, limit)
    })


}

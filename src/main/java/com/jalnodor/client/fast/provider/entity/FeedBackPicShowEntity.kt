package com.jalnodor.client.fast.provider.entity

import app.view.types.FEEDBACK_PIC_SHOW_VIEW_TYPE
import com.chad.library.adapter.base.entity.MultiItemEntity

/** A picture picked for a feedback, shown as a tile with a delete button. */
class FeedBackPicShowEntity(val picPath: String) : MultiItemEntity {
    override fun getItemType(): Int = FEEDBACK_PIC_SHOW_VIEW_TYPE
}

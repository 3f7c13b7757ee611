/*
 * Integer view-type ids for list adapters on the settings, feedback and skin customization
 * screens, each value distinct.
 */
package app.view.types

//设置
const val SETING_CHECK_VIEW_TYPE = 100001
const val SETING_ENTER_VIEW_TYPE = 100002

//反馈与投诉
const val FEEDBACK_PIC_SELECT_VIEW_TYPE = 100003
const val FEEDBACK_PIC_SHOW_VIEW_TYPE = 100004

//皮肤自定义页面
const val FRAGMENT_SKIN_CUSTOM_GRID_TYPE = 100005
const val FRAGMENT_SKIN_CUSTOM_TITLE_TYPE = 100006

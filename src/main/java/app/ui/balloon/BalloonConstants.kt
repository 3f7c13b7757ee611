/*
 * Shared balloon constants: integer sizes, alpha levels and one float ratio.
 */
package app.ui.balloon

/*
 * 气泡常量
 */
const val ALPHA_SIZE = 100
const val BLUER_SIZE = 17
const val BALLOON_ALPHA = 200
const val ALPHA_BLUER = 0.5f
const val ALPHA_SIZE_UN_SELECT = 200 // 未选中状态透明度

/*
 * Base view holder that keeps the item it was last bound to and throttles click and long-click
 * handlers on its views. Both throttles share one timestamp, so an accepted click and an accepted
 * long press within the same interval suppress each other. Subclasses call bind to store the item
 * and override onBind to fill their views.
 */
package common.support.base.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @Description recyclerView 封装类
 */
abstract class BaseViewHolder<T>(private val containerView: View?) :
    RecyclerView.ViewHolder(containerView!!) {

    // 保留数据
    var bean: T? = null

    /**
     * Zero means no press has been accepted yet.
     */
    private var lastClickTime: Long = 0L

    /**
     * 防止重复点击
     */
    private fun clickNoRepeat(view: View, interval: Long = 300L, action: (view: View) -> Unit) {
        view.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // With an interval of 300, presses at 1000 and 1200 ms run only the first; a press at
            // 1300 runs again.
            if (lastClickTime == 0L || currentTime - lastClickTime >= interval) {
                lastClickTime = currentTime
                action(it)
            }
        }
    }

    /**
     * 防止重复长按
     */
    private fun longClickNoRepeat(view: View, interval: Long = 300L, action: (view: View) -> Unit) {
        view.setOnLongClickListener {
            val currentTime = System.currentTimeMillis()
            if (lastClickTime == 0L || currentTime - lastClickTime >= interval) {
                lastClickTime = currentTime
                action(it)
            }
            // Returning true consumes the long press, so the view does not also deliver its
            // click.
            return@setOnLongClickListener true
        }
    }

    /**
     * 为多个View设置防重复长按，跳过为空的View
     */
    fun setOnLongClickNoRepeat(
        vararg views: View?,
        interval: Long = 300L,
        onLongClick: (view: View) -> Unit
    ) {
        // Null views are skipped instead of failing.
        for (view in views) {
            view?.let {
                longClickNoRepeat(view, interval) {
                    onLongClick(it)
                }
            }
        }
    }

    /**
     * 为多个View设置防重复点击，跳过为空的View
     */
    fun setOnclickNoRepeat(vararg views: View?, interval: Long = 300L, onClick: (view: View) -> Unit) {
        for (view in views) {
            view?.let { clickNoRepeat(view, interval) { onClick(it) } }
        }
    }


    /**
     * The item is stored before onBind runs, so onBind and later handlers can read bean.
     */
    open fun bind(bean: T, position: Int) {
        this.bean = bean
        onBind(bean, position)
    }

    open fun onBind(bean: T, position: Int) {

    }
}

/*
 * Subclasses receive the start, the list result and the end of an HTTP request.
 */
package app.net

abstract class ListCallback<E> {

    /**
     * Http请求开始时调用
     */
    abstract fun onStart()

    /**
     * List型结果处理方法，具体实现由子类完成
     * @param resultList
     */
    abstract fun onResult(resultList: MutableList<E>)

    /**
     * 请求结束时调用
     */
    abstract fun onFinish()
}

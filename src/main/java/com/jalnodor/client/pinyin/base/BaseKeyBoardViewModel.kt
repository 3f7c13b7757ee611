/*
 * Runs suspend work in viewModelScope and routes failures to callbacks and toasts. launch wraps
 * the block in try/catch/finally: cancellation reaches cancel, other exceptions may show a toast
 * via showErrorMessage and then reach error, and finish runs last. async returns a Deferred
 * without catching anything, and cancelJob stops a running job.
 */
package com.jalnodor.client.pinyin.base

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.NetworkClients
import app.network.api.InputApiService
import app.ui.showShortToast
import com.barmark.inputmethod.R
import common.api.ApiException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

open class BaseKeyBoardViewModel : ViewModel() {

    private val tag = BaseKeyBoardViewModel::class.java.simpleName

    /**
     * Created once per instance from the Retrofit held by NetworkClients.
     */
    val apiService: InputApiService =
        NetworkClients.instance.retrofit.create(InputApiService::class.java)

    private fun showErrorMessage(e: Exception) {
        // Only these three failure kinds show a toast; any other exception shows nothing here.
        when (e) {
            is ApiException -> {
                showShortToast(e.message)
            }
            is ConnectException, is UnknownHostException -> {
                showShortToast(R.string.connect_failed)
            }
            is SocketTimeoutException -> {
                showShortToast(R.string.get_out_time)
            }
            else -> {
            }
        }
    }

    /**
     * 新建协程, 内部使用viewModelScope
     * @param showErrorToast: 抛出异常时是否展示Toast
     */
    fun launch(
        block: suspend () -> Unit,
        error: (suspend (Exception) -> Unit)? = null,
        cancel: (suspend (Exception) -> Unit)? = null,
        finish: (suspend () -> Unit)? = {},
        showErrorToast: Boolean = true
    ): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(tag, e.message.toString())
                // Coroutine cancellation is this same JVM type, so a cancelled block reaches
                // cancel, not error or a toast.
                if (e is CancellationException) {
                    cancel?.invoke(e)
                } else {
                    // 抛出异常时展示Toast
                    if (showErrorToast) {
                        showErrorMessage(e)
                    }
                    error?.invoke(e)
                }
            } finally {
                // finish defaults to an empty lambda and runs after success, failure or
                // cancellation alike.
                finish?.invoke()
            }
        }
    }

    /**
     * 新建协程, 内部使用viewModelScope
     */
    fun <T> async(block: suspend () -> T): Deferred<T> {
        // Exceptions are not handled here; they surface when the Deferred is awaited.
        return viewModelScope.async {
            block.invoke()
        }
    }

    /**
     * 取消异步任务
     */
    fun cancelJob(job: Job?) {
        job?.apply {
            // A null, finished or already cancelled job is left as it is.
            if (isActive && !isCompleted && !isCancelled) {
                cancel()
            }
        }
    }

}

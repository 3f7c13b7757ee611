/*
 * Base view model that runs coroutine work in viewModelScope, so the work is cancelled when the
 * view model is cleared. It also turns failures into toasts. launch wraps a block with error,
 * cancel and finish callbacks, showError picks a message from the exception type, and cancelJobs
 * stops several jobs at once.
 */
package com.jalnodor.client.fast.base

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.FastApiService
import app.net.NetworkClients
import common.lib.util.ActivityStack as ActivityHolder
import app.ui.showLongToast
import common.api.ApiException
import common.support.base.BaseApp
import com.jalnodor.client.fast.R
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    private val viewModelTag: String = BaseViewModel::class.java.simpleName
    /**
     * Subclasses share this service, which is built once per view model instance from the Retrofit
     * client.
     */
    val apiService: FastApiService = NetworkClients.RETROFIT.create(FastApiService::class.java)

    // Prefers the current activity's context, falls back to the application's
    private fun getContext(): Context? {
        return ActivityHolder.getInstance().topContext ?: BaseApp.getAppContext()
    }

    /**
     * Only the three listed exception kinds produce a toast, and launch only logs any other
     * exception. The network messages are read from resources, so nothing is shown when no context
     * is available.
     */
    private fun showError(e: Exception) {
        when (e) {
            is ApiException -> {
                showLongToast(e.message)
            }
            is ConnectException, is UnknownHostException -> {
                getContext()?.getString(R.string.connect_failed)?.let {
                    showLongToast(it)
                }
            }
            is SocketTimeoutException -> {
                getContext()?.getString(R.string.get_out_time)?.let {
                    showLongToast(it)
                }
            }
        }
    }

    /**
     * A failure in block is not caught here. It surfaces when the Deferred is awaited and never
     * reaches showError.
     */
    fun <T> async(block: suspend () -> T): Deferred<T> = viewModelScope.async {
        block()
    }

    fun cancelJobs(jobs: Array<Job?>?) {
        // A null array gives a count of zero, so the loop does nothing, and null entries are
        // skipped.
        val count = jobs?.size ?: 0
        for (i in 0 until count) {
            val job = jobs?.get(i)
            if (job != null && job.isActive && !job.isCompleted && !job.isCancelled) {
                // Cancel job if it isn't completed or cancelled
                job.cancel()
            }
        }
    }

    /**
     * finish runs on success, failure and cancellation alike. Only Exception subclasses are
     * caught, so an Error propagates to the scope. finish defaults to an empty block, and passing
     * null turns it off.
     */
    fun launch(
        block: suspend () -> Unit,
        error: (suspend (e: Exception) -> Unit)? = null,
        cancel: (suspend (e: Exception) -> Unit)? = null,
        finish: (suspend () -> Unit)? = {},
        showErrorToast: Boolean = true,
    ): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(viewModelTag, e.message.toString())
                // Cancellation arrives as a CancellationException, so it goes to cancel with no
                // toast and no error callback. For example, clearing the view model mid-request
                // calls cancel, then finish.
                if (e is CancellationException) {
                    cancel?.invoke(e)
                } else {
                    if (showErrorToast) {
                        showError(e)
                    }
                    // error runs after the toast, and it still runs when showErrorToast is false.
                    error?.invoke(e)
                }
            } finally {
                finish?.invoke()
            }
        }
    }
}

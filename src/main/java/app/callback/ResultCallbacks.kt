/*
 * Declares the callback function types for request success and failure.
 */
package app.callback

import okhttp3.Response

typealias OnSuccess = (Response?) -> Unit
typealias OnFailure = (Exception?) -> Unit

package common.api

/**
 * Thrown by ApiResult.apiData() when the server answers with a code other than "1000"; code is the
 * server's code (-1 when it is not a number) and message the server's message.
 */
class ApiException(val code: Int, override val message: String) : Exception(message)

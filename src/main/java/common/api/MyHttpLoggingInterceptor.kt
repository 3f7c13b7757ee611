package common.api

import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request line and its response code through [logger] unless the level is NONE. */
class MyHttpLoggingInterceptor(private val logger: Logger) : Interceptor {

    interface Logger {
        fun log(message: String, url: String)
    }

    enum class Level { NONE, BASIC }

    private var level = Level.NONE

    fun setLevel(level: Level) {
        this.level = level
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (level != Level.NONE) {
            logger.log("--> ${request.method} ${request.url} <-- ${response.code}", request.url.toString())
        }
        return response
    }
}

/*
 * Builds two Retrofit instances, each on its own OkHttp client with 60-second timeouts and a pool
 * of five idle connections kept 60 seconds. The main client adds app headers to each request and
 * rewrites every 200 response body into re-serialized ApiResult JSON. The second client only adds
 * two platform headers. Both route messages from a logging interceptor through splitForLog to
 * Logcat, and callers reach the Retrofit objects through retrofit and retrofitThink.
 */
package app.net

import android.util.Log
import common.AppContextHolder as CommonModule
import app.logging.splitForLog
import common.lib.report.KeyRecordTracker
import app.device.DeviceUtils
import app.storage.getPreference
import com.google.gson.Gson
import app.language.LanguageManager as MultiLanguageUtil
import common.api.ApiResult
import common.api.MyHttpLoggingInterceptor
import common.support.base.BaseApp
import com.blankj.utilcode.util.LogUtils
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object NetworkClients {

    /**
     * Returns the object itself, so callers can write NetworkClients.instance.
     */
    val instance get() = this
    val retrofit get() = RETROFIT
    val retrofitThink get() = RETROFIT_THINK

    /**
     * Shared Gson used by the response-rewriting interceptor to parse and re-serialize bodies.
     */
    private val JSON_PARSER = Gson()

    private val OK_HTTP_CLIENT: OkHttpClient = OkHttpClient.Builder()
        //设置请求超时
        .callTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        //配置连接池
        .connectionPool(ConnectionPool(5, 60, TimeUnit.SECONDS))
        .addInterceptor(object : Interceptor {
            // This interceptor is added first, so its proceed call runs the logging and header
            // interceptors and then the network call.
            override fun intercept(chain: Interceptor.Chain): Response {
                var response = chain.proceed(chain.request())
                // Only 200 responses are rewritten; other codes keep their original body.
                if (response.code == 200) {
                    val result: ApiResult<*>? = try {
                        // string() consumes the body, which OkHttp allows only once, so a new body
                        // must be set below. A null body gives a null result, which toJson turns
                        // into "null".
                        JSON_PARSER.fromJson(response.body?.string(), ApiResult::class.java)
                    } catch (e: Exception) {
                        // A parse error becomes an ApiResult built from "-1", the exception
                        // message and null, so the body handed on is still valid JSON.
                        ApiResult<Any?>("-1", e.message, null)
                    }
                    val content: String = JSON_PARSER.toJson(result)
                    // The consumed body is replaced with the re-serialized JSON, typed text/plain.
                    response = response.newBuilder()
                        .body(content.toResponseBody("text/plain".toMediaType()))
                        .build()
                }
                return response
            }

        })
        .addInterceptor(
            MyHttpLoggingInterceptor(object : MyHttpLoggingInterceptor.Logger{
                override fun log(message: String, url: String) {
                    // Each piece becomes its own Log.i line under the same tag, so long JSON is
                    // not cut off by Logcat's per-line length limit.
                    message.splitForLog(url).forEach { Log.i("HttpLoggingInterceptor", it) }
                }
            }).apply {
                this.setLevel(MyHttpLoggingInterceptor.Level.NONE)
            })
        .addInterceptor { chain ->
            val request = chain.request()
            val builder = request.newBuilder()
            // Collects one line per header for a single debug log entry.
            val buffer = StringBuffer()
            val headerMap: MutableMap<String, String> = HashMap()
            headerMap["os"] = "2"
            headerMap["device"] = KeyRecordTracker.getDeviceId()
            headerMap["chan"] = BaseApp.appChannel
            // replace removes every "v", so "v1.2.0" becomes "1.2.0".
            headerMap["version"] =
                DeviceUtils.getVersionName(CommonModule.getAppContext()).replace("v", "")
            // Stored login token with "" as the default; the header is added even when it is
            // empty.
            headerMap["token"] = getPreference("LOGIN_TOKEN", "")
            // Any language other than Chinese is sent as "ug".
            headerMap["lang"] = if (
                MultiLanguageUtil.getInstance().languageType == MultiLanguageUtil.LANGUAGE_CHINESE
            ) "zh" else "ug"
            // HashMap keeps no fixed order, so header and log line order can vary between
            // requests.
            for ((key, value) in headerMap) {
                builder.addHeader(key, value)
                // token 不写入日志
                buffer.append("[" + key + "]  ========  [" + (if (key == "token") "***" else value) + "]\n")
            }
            LogUtils.dTag(
                "HttpLoggingInterceptor",
                buffer
            )
            // Rebuilding with the same method and body leaves the request unchanged apart from the
            // added headers.
            chain.proceed(builder.method(request.method, request.body).build())
        }
        .build()

    /**
     * Client for RETROFIT_THINK, with the same timeouts and pool as the main client but no
     * response rewriting and only two platform headers.
     */
    private val OK_THINK_CLIENT = OkHttpClient.Builder()
        .callTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .connectionPool(ConnectionPool(5, 60, TimeUnit.SECONDS))
        .addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // Passes requests and responses through untouched.
                return chain.proceed(chain.request())
            }
        })
        .addInterceptor(
            MyHttpLoggingInterceptor(object : MyHttpLoggingInterceptor.Logger{
                override fun log(message: String, url: String) {
                    message.splitForLog(url).forEach { Log.i("HttpLoggingInterceptor", it) }
                }
            }).apply {
                this.setLevel(MyHttpLoggingInterceptor.Level.NONE)
            }
        )
        .addInterceptor { chain ->
            val request = chain.request()
            val builder = request.newBuilder()
            builder.addHeader("User-Agent-Platform", "android")
            // Carries the version name with every "v" removed, the same value as the main client's
            // version header.
            builder.addHeader("User-App-Platform", DeviceUtils.getVersionName(CommonModule.getAppContext()).replace("v", ""))
            chain.proceed(
                builder.method(request.method, request.body).build())
        }
        .build()

    /**
     * The base URL comes from the app.server.url system property when it is set, otherwise from
     * the fixed default.
     */
    public val RETROFIT: Retrofit = Retrofit
        .Builder()
        .client(OK_HTTP_CLIENT)       // 生成的okHttp客户端添加到retrofit
        .baseUrl(System.getProperty("app.server.url") ?: "https://host.example/")    // 主机地址
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    /**
     * Reads the same app.server.url property as RETROFIT, so setting it points both instances at
     * one host; without it this falls back to its own default.
     */
    val RETROFIT_THINK: Retrofit = Retrofit
        .Builder()
        .client(OK_THINK_CLIENT)       // 生成的okHttp客户端添加到retrofit
        .baseUrl(System.getProperty("app.server.url") ?: "http://yunapi.host.example:8888/")    // 主机地址
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}

package app.start

import java.io.File
import java.net.URL

/** Starts stubs/server/StandInServer.java once per test run on a free loopback port; [url] is its base URL. */
object StandIn {
    val url: String by lazy {
        val process = ProcessBuilder("java", "stubs/server/StandInServer.java", "0")
            .directory(File(System.getProperty("user.dir"))).redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val lines = process.inputStream.bufferedReader()
        var line = lines.readLine()
        while (line != null && !line.contains("listening on")) line = lines.readLine()
        Thread { lines.forEachLine { } }.apply { isDaemon = true }.start()
        Regex("http\\S+").find(line!!)!!.value.let { if (it.endsWith("/")) it else "$it/" }
    }

    /**
     * Each test is a new app process: the speech helper and library that an earlier test's IME config set up are
     * gone (with them still there, a new config file makes SpeechHelper.initUtility end the process).
     */
    fun newProcess() {
        for ((type, field) in listOf(speech.helper.SpeechHelper::class.java to "instance", com.iflytek.cloud.SpeechUtility::class.java to "utility")) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    /** What the stand-in keeps of what clients posted (GET standin/state). */
    fun state(): String = URL(url + "standin/state").readText()
}

/*
 * Dumps a crash throwable to a timestamped text file in the app's external files "crash" folder.
 * Before the stack trace, the file holds the write time plus app version and device details.
 * writeCrashLog first checks the storage state, then resolves and creates the folder. It then
 * opens the file, writes the time, calls writeDeviceInfo and prints the stack trace, reporting
 * each outcome through Logger2.
 */
package app.crash

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Environment
import app.storage.Logger2
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date

object CrashLogWriter {

    /**
     * 写入应用版本与设备信息
     */
    private fun writeDeviceInfo(
        context: Context,
        printWriter: PrintWriter,
    ) {
        val info = context.packageManager.getPackageInfo(context.packageName, 1)
        printWriter.print("App Version: ")
        // The version name and version code are joined by an underscore, so name 1.2 with code 12
        // prints "App Version: 1.2_12".
        printWriter.print(info.versionName)
        printWriter.print('_')
        printWriter.println(info.versionCode)
        printWriter.print("OS Version: ")
        printWriter.print(Build.VERSION.RELEASE)
        printWriter.print("_")
        printWriter.println(Build.VERSION.SDK_INT)
        printWriter.print("Vendor: ")
        printWriter.println(Build.MANUFACTURER)
        printWriter.print("Model: ")
        printWriter.println(Build.MODEL)
        printWriter.print("CPU ABI: ")
        printWriter.println(Build.CPU_ABI)
    }

    /**
     * 输入到指定文件
     */
    @SuppressLint("SimpleDateFormat")
    fun writeCrashLog(context: Context, ex: Throwable) {

        if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
            Logger2.log("sdcard unmounted, skip dump exception")
            return
        }
        // A null external files directory ends the method without any log line.
        val dumpFolder = context.getExternalFilesDir("crash")?.absolutePath ?: return
        Logger2.log("crash info path:$dumpFolder")

        val dir = File(dumpFolder)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val current = System.currentTimeMillis()
        // The same second-level timestamp string is written as the first line of the log and also
        // used as the file name.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(current))

        val file = File(dir.path + File.separator + "$time.txt")
        try {
            val printWriter = PrintWriter(BufferedWriter(FileWriter(file)))
            printWriter.println(time)
            writeDeviceInfo(context, printWriter)
            printWriter.println()
            ex.printStackTrace(printWriter)
            printWriter.close()
            Logger2.log("dump crash info success")
        } catch (e: Exception) {
            Logger2.log("${e.message} dump crash info failed")
        }

    }
}

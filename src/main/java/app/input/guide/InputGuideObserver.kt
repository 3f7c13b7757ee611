package app.input.guide

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import app.system.KeyboardStatusHelper
import common.AppContextHolder

/** Watches the system list of enabled keyboards and keeps the stored keyboard status in step. */
class InputGuideObserver : ContentObserver(Handler(Looper.getMainLooper())) {
    override fun onChange(selfChange: Boolean) {
        KeyboardStatusHelper.syncKeyboardStatus(AppContextHolder.getAppContext())
    }
}

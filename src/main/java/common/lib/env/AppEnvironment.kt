package common.lib.env

/**
 * Test mode (system property "app.test.mode"=true): the app starts without the crash reporter and
 * the delayed SDKs.
 */
object AppEnvironment {

    fun isTestMode(): Boolean = java.lang.Boolean.getBoolean("app.test.mode")
}

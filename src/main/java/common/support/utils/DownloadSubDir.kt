package common.support.utils

/** The business folders DownloadHelper.downloadToSubDir saves into. */
enum class DownloadSubDir {
    APK_DIR, SKIN_DIR, EXPRESSION_DIR, FONT_DIR
}

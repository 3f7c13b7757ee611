package common.support.model

/** Answer of tip/get: the tip shown in the keyboard's cloud bar, if any. */
data class TipsData(var data: Data? = null) {
    data class Data(var id: Int = 0, var title: String = "", var content: String = "", var url: String = "")
}

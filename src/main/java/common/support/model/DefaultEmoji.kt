package common.support.model

/** An official emoji pack that the app downloads by itself (its zip at download). */
data class DefaultEmoji(var id: Int = 0, var name: String = "", var img: String = "", var download: String = "")

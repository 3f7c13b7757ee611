package common.support.model

/** A custom skin to apply: whether it came from a listed background, its colours and image path. */
data class DivSkinModel(
    var isCloud: Boolean = false,
    var font_color: String = "",
    var first_font_color: String = "",
    var bg_color: String = "",
    var path: String = ""
)

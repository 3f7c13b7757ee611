package common.support.model.response

/** The IME config: g 2 = drop the speech files; h = URL of the speech file to fetch. */
data class ResultImeConfig(var g: Int = 0, var h: String = "")

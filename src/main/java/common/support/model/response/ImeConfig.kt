package common.support.model.response

/** Answer of ime/conf: ResultImeConfig as JSON, RSA-encrypted with the config key and Base64. */
data class ImeConfig(var data: String = "")

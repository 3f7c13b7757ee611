package common.support.model

/**
 * Answer of config/get. app.ack is the RSA public key (Base64 X.509 with six filler characters at
 * index 100) for the IME config exchange; timespan is the seconds until the next fetch, cloud_time
 * the cloud retry delay, emoji_switch "1"/"2" the emoji prediction service, check_pop "1" the tip
 * check. emoji lists the official packs that are downloaded at first start.
 */
data class ConfigData(var data: Data = Data()) {
    data class Data(var app: App = App(), var emoji: MutableList<DefaultEmoji> = ArrayList())

    data class App(
        var ack: String = "",
        var timespan: String = "",
        var cloud_time: String = "",
        var emoji_switch: String = "",
        var check_pop: String = ""
    )
}

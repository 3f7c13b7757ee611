package common.support.model.login

/** Answer of login: the member and the token sent with later requests. */
data class LoginData(
    var id: Int = 0,
    var nickName: String = "",
    var phone: String = "",
    var avatar: String = "",
    var gender: Int = 0,
    var birth: String = "",
    var token: String = "",
    var create_time: String = "",
    var register_version: String = ""
)

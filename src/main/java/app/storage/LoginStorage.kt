/*
 * Writes the fields of a login record to preferences under fixed keys, and can remove them again.
 */
package app.storage

import common.support.model.login.LoginData

const val ID_KEY = "LOGIN_ID"
const val NICK_NAME_KEY = "LOGIN_NICK_NAME"
const val PHONE_KEY = "LOGIN_PHONE"
const val AVATAR_KEY = "LOGIN_AVATAR"
const val GENDER_KEY = "LOGIN_GENDER"
const val BIRTH_KEY = "LOGIN_BIRTH"
const val TOKEN_KEY = "LOGIN_TOKEN"
const val CREATE_TIME_KEY = "LOGIN_CREATE_TIME"
const val REGISTER_VERSION_KEY = "LOGIN_REGISTER_VERSION"

/**
 * Removes seven of the nine keys; CREATE_TIME_KEY and REGISTER_VERSION_KEY stay stored after this
 * call.
 */
fun clearLoginData() {
    removePreference(ID_KEY)
    removePreference(NICK_NAME_KEY)
    removePreference(PHONE_KEY)
    removePreference(AVATAR_KEY)
    removePreference(GENDER_KEY)
    removePreference(BIRTH_KEY)
    removePreference(TOKEN_KEY)
}

/**
 * A null record writes nothing, so any values stored earlier stay as they were.
 */
fun saveLoginData(loginData: LoginData?) {
    // Every field is written on each call, so each key holds the value from the latest saved
    // record.
    loginData?.let {
        putPreference(ID_KEY, it.id)
        putPreference(NICK_NAME_KEY, it.nickName)
        putPreference(PHONE_KEY, it.phone)
        putPreference(AVATAR_KEY, it.avatar)
        putPreference(GENDER_KEY, it.gender)
        putPreference(BIRTH_KEY, it.birth)
        putPreference(TOKEN_KEY, it.token)
        putPreference(CREATE_TIME_KEY, it.create_time)
        putPreference(REGISTER_VERSION_KEY, it.register_version)
    }
}

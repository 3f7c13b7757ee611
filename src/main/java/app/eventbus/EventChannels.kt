/*
 * Channel name strings passed as the key to LiveBus methods; a posted value reaches the observers
 * registered under the same string.
 */
package app.eventbus

const val SETTING_CHINESE_FUZZY_CHANGE = "setting_chinese_fuzzy_change"
const val LOGIN_CHANGE = "LOGIN_CHANGE"
const val DOUTU_ATTEMPT_COLLECT = "DOUTU_ATTEMPT_COLLECT"
const val EXPRESSION_ADD = "EXPRESSION_ADD"
const val LANGUAGE_CHANGE = "LANGUAGE_CHANGE"
const val JUMP_EMOTICON = "JUMP_EMOTICON"
const val MINE_EMOTICON_EDIT = "MINEEMOTICON_EDIT"
const val MINE_SKIN_EDIT = "MINE_SKIN_EDIT"
const val MAIN_CURRENT_PAGE_ID = "MAIN_CURRENT_PAGE_ID"

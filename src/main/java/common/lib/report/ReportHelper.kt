/*
 * Registers each companion screen as a report page by adding its id, name and type to
 * PageRecordManager.pageRecords and mapping the screen's class simple name to the id. Page start
 * and end calls are passed on to KeyRecordTracker. Many accessors return the same few constants
 * under different names. UserSession keeps the last page set through setCurrentPage or finishPage.
 */
package common.lib.report

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Page ids and source keys of the companion screens. Each page is entered in PageRecordManager
 * with its name and type, so that KeyRecordTracker.reportRecordedPageStart/End can report it;
 * the screen class name ties a page to its Activity or Fragment (ReportPageKt).
 */
object ReportHelper {
    /** Extra data key carrying where a page was opened from (the "action_from" intent extra). */
    const val ACTION_FROM = "action_from"
    const val DEFAULT_FROM = "default"

    const val PAGE_EXPRESSION = "expression"
    const val PAGE_EXPRESSION_EXTRA = "expression_extra"
    const val PAGE_DOUTU_ATTEMPT = "doutu_attempt"
    const val PAGE_LOGIN = "login"
    const val PAGE_PERSON_DATA = "person_data"
    const val PAGE_MINE_SKIN = "mine_skin"
    const val PAGE_MINE_EMOTICON = "mine_emoticon"
    const val PAGE_WORDBANK = "wordbank"
    const val PAGE_SKIN_EXTRA = "skin_extra"
    const val PAGE_SKIN_DETAIL = "skin_detail"
    const val PAGE_SKIN_CUSTOM = "skin_custom"
    const val PAGE_SETTING = "setting"
    const val PAGE_CHINESE_FUZZY = "chinese_fuzzy"
    const val PAGE_FONT_SIZE = "font_size"
    const val PAGE_FONT_TYPE = "font_type"
    const val PAGE_ABOUT = "about_us"
    const val PAGE_PROTOCOL_WEB = "protocol_web"
    const val PAGE_PROTOCOL = "protocol"

    /** Screen class simple name → page id. */
    private val screens = HashMap<String, String>()

    /**
     * Adding the same id twice would append a second record to the list, while the screens map
     * keeps only the last id for a given screen name.
     */
    private fun page(id: String, name: String, type: String, screen: String) {
        PageRecordManager.pageRecords.add(PageRecordManager.PageRecord(id, name, type))
        screens[screen] = id
    }

    /**
     * This block runs when the object is first initialised. Reading a const val such as PAGE_LOGIN
     * is inlined at compile time and does not trigger it, so the records exist only after some
     * non-const member of ReportHelper has been used.
     */
    init {
        page(PAGE_EXPRESSION, "表情", "fragment", "ExpressionFragment")
        page(PAGE_EXPRESSION_EXTRA, "表情分类", "activity", "ExpressionExtraActivity")
        page(PAGE_DOUTU_ATTEMPT, "斗图试用", "activity", "DoutuAttemptActivity")
        page(PAGE_LOGIN, "登录", "activity", "LoginPhoneActivity")
        page(PAGE_PERSON_DATA, "个人资料", "activity", "PersonDataActivity")
        page(PAGE_MINE_SKIN, "我的皮肤", "activity", "MineSkinActivity")
        page(PAGE_MINE_EMOTICON, "我的表情", "activity", "MineEmoticonActivity")
        page(PAGE_WORDBANK, "我的词库", "activity", "MineWordbankActivity")
        page(PAGE_SKIN_EXTRA, "皮肤分类", "activity", "SkinExtraActivity")
        page(PAGE_SKIN_DETAIL, "皮肤详情", "activity", "SkinDetailActivity")
        page(PAGE_SKIN_CUSTOM, "自定义皮肤", "activity", "SkinCustomActivity")
        page(PAGE_SETTING, "设置", "activity", "SettingActivity")
        page(PAGE_CHINESE_FUZZY, "模糊音", "activity", "ChineseFuzzyActivity")
        page(PAGE_FONT_SIZE, "字体大小", "activity", "FontSizeActivity")
        page(PAGE_FONT_TYPE, "字体", "activity", "FontTypeActivity")
        page(PAGE_ABOUT, "关于我们", "activity", "AboutUsActivity")
        page(PAGE_PROTOCOL_WEB, "协议", "web", "JsWebViewActivity")
        page(PAGE_PROTOCOL, "隐私协议弹窗", "dialog", "ProtocolDialog")
    }

    /**
     * Matches on the runtime class's simple name only, so a SettingActivity instance gives
     * "setting". A subclass with another name, or any screen that is not registered, gives an
     * empty string.
     */
    fun pageIdOf(screen: Any): String = screens[screen.javaClass.simpleName] ?: ""

    /**
     * Each of these returns one of the constants above; for example, paramKey, recordKey and
     * mapKey all return "action_from", and their value counterparts return "default".
     */
    fun expressionPage() = PAGE_EXPRESSION
    fun loginPageEvent() = PAGE_LOGIN
    fun mineSkinPage() = PAGE_MINE_SKIN
    fun skinExtraPage() = PAGE_SKIN_EXTRA
    fun skinDetailPage() = PAGE_SKIN_DETAIL
    fun recordPage() = PAGE_FONT_SIZE
    fun actionFromKey() = ACTION_FROM
    fun defaultActionFrom() = DEFAULT_FROM
    fun paramKey() = ACTION_FROM
    fun paramValue() = DEFAULT_FROM
    fun recordKey() = ACTION_FROM
    fun recordValue() = DEFAULT_FROM
    fun recordParamKey() = ACTION_FROM
    fun recordParamValue() = DEFAULT_FROM
    fun mapKey() = ACTION_FROM
    fun mapValue() = DEFAULT_FROM

    fun onPageStart(pageId: String) = KeyRecordTracker.reportRecordedPageStart(pageId)
    /**
     * The extra data is copied into a new mutable map before it is handed on, so the tracker does
     * not receive the caller's own map.
     */
    fun onPageEnd(pageId: String, extDataMap: Map<String, String?>) = KeyRecordTracker.reportRecordedPageEnd(pageId, extDataMap.toMutableMap())
    fun onEventStart(pageId: String) = onPageStart(pageId)
    fun onEventEnd(pageId: String, extDataMap: Map<String, String?>) = onPageEnd(pageId, extDataMap)

    /** The page the user left last (JsWebViewActivity and ProtocolDialog set it); the default source of the next page. */
    object UserSession {
        // Starts as "default" and is overwritten by each setCurrentPage or finishPage call;
        // getDefaultPage reads it back.
        private var lastPage = DEFAULT_FROM

        val settingPage = PAGE_SETTING
        val actionFromKey = ACTION_FROM
        val defaultActionFrom = DEFAULT_FROM

        fun pageId() = PAGE_ABOUT
        fun getPageId() = PAGE_PROTOCOL_WEB
        fun protocolPage() = PAGE_PROTOCOL
        fun chineseFuzzyPage() = PAGE_CHINESE_FUZZY
        fun mineEmoticonPage() = PAGE_MINE_EMOTICON
        fun pageReportContext() = PAGE_DOUTU_ATTEMPT
        fun expressionExtraPage() = PAGE_EXPRESSION_EXTRA
        fun skinCustomSource() = PAGE_MINE_SKIN
        fun sourceKey() = ACTION_FROM
        fun getSourceKey() = ACTION_FROM
        fun paramKey() = ACTION_FROM
        fun sessionKey() = ACTION_FROM
        fun getExtraKey() = ACTION_FROM
        fun defaultSource() = DEFAULT_FROM
        fun getDefaultSource() = DEFAULT_FROM
        fun paramValue() = DEFAULT_FROM
        fun sessionValue() = DEFAULT_FROM
        fun getExtraValue() = DEFAULT_FROM
        fun getDefaultPage() = lastPage

        fun setCurrentPage(page: String) {
            lastPage = page
        }

        fun finishPage(page: String) = setCurrentPage(page)

        // An activity or fragment whose class name is not registered gets a PageInfo with an empty
        // page id.
        fun getActivityInfo(activity: AppCompatActivity) = PageInfo(pageIdOf(activity))
        fun getFragmentInfo(fragment: Fragment) = PageInfo(pageIdOf(fragment))
    }

    class PageInfo(private val pageId: String) {
        fun getPageId() = pageId
    }
}

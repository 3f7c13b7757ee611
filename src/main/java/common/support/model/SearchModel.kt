package common.support.model

/** Hot search words. */
class SearchModel {
    @JvmField
    var data: ArrayList<String>? = null
}

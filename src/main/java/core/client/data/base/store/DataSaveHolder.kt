package core.client.data.base.store

/** Flags kept for the life of the process. */
object DataSaveHolder {
    /** The "sign in to sync" banner of the mine screens was closed. */
    var mineUnLoginTitleClose: Boolean = false
}

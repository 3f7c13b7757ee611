package common.support.model.event

/** Posted on EventBus when the keyboard (or a panel over it) is shown or hidden. */
class OnSoftVisibleEvent(@JvmField val isShow: Boolean)

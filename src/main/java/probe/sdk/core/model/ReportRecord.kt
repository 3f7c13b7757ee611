package probe.sdk.core.model

/** One stored event: its id and the Base64 of its message. */
data class ReportRecord(val id: String, val data: String)

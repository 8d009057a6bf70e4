package headunit

/** What the session last reported, e.g. an error while connecting. */
data class SessionStatus(val error: String? = null)

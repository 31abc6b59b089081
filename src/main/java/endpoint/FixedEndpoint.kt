package endpoint

/**
 * A server endpoint that does not change: one base URL and an optional name.
 */
class FixedEndpoint(val url: String, val name: String = "default")

package userprefs

/** The data of a request to the SDK vendor's backend: its address and its API token. */
interface RequestData {
    val url: String?
    val token: String?
}

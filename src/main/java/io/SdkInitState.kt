package io

/**
 * Where the offers SDK's start stands; only INITIALZED lets placements run.
 */
enum class SdkInitState(private val description: String) {
    INITIALZED("SDK is initialized"),
    INIT_FAILED("SDK init request failed"),
    FONT_FAILED("SDK font download failed");

    /** Text sent with the not-initialised diagnostic. */
    fun message(): String = description
}

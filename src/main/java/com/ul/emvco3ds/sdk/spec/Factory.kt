package com.ul.emvco3ds.sdk.spec

/**
 * Lets one create the ThreeDS2Service as well as utility classes that
 * the 3DS Requestor App needs to customize the SDK.
 */
interface Factory {
    /**
     * A [ThreeDS2Service] that is the starting point for the 3DS Requestor App to use
     * the SDK.
     * @see ThreeDS2Service
     */
    fun newThreeDS2Service(): ThreeDS2Service

    /**
     * Creates the configuration parameters passed to [ThreeDS2Service.initialize].
     */
    fun newConfigParameters(): ConfigParameters

    /**
     * Used for creating challenge parameters.
     */
    fun newChallengeParameters(): ChallengeParameters

    /**
     * Used to customize the UI
     *
     * @return a new instance of UiCustomization
     */
    fun newUiCustomization(): UiCustomization

    /**
     * For customizing the toolbar that's shown above the label
     */
    fun newToolbarCustomization(): ToolbarCustomization

    /**
     * Creates a [RuntimeErrorEvent] with the given error code and message.
     */
    fun newRuntimeErrorEvent(errorCode: String?, errorMessage: String?): RuntimeErrorEvent
}

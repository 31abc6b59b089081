package com.ul.emvco3ds.sdk.spec

/**
 * Buttons can be styled by ButtonType or by a String key, through parallel overloads. Every getter
 * here is nullable, so callers must expect a part to be unset. Only the text box setter rejects
 * null at the type level.
 */
interface UiCustomization {
    /**
     * Uses setTextBoxCustomization to change the text box for the common attributes.
     */
    @Throws(InvalidInputException::class)
    fun setTextBoxCustomization(textBoxCustomization: TextBoxCustomization)

    /**
     * @return TextBoxCustomization
     * @see TextBoxCustomization
     */
    fun getTextBoxCustomization(): TextBoxCustomization?

    /**
     * Uses setToolbarCustomization to change the challenge UI toolbar for the common attributes.
     */
    @Throws(InvalidInputException::class)
    fun setToolbarCustomization(toolbarCustomization: ToolbarCustomization?)

    /**
     * @return ToolbarCustomization
     * @see ToolbarCustomization
     */
    fun getToolbarCustomization(): ToolbarCustomization?

    /**
     * Uses setButtonCustomization to change the button customization for the common attributes.
     */
    @Throws(InvalidInputException::class)
    fun setButtonCustomization(
        buttonCustomization: ButtonCustomization?,
        buttonType: ButtonType?
    )

    /**
     * Configures the button customization for a specific button type. Used in the bottom part of the screen
     */
    @Throws(InvalidInputException::class)
    fun setButtonCustomization(buttonCustomization: ButtonCustomization?, buttonType: String?)

    /**
     * @return ButtonCustomization
     * @see ButtonCustomization
     */
    @Throws(InvalidInputException::class)
    fun getButtonCustomization(buttonType: ButtonType?): ButtonCustomization?

    /**
     * @return ButtonCustomization
     * @see ButtonCustomization
     */
    @Throws(InvalidInputException::class)
    fun getButtonCustomization(buttonType: String?): ButtonCustomization?

    @Throws(InvalidInputException::class)
    fun setLabelCustomization(labelCustomization: LabelCustomization?)

    /**
     * @return LabelCustomization
     * @see LabelCustomization
     */
    fun getLabelCustomization(): LabelCustomization?

    /**
     * Represents the different types of standard button types that the user would experience
     * during the challenge flow.
     */
    enum class ButtonType {
        // These are the keys for the ButtonType overloads of setButtonCustomization and
        // getButtonCustomization. The String overloads take a key instead of one of these
        // constants.
        SUBMIT, CONTINUE, NEXT, CANCEL, RESEND, OPEN_OOB_APP, ADD_CHOICE
    }

    /**
     * Represents the different types of custom UI themes that can be implemented.
     *
     *
     * `DEFAULT`: Represents the default theme style for the SDK UI.
     *
     *
     * `DARK`: Represents a dark theme style for the SDK UI.
     *
     *
     * `MONOCHROME`: Represents a monochrome theme style (black and white) for the SDK UI.
     */
    enum class UiCustomizationType {
        /**
         * These are the keys of the uiCustomizationMap given to ThreeDS2Service.initialize. That
         * map's key and value types are both nullable, so its signature admits null entries.
         */
        DEFAULT, DARK, MONOCHROME
    }
}

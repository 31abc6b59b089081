/*
 * Collects the per-element customizations that make up a UI configuration: one text box, one label
 * and one toolbar object, plus any number of button customizations kept in a single map keyed by
 * name. The enum overloads key by the constant's name, so the string getter can reach those
 * entries too, while the string setter refuses names that clash with a constant. Most setters
 * ignore null arguments, and every getter returns null until a value is stored.
 */
package com.garsatia.core.customization

import com.ul.emvco3ds.sdk.spec.InvalidInputException
import java.util.EnumSet

class UiCustomization : com.ul.emvco3ds.sdk.spec.UiCustomization {

    private var textBoxCustomization: com.ul.emvco3ds.sdk.spec.TextBoxCustomization? = null
    private var labelCustomization: com.ul.emvco3ds.sdk.spec.LabelCustomization? = null
    private var toolbarCustomization: com.ul.emvco3ds.sdk.spec.ToolbarCustomization? = null
    /**
     * Both the enum and string overloads share this map, and a repeated key overwrites the earlier
     * customization.
     */
    private val buttonCustomizations = mutableMapOf<String, com.ul.emvco3ds.sdk.spec.ButtonCustomization>()

    override fun getButtonCustomization(buttonType: com.ul.emvco3ds.sdk.spec.UiCustomization.ButtonType?) = buttonType?.let {
        buttonCustomizations[it.name]
    }

    override fun setButtonCustomization(
        buttonCustomization: com.ul.emvco3ds.sdk.spec.ButtonCustomization?,
        buttonType: com.ul.emvco3ds.sdk.spec.UiCustomization.ButtonType?
    ) {
        if (buttonType != null && buttonCustomization != null) {
            buttonCustomizations[buttonType.name] = buttonCustomization
        }
    }

    override fun getButtonCustomization(buttonType: String?) = buttonType?.let {
        buttonCustomizations[it]
    }

    override fun setButtonCustomization(
        buttonCustomization: com.ul.emvco3ds.sdk.spec.ButtonCustomization?,
        buttonType: String?
    ) {
        if (buttonType != null && buttonCustomization != null) {
            // Scans every ButtonType constant, so a string equal to one constant's exact name
            // throws InvalidInputException before the map changes.
            if (EnumSet.allOf(com.ul.emvco3ds.sdk.spec.UiCustomization.ButtonType::class.java).find { it.name == buttonType } != null)
                throw InvalidInputException(RuntimeException("Button should not be one of the enum values"))
            buttonCustomizations[buttonType] = buttonCustomization
        }
    }

    override fun getLabelCustomization() = labelCustomization
    override fun getTextBoxCustomization() = textBoxCustomization
    override fun getToolbarCustomization() = toolbarCustomization

    override fun setLabelCustomization(labelCustomization: com.ul.emvco3ds.sdk.spec.LabelCustomization?) {
        // A null argument keeps the previously stored label customization.
        labelCustomization?.let { this.labelCustomization = it }
    }

    override fun setTextBoxCustomization(textBoxCustomization: com.ul.emvco3ds.sdk.spec.TextBoxCustomization) {
        // The Kotlin parameter is non-null here, so there is no null guard as in the label and
        // toolbar setters.
        this.textBoxCustomization = textBoxCustomization
    }

    override fun setToolbarCustomization(toolbarCustomization: com.ul.emvco3ds.sdk.spec.ToolbarCustomization?) {
        // A null argument keeps the previously stored toolbar customization.
        toolbarCustomization?.let { this.toolbarCustomization = it }
    }
}

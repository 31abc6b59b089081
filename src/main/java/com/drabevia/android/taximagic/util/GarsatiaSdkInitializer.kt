/*
 * Configures and starts the 3-D Secure SDK service held by the transaction manager, giving it the
 * config, the device locale and two visual themes. The two themes are built in the same order:
 * toolbar, buttons for NEXT, CANCEL, CONTINUE, SUBMIT and RESEND, then labels and text boxes. A
 * single initialize call then receives both themes, keyed by customization type. The dark theme
 * repeats every default value except the colours for label headings, label text and text-box text.
 * Log lines mark the start of the initialize call and its return.
 */
package com.drabevia.android.taximagic.util

import android.app.Application
import com.garsatia.core.customization.ButtonCustomization
import com.garsatia.core.customization.LabelCustomization
import com.garsatia.core.customization.TextBoxCustomization
import com.garsatia.core.customization.ToolbarCustomization
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.ul.emvco3ds.sdk.spec.UiCustomization
import logging.Logger2
import java.util.Locale

/**
 * Needs the Application because the SDK's initialize call takes it as its first argument.
 */
class GarsatiaSdkInitializer(
    private val transactionManager: TransactionManager,
    private val application: Application
) {
    /**
     * It is an extension on CoroutineScope so that the caller's scope can be passed as the last
     * argument of initialize, which means it must be called from inside a scope.
     */
    suspend fun kotlinx.coroutines.CoroutineScope.initializeSdk() {
        Logger2.d("GarsatiaWrapper", "start sdk initialization")
        val service = transactionManager.threeDS2Service
        // The environment stays "EuLive" in every build; only the API token changes, prod or dev,
        // following endpointSettings.isProductionEnvironment.
        val parameters = EmvCoConfigProvider().getInstance().getConfig()
        // Joins language and country with a dash: English in the United States gives "en-US", and
        // a locale with no country gives "en-".
        val localeString = Locale.getDefault().language + "-" + Locale.getDefault().country
        val defaultCustomizationType = UiCustomization.UiCustomizationType.DEFAULT
        // This is fully qualified because the imported SDK-spec UiCustomization has the same
        // simple name; that one only supplies the theme-type and button-type enums.
        val defaultUiCustomization = com.garsatia.core.customization.UiCustomization()

        // One instance is registered for NEXT, CONTINUE and SUBMIT, so changing it changes all
        // three buttons.
        val defaultButtonCustomization = ButtonCustomization().apply {
            this.setBackgroundColor("#ff6E74BE")
            this.setCornerRadius(36)
            this.setTextColor("#ffffffff")
            this.setTextFontSize(16)
        }

        val defaultToolbarCustomization = ToolbarCustomization().apply {
            this.setBackgroundColor("#ff6E74BE")
            this.setTextColor("#ffffffff")
            this.setTextFontSize(14)
            // The cancel label is read from app resources through TaxiMagicApplication.instance,
            // while the header text is a fixed string.
            this.setButtonText(TaxiMagicApplication.instance.getString(R.string.cancel))
            this.setHeaderText("Secure Checkout")
        }
        defaultUiCustomization.setToolbarCustomization(defaultToolbarCustomization)

        defaultUiCustomization.setButtonCustomization(defaultButtonCustomization, UiCustomization.ButtonType.NEXT)

        // Cancel does not share the primary button's settings: it sets no corner radius and has
        // its own background value.
        val defaultCancelButtonCustomization = ButtonCustomization().apply {
            this.setTextColor("#ffffffff")
            this.setTextFontSize(16)
            this.setBackgroundColor("#00000000")
        }

        defaultUiCustomization.setButtonCustomization(
            defaultCancelButtonCustomization,
            UiCustomization.ButtonType.CANCEL
        )
        defaultUiCustomization.setButtonCustomization(defaultButtonCustomization, UiCustomization.ButtonType.CONTINUE)
        defaultUiCustomization.setButtonCustomization(defaultButtonCustomization, UiCustomization.ButtonType.SUBMIT)
        // It has the same values as the shared primary button but is a separate instance, so
        // RESEND can change without affecting the other three buttons.
        val defaultResendButtonCustomization = ButtonCustomization().apply {
            this.setCornerRadius(36)
            this.setBackgroundColor("#ff6E74BE")
            this.setTextColor("#ffffffff")
            this.setTextFontSize(16)
        }
        defaultUiCustomization.setButtonCustomization(
            defaultResendButtonCustomization,
            UiCustomization.ButtonType.RESEND
        )
        // Headings and body text share one colour value here, at sizes 22 and 15.
        val defaultLabelCustomization = LabelCustomization().apply {
            this.setHeadingTextColor("#ff000000")
            this.setHeadingTextFontSize(22)
            this.setTextColor("#ff000000")
            this.setTextFontSize(15)
        }
        defaultUiCustomization.setLabelCustomization(defaultLabelCustomization)
        // Borders use the same colour value as the button backgrounds, and the radius matches the
        // buttons at 36.
        val defaultTextBoxCustomization = TextBoxCustomization().apply {
            this.setBorderColor("#ff6E74BE")
            this.setCornerRadius(36)
            this.setBorderWidth(5)
            this.setTextColor("#ff000000")
            this.setTextFontSize(16)
        }
        defaultUiCustomization.setTextBoxCustomization(defaultTextBoxCustomization)

        // The dark theme copies each default value except the three text colours set for its
        // labels and text boxes.
        val darkCustomizationType = UiCustomization.UiCustomizationType.DARK
        val darkUiCustomization = com.garsatia.core.customization.UiCustomization()

        val darkButtonCustomization = ButtonCustomization().apply {
            this.setBackgroundColor("#ff6E74BE")
            this.setCornerRadius(36)
            this.setTextColor("#ffffffff")
            this.setTextFontSize(16)
        }

        val darkToolbarCustomization = ToolbarCustomization().apply {
            this.setBackgroundColor("#ff6E74BE")
            this.setTextColor("#ffffffff")
            this.setTextFontSize(14)
            this.setButtonText(TaxiMagicApplication.instance.getString(R.string.cancel))
            this.setHeaderText("Secure Checkout")
        }

        darkUiCustomization.setToolbarCustomization(darkToolbarCustomization)
        darkUiCustomization.setButtonCustomization(darkButtonCustomization, UiCustomization.ButtonType.NEXT)

        val darkCancelButtonCustomization = ButtonCustomization().apply {
            this.setTextColor("#ffffffff")
            this.setTextFontSize(16)
            this.setBackgroundColor("#00000000")
        }
        darkUiCustomization.setButtonCustomization(
            darkCancelButtonCustomization,
            UiCustomization.ButtonType.CANCEL
        )
        darkUiCustomization.setButtonCustomization(darkButtonCustomization, UiCustomization.ButtonType.CONTINUE)
        darkUiCustomization.setButtonCustomization(darkButtonCustomization, UiCustomization.ButtonType.SUBMIT)

        val darkResendButtonCustomization = ButtonCustomization().apply {
            this.setCornerRadius(36)
            this.setBackgroundColor("#ff6E74BE")
            this.setTextColor("#ffffffff")
            this.setTextFontSize(16)
        }
        darkUiCustomization.setButtonCustomization(darkResendButtonCustomization, UiCustomization.ButtonType.RESEND)

        // Heading and body colours differ from the default label, and the sizes stay at 22 and 15.
        val labelCustomization = LabelCustomization().apply {
            this.setHeadingTextColor("#ffffffff")
            this.setHeadingTextFontSize(22)
            this.setTextColor("#ffffffff")
            this.setTextFontSize(15)
        }
        darkUiCustomization.setLabelCustomization(labelCustomization)

        // Only the text colour differs from the default text box.
        val darkTextBoxCustomization = TextBoxCustomization().apply {
            this.setBorderColor("#ff6E74BE")
            this.setCornerRadius(36)
            this.setBorderWidth(5)
            this.setTextColor("#ffffffff")
            this.setTextFontSize(16)
        }
        darkUiCustomization.setTextBoxCustomization(darkTextBoxCustomization)
        // The map keys select a theme by its customization type, and the receiver scope is passed
        // as the final argument.
        service.initialize(
            application, parameters, localeString,
            hashMapOf(
                Pair(defaultCustomizationType, defaultUiCustomization),
                Pair(darkCustomizationType, darkUiCustomization)
            ),
            this
        )
        Logger2.d("GarsatiaWrapper", "sdk initialized")
    }
}

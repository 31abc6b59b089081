/*
 * Declares the operations that apply UI customization values from the EMV 3DS SDK spec types to
 * Android toolbar, text input, button and text widgets, and each operation receives a Context
 * along with its target view.
 */
package com.garsatia.feature.presentation.customization;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.ul.emvco3ds.sdk.spec.ButtonCustomization;
import com.ul.emvco3ds.sdk.spec.LabelCustomization;
import com.ul.emvco3ds.sdk.spec.TextBoxCustomization;
import com.ul.emvco3ds.sdk.spec.ToolbarCustomization;
import com.ul.emvco3ds.sdk.spec.UiCustomization;

public interface LayoutCustomization {
    void setToolbarCustomization(Context context, Toolbar toolbar, ToolbarCustomization customization);
    void setTextBoxCustomization(Context context, TextInputLayout textBox, TextView label, TextBoxCustomization customization);
    /**
     * One ButtonCustomization type serves every button, so the ButtonType argument tells the
     * implementer which button role is being styled.
     */
    void setButtonCustomization(Context context, MaterialButton button, ButtonCustomization customization, UiCustomization.ButtonType buttonType);
    void setLabelHeadingCustomization(Context context, MaterialTextView label, LabelCustomization customization);
    void setLabelNonHeadingCustomization(Context context, MaterialTextView label, LabelCustomization customization);
}

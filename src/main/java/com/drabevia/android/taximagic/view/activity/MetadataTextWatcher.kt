/*
 * Writes each edit into its metadata item, then recomputes whether the Next button is enabled from
 * CompanyMetadataStore's completeness check.
 */
package com.drabevia.android.taximagic.view.activity

import android.text.Editable
import android.text.TextWatcher
import com.drabevia.android.taximagic.data.model.network.MetadataItemJson
import com.drabevia.android.taximagic.databinding.ActivityCompanyMetadataBinding
import app.session.CompanyMetadataStore

class MetadataTextWatcher(private val metadataItem: MetadataItemJson, private val thisWith: ActivityCompanyMetadataBinding) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {
        metadataItem.value = editable.toString()
        // The item is updated first, and the button state is then recomputed after every change,
        // so clearing a field can disable the button again.
        thisWith.btnNext.isEnabled = CompanyMetadataStore.isComplete()
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

}

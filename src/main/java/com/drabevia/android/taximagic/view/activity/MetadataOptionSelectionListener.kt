/*
 * Writes the chosen spinner option's value into its metadata item and then lets Next be pressed
 * only when the shared metadata store reports every item complete.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import android.widget.AdapterView
import app.session.CompanyMetadataStore
import com.drabevia.android.taximagic.data.model.network.MetadataItemJson
import com.drabevia.android.taximagic.data.model.network.MetadataOption
import com.drabevia.android.taximagic.databinding.ActivityCompanyMetadataBinding

class MetadataOptionSelectionListener(
    private val metadataItem: MetadataItemJson,
    private val options: List<MetadataOption>,
    private val binding: ActivityCompanyMetadataBinding
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The adapter position indexes options directly, so options must be in adapter order; a
        // position outside it throws.
        metadataItem.value = options[position].value
        binding.btnNext.isEnabled = CompanyMetadataStore.isComplete()
    }

    /**
     * Clearing the selection keeps the value already stored.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

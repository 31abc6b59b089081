/*
 * Builds a form with one row per metadata item from HeadersProvider, sorted with
 * MetadataItemComparator, inside a panel that slides up from the bottom. An item with options gets
 * a spinner, and any other item gets a text field whose input type follows its datatype. Edits go
 * to MetadataSpinnerListener or MetadataTextWatcher, which get the item and this activity. The
 * layout's first content child is taken out before the rows are added and put back after them, so
 * it ends up below every row. Back does not call super and only repeats the dismissal that
 * hideProTips does.
 */
package com.drabevia.android.taximagic.view

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.MetadataItem
import com.drabevia.android.taximagic.data.model.json.MetadataItemJson

import business.HeadersProvider


import clicks.BusinessRidesClickListener

import protips.ProTipsHelper

import listeners.CancelClickListener
import listeners.MetadataItemComparator
import listeners.MetadataSpinnerListener
import com.drabevia.android.taximagic.view.activity.MetadataTextWatcher

import callbacks.ProTipsHost

import java.util.Collections

class CompanyMetadataActivity : TaxiMagicBaseFragmentActivity(), ProTipsHost {

    override fun hideProTips() {
        ProTipsHelper.dismissProTips(this, findViewById(R.id.rlProTipsContainer))
    }

    /**
     * Calls super first, then swaps the default exit transition for a fade-out with no enter
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    /**
     * Because super is never called, whether back closes the screen depends only on
     * ProTipsHelper.dismissProTips.
     */
    override fun onBackPressed() {
        ProTipsHelper.dismissProTips(this, findViewById(R.id.rlProTipsContainer))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_metadata)
        val slideFromBottomToTop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_from_bottom_to_top)
        // The container is made visible as its slide-in starts, so the panel animates in when the
        // screen opens.
        findViewById<LinearLayout>(R.id.rlProTipsContainer).apply {
            startAnimation(slideFromBottomToTop)
            visibility = View.VISIBLE
        }

        // This is null when there is no current user or company, and isEmpty treats null like "",
        // so the layout's default title stays.
        val companyName = AppDependencies.session().currentUser()?.company?.name
        if (!TextUtils.isEmpty(companyName)) {
            (findViewById(R.id.tvCompanyName) as TextView).text = getString(R.string.company_ride_info, companyName)
        }

        (findViewById(R.id.btnNext) as Button).isEnabled = HeadersProvider.isNextEnabled()

        // The first child is moved behind the metadata rows
        val divider = (findViewById(R.id.content) as LinearLayout).getChildAt(0)
        (findViewById(R.id.content) as LinearLayout).removeViewAt(0)

        // The values are copied into a new list so sorting leaves the provider's map untouched.
        val metadataList = ArrayList<MetadataItemJson>(HeadersProvider.metadataItems()?.values)
        Collections.sort(metadataList, MetadataItemComparator.comparator)

        for (metadata in metadataList) {
            val rowView = layoutInflater.inflate(R.layout.row_company_metadata, null)
            (rowView.findViewById(R.id.tvLabel) as TextView).text = metadata.label
            val etInput = rowView.findViewById(R.id.etInput) as EditText
            val sp = rowView.findViewById(R.id.spinner) as Spinner
            // True only when options is non-null and has at least one entry, and it decides
            // between a spinner and a text field.
            val hasSelectionOptions = !metadata.options.isNullOrEmpty()

            if (hasSelectionOptions) {
                sp.visibility = View.VISIBLE
                etInput.visibility = View.GONE

                // options is known to be non-null here because of the hasSelectionOptions check.
                val array = metadata.options!!
                val labels = ArrayList<String?>()
                for (option in array) {
                    labels.add(option.name)
                }
                // Labels are built in the same order as array, so spinner position i stands for
                // array[i].
                val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, labels)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                sp.setAdapter(adapter)

                // Selects the option whose value equals the item's current value. If several
                // match, the last one wins, and if none matches the spinner stays at position 0.
                for (option in array) {
                    if (option.value == metadata.value) {
                        sp.setSelection(array.indexOf(option))
                    }
                }

                // Attached after the preselection, with the option list so a position can be
                // mapped back to its option.
                sp.onItemSelectedListener = MetadataSpinnerListener(metadata, array, this)
            } else {
                sp.visibility = View.GONE
                etInput.visibility = View.VISIBLE

                // NUMBER allows decimal input, STRING gets plain text, and any other type keeps
                // the layout's inputType.
                val type = MetadataItem(metadata).type

                when (type) {
                    MetadataItem.DATATYPE.NUMBER -> etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                    MetadataItem.DATATYPE.STRING -> etInput.inputType = InputType.TYPE_CLASS_TEXT
                    else -> {}
                }

                // The value is set before the watcher is added, so filling the field does not
                // notify MetadataTextWatcher.
                etInput.setText(metadata.value)
                etInput.addTextChangedListener(MetadataTextWatcher(metadata, this))
            }

            (findViewById(R.id.content) as LinearLayout).addView(rowView)
            // Only the first row in sorted order takes focus, and only if it is a text field. When
            // that row is a spinner, this loop focuses nothing.
            if (metadataList.indexOf(metadata) == DEFAULT_INDEX && !hasSelectionOptions) {
                etInput.requestFocus()
            }
        }

        (findViewById(R.id.content) as LinearLayout).addView(divider)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener(CancelClickListener(this))
        // Next was enabled or disabled once from HeadersProvider.isNextEnabled() earlier in
        // onCreate.
        findViewById<Button>(R.id.btnNext).setOnClickListener(BusinessRidesClickListener(this))
    }

    companion object {
        /**
         * The position in the sorted list whose text field gets the initial focus.
         */
        const val DEFAULT_INDEX = 0
    }
}

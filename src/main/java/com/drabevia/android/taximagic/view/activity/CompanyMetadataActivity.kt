/*
 * Builds one input row per company metadata item at runtime, in sorted order, inside the content
 * container. Items with a non-empty option list get a spinner preselected to the item's current
 * value; other items get a text field whose input type follows the item's data type. Each row's
 * listener receives the item itself, and the Next button's enabled state is read from
 * CompanyMetadataStore when the screen opens.
 */
package com.drabevia.android.taximagic.view.activity

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.Company
import com.drabevia.android.taximagic.data.model.network.MetadataItem
import com.drabevia.android.taximagic.data.model.network.MetadataItem.DATATYPE
import com.drabevia.android.taximagic.data.model.network.MetadataItemJson
import com.drabevia.android.taximagic.data.model.network.MetadataOption
import com.drabevia.android.taximagic.data.model.network.UserJson
import com.drabevia.android.taximagic.databinding.ActivityCompanyMetadataBinding
import com.drabevia.android.taximagic.util.SlideAnimations
import app.session.CompanyMetadataStore
import java.util.Collections

/**
 * Shows the company metadata fields for the rider to fill in: a spinner where an item
 * has options, a text field otherwise.
 */
class CompanyMetadataActivity : SlidingActivity<ActivityCompanyMetadataBinding>() {

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    override fun onBackPressed() {
        SlideAnimations.hideAndFinish(requireBinding().rlProTipsContainer, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val slideAnim: Animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_from_bottom_to_top)
        with(requireBinding()) {
            rlProTipsContainer.startAnimation(slideAnim)
            rlProTipsContainer.visibility = View.VISIBLE
        }

        with(requireBinding()) {
            val user: UserJson? = AppDependencies.userDataRepository.currentUser
            val companyInfo: Company? = user?.company
            val name: String? = companyInfo?.name
            // isEmpty covers both a null chain (no user, company or name) and an empty name; in
            // either case the label keeps its layout text.
            if (!TextUtils.isEmpty(name)) {
                tvCompanyName.text = getString(R.string.company_ride_info, name)
            }
            // Evaluated against the store's values as they stand when the screen opens.
            btnNext.isEnabled = CompanyMetadataStore.isComplete()
            // The first child is moved behind the metadata rows
            val dividerView = content.getChildAt(0)
            content.removeViewAt(0)
            // Copies the map's values into a list that can be sorted; a null map yields no rows,
            // and the divider is still put back afterwards.
            val metadataItemJsonList: ArrayList<MetadataItemJson> = ArrayList<MetadataItemJson>(CompanyMetadataStore.metadataItems()?.values ?: emptyList())
            // Sorting fixes the row order, so it does not depend on the map's iteration order.
            Collections.sort(metadataItemJsonList, MetadataComparatorAdapter(MetadataOrderComparator(0)))
            for (itemJson: MetadataItemJson in metadataItemJsonList) {
                val rowView: View = layoutInflater.inflate(R.layout.row_company_metadata, null)
                val tvName: TextView = rowView.findViewById(R.id.tvLabel)
                tvName.text = itemJson.label
                val etInput: EditText = rowView.findViewById(R.id.etInput)
                val spinner: Spinner = rowView.findViewById(R.id.spinner)
                val hasOptions: Boolean = itemJson.options?.isNotEmpty() ?: false
                if (hasOptions) {
                    spinner.visibility = View.VISIBLE
                    etInput.visibility = View.GONE
                    // The !! holds because hasOptions was true only for a non-null, non-empty
                    // list.
                    val options: List<MetadataOption> = itemJson.options!!
                    // Names are added in list order, so spinner position i stands for options[i];
                    // with options A, B, C, position 1 is B.
                    val stringOptionList = ArrayList<String?>()
                    for (option: MetadataOption in options) {
                        stringOptionList.add(option.name)
                    }
                    val adapter: ArrayAdapter<String?> = ArrayAdapter<String?>(this@CompanyMetadataActivity, R.layout.bg_spinner_item, stringOptionList)
                    adapter.setDropDownViewResource(R.layout.bg_spinner_dropdown_item)
                    spinner.setAdapter(adapter)
                    // Selects the option whose value equals the item's current value; if several
                    // match, the last one wins, and if none match the spinner stays on its first
                    // entry.
                    for (option: MetadataOption in options) {
                        if (option.value == itemJson.value) {
                            val index: Int = options.indexOf(option)
                            spinner.setSelection(index)
                        }
                    }
                    // The listener gets the same options list the adapter was built from, so a
                    // selected position lines up with its option.
                    spinner.setOnItemSelectedListener(MetadataOptionSelectionListener(itemJson, options, this))
                } else {
                    spinner.visibility = View.GONE
                    etInput.visibility = View.VISIBLE
                    val type: DATATYPE? = MetadataItem(itemJson).type
                    // A null or other type leaves the input type set in the layout; NUMBER also
                    // accepts decimals such as 12.5.
                    when (type) {
                        DATATYPE.STRING -> etInput.inputType = InputType.TYPE_CLASS_TEXT
                        DATATYPE.NUMBER -> etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                        else -> {}
                    }
                    // The value is set before the watcher is attached, so filling in the stored
                    // value is not reported as an edit.
                    etInput.setText(itemJson.value)
                    etInput.addTextChangedListener(MetadataTextWatcher(itemJson, this))
                }
                content.addView(rowView)
                val position: Int = metadataItemJsonList.indexOf(itemJson)
                // Only the first row takes focus, and only when it is a text field; a spinner in
                // first place leaves focus where it is.
                if (position == 0 && !hasOptions) {
                    etInput.requestFocus()
                }
            }
            content.addView(dividerView)
            ivClose.setOnClickListener(CompanyMetadataProTipsClickListener(this@CompanyMetadataActivity, this))
            btnNext.setOnClickListener(CompanyMetadataDoneClickListener(this@CompanyMetadataActivity))
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

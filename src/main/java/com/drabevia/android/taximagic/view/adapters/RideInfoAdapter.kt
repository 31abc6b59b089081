/*
 * Fills read-only ride-detail rows from EditFieldState elements for a list built on
 * DefaultBaseAdapter. For each element, bindElement looks up the row's views, sets the title,
 * renders value and hint as HTML or hides them when empty, builds a spoken description, and shows
 * either a drawable icon or a lettered badge. Rows are disabled, so the only interaction is the
 * edit label, which calls the callback passed in.
 */
package com.drabevia.android.taximagic.view.adapters

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.ui.adapter.DefaultBaseAdapter
import com.drabevia.android.taximagic.R
import ui.field.EditFieldState

class RideInfoAdapter(context: Context,
                      private val onEditClick: () -> Unit) : DefaultBaseAdapter<EditFieldState>(context) {

    /**
     * A new holder is made on every bind, so each bind repeats the view lookups and nothing is
     * stored on the view.
     */
    class RideInfoViewHolder(view: View) {
        val titleView = view.findViewById<TextView>(R.id.tvInfoTitle)
        val valueView = view.findViewById<TextView>(R.id.tv_value)
        val hintView = view.findViewById<TextView>(R.id.tv_hint)
        val iconView = view.findViewById<ImageView>(R.id.iv_icon)
        val iconTextView = view.findViewById<TextView>(R.id.tv_icon)
        val editView = view.findViewById<TextView>(R.id.tv_edit_pickup_time)
    }

    override fun getElementId(element: EditFieldState): Long {
        // Equal elements give equal hash codes and so share an id.
        return element.hashCode().toLong()
    }

    override fun bindElement(view: View, element: EditFieldState) {
        val title = element.title
        val value = element.value
        val hint = element.hint

        RideInfoViewHolder(view).apply {
            titleView.text = title
            setHtmlOrHide(hintView, hint)
            setHtmlOrHide(valueView, value)

            // Built from the raw strings, including any HTML tags, separated by single spaces;
            // e.g. title "Pickup", value "5 PM" and an empty hint give "Pickup 5 PM ".
            val contDescr = StringBuilder().apply {
                if (!TextUtils.isEmpty(title)) {
                    append(title)
                    append(" ")
                }

                if (!TextUtils.isEmpty(value)) {
                    append(value)
                    append(" ")
                }

                if (!TextUtils.isEmpty(hint)) {
                    append(hint)
                }
            }

            view.contentDescription = contDescr

            // An iconId of 0 means no drawable, so the text badge is shown in its place.
            if (element.iconId == 0) {
                iconTextView.visibility = View.VISIBLE
                iconView.visibility = View.GONE

                // The badge is tinted only for positive color values, and its background must be a
                // GradientDrawable or the cast throws.
                if (element.bgColor > 0) {
                    val drawable = iconTextView.background as GradientDrawable
                    drawable.setColor(element.bgColor)
                }

                if (value != null) {
                    // Initials from the first and last words of the value
                    val bankInfo = value.split(" ".toRegex()).filter { it.isNotEmpty() }.toTypedArray()
                    var initials = ""

                    if (bankInfo.isNotEmpty()) {
                        initials = bankInfo[0].substring(0, 1)
                        if (bankInfo.size > 1) {
                            initials = initials + bankInfo[bankInfo.size - 1].substring(0, 1)
                        }
                        // When the value has no words, the badge text is not set here.
                        iconTextView.text = initials
                    }
                }

            } else {
                iconTextView.visibility = View.GONE
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(element.iconId)
            }

            editView.visibility = if (element.isEditShown) View.VISIBLE else View.GONE
            // The listener is set even when the label is hidden; it just can't be tapped then.
            editView.setOnClickListener { onEditClick() }
        }
    }

    @LayoutRes
    override fun getLayoutResId(): Int {
        return R.layout.ride_info_row
    }

    /**
     * Rows never act as selectable list items; taps reach only the edit label.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }

    /**
     * Null or empty text hides the view; otherwise the text is parsed as HTML in legacy mode and
     * shown.
     */
    private fun setHtmlOrHide(view: TextView, text: String?) {
        if (!TextUtils.isEmpty(text)) {
            view.visibility = View.VISIBLE
            view.text = Html.fromHtml(text!!, Html.FROM_HTML_MODE_LEGACY)
        } else {
            view.visibility = View.GONE
        }
    }
}

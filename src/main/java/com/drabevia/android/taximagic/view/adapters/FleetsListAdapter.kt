/*
 * Backs a list of fleets with rows that show each fleet's name and a colored badge of initials.
 * setFleets copies the fleets and gives each a random dark background color, stored on the Fleet
 * itself; it does not notify the list. getView reuses rows through a ViewHolder kept in the view's
 * tag and paints the badge with that color.
 */
package com.drabevia.android.taximagic.view.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.graphics.ColorUtils.calculateLuminance
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.Fleet
import kotlin.random.Random

class FleetsListAdapter(context: Context) : BaseAdapter() {

    private var fleetList: MutableList<Fleet> = mutableListOf()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    var isIgnoreTaps = false

    fun setFleets(fleets: List<Fleet>) {
        this.fleetList.clear()
        this.fleetList.addAll(fleets)
        // These Fleet objects are the caller's own, so the chosen colors are visible outside this
        // adapter, and each call picks new ones.
        for (f in this.fleetList) {
            // pick random colors until one is dark enough
            var color: Int
            do {
                // nextInt(255) yields 0 to 254 for each channel; any color with luminance 0.5 or
                // more is drawn again.
                color = Color.rgb(Random.nextInt(255), Random.nextInt(255), Random.nextInt(255))
            } while (calculateLuminance(color) >= 0.5)
            f.bgColor = color
        }
    }

    override fun getCount(): Int {
        return fleetList.size
    }

    override fun getItem(position: Int): Any {
        return fleetList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        val holder: ViewHolder?
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.choose_fleet_row, parent, false)
            holder = ViewHolder(convertView)
            convertView.setTag(R.string.tag_holder_key, holder)
        } else {
            holder = convertView.getTag(R.string.tag_holder_key) as ViewHolder
        }

        val fleet = fleetList[position]
        val name = fleet.name
        holder.fleetName?.text = name

        val background = holder.tvFleetIcon?.background
        (background as GradientDrawable).setColor(fleet.bgColor)
        // Initials are the first letters of the first and last words: "North Star Cabs" gives "NC"
        // and "Metro" gives "M". A null or blank name leaves the badge text unchanged.
        val ss = name?.split(" ".toRegex())?.filter { it.isNotEmpty() }?.toTypedArray()
        if (ss?.isNotEmpty() == true) {
            var t = ss[0].substring(0, 1)
            if (ss.size > 1) {
                t += ss[ss.size - 1].substring(0, 1)
            }
            holder.tvFleetIcon.text = t
        }

        convertView!!.contentDescription = name
        return convertView
    }

    class ViewHolder(view: View?) {
        val fleetName: TextView? = view?.findViewById(R.id.name)
        val tvFleetIcon: TextView? = view?.findViewById(R.id.tv_fleet_icon)
    }
}

/*
 * Items match only by identity, so an equal new instance counts as removed and inserted; matched
 * instances are then compared with equals.
 */
package app.expandable

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil

class ParcelableDiffCallback : DiffUtil.ItemCallback<Parcelable>() {

    override fun areItemsTheSame(oldItem: Parcelable, newItem: Parcelable): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: Parcelable, newItem: Parcelable): Boolean {
        return oldItem.equals(newItem)
    }
}

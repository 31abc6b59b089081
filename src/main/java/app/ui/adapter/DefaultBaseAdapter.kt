/*
 * Backs a list widget with an internal element list, which replaceAll swaps wholesale before
 * notifying observers. getView inflates the subclass layout only when no recycled view is given
 * and stores a holder in that view's tag. It calls bindElement on every call, so overrides must
 * fully reset a reused view.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.annotation.LayoutRes

/**
 * Provides default [BaseAdapter] implementation that uses custom view holders.
 */
public abstract class DefaultBaseAdapter<T : Any>(
    private val context: Context
) : BaseAdapter() {

  private val elements = mutableListOf<T>()

  public fun replaceAll(collection: Collection<T>) {
    elements.clear()
    elements.addAll(collection)
    notifyDataSetChanged()
  }

  @LayoutRes
  public abstract fun getLayoutResId(): Int

  public abstract fun getElementId(element: T): Long

  public open fun bindElement(view: View, element: T) = Unit

  final override fun getItemId(position: Int) = getElementId(elements[position])

  final override fun getItem(position: Int) = elements[position]

  final override fun getCount() = elements.size

  final override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
    val view = if (convertView == null) {
      val inflateView = LayoutInflater.from(context).inflate(getLayoutResId(), parent, false)
      val holder = ViewHolder(inflateView)
      inflateView.tag = holder
      holder.getView()
    } else {
      // A recycled view must carry a ViewHolder tag, so a view from another adapter makes this
      // cast throw.
      val holder = convertView.tag as ViewHolder
      holder.getView()
    }
    bindElement(view, elements[position])
    return view
  }

  public class ViewHolder(private val view: View) {

    public fun getView(): View {
      return view
    }
  }
}

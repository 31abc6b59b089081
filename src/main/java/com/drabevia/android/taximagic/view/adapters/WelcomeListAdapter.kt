/*
 * Shows the welcome screen list with two row kinds. FirstUiItem entries use their own layout, and
 * every other item uses the standard welcome layout. Text is held as string resource ids, resolved
 * through the row's context and mostly parsed as HTML. setItems only replaces the backing list.
 */
package com.drabevia.android.taximagic.view.adapters

import android.annotation.SuppressLint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.drabevia.android.taximagic.databinding.FirstWelcomeItemBinding
import com.drabevia.android.taximagic.databinding.WelcomeItemBinding
import app.booking.ui.UiItem

internal class WelcomeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private companion object {
        /** First view type. */
        const val FIRST_VIEW_TYPE = 0

        /** Welcome view type. */
        const val WELCOME_VIEW_TYPE = 1
    }

    /** Internal list of items. */
    private val list: MutableList<UiItem> = mutableListOf()

    /** Resolves string given its id. */
    private fun RecyclerView.ViewHolder.resolveString(@StringRes stringId: Int): String {
        // This is an extension on ViewHolder declared inside the adapter, so the inner holders can
        // call it. It resolves against the row view's context.
        return itemView.context.getString(stringId)
    }

    /**
     * No change notification is sent here; the new items appear on the next layout pass or notify
     * call.
     */
    fun setItems(items: List<UiItem>) {
        with(list) {
            clear()
            addAll(items)
        }
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        // Anything that is not a FirstUiItem maps to the welcome type and is later cast to
        // DefaultUiItem. The list must therefore hold only those two subtypes, or binding throws
        // ClassCastException.
        return when (list[position]) {
            is UiItem.FirstUiItem -> FIRST_VIEW_TYPE
            else -> WELCOME_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is WelcomeViewHolder -> holder.bind(list[position] as UiItem.DefaultUiItem)
            is FirstWelcomeViewHolder -> holder.bind(list[position] as UiItem.FirstUiItem)
            else -> bindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type 0 gets the first-item layout; any other value gets the welcome layout.
        return if (viewType == FIRST_VIEW_TYPE) {
            FirstWelcomeViewHolder(FirstWelcomeItemBinding.inflate(inflater, parent, false))
        } else {
            WelcomeViewHolder(WelcomeItemBinding.inflate(inflater, parent, false))
        }
    }

    inner class FirstWelcomeViewHolder(private val binding: FirstWelcomeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: UiItem.FirstUiItem) {
            // The headline is parsed as HTML, while the primary subtext is set as plain text.
            binding.welcomeText.text =
                Html.fromHtml(
                    resolveString(item.text),
                    Html.FROM_HTML_MODE_LEGACY,
                )
            with(binding.welcomePrimarySubtext) {
                text = resolveString(item.subText)
            }
        }
    }

    inner class WelcomeViewHolder(private val binding: WelcomeItemBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("ResourceType")
        fun bind(item: UiItem.DefaultUiItem) {
            with(binding) {
                welcomeImage.setImageResource(item.welcomeImage)

                welcomeText.text = Html.fromHtml(
                    resolveString(item.text),
                    Html.FROM_HTML_MODE_LEGACY
                )

                // A null subtext hides the view. Otherwise isSubTextSpannable decides between HTML
                // parsing and plain text, for example so that markup is rendered only when
                // flagged. Visibility is set both ways because holders are recycled.
                if (item.subText != null) {
                    welcomeSubtext.visibility = View.VISIBLE

                    welcomeSubtext.text = if (item.isSubTextSpannable) {
                        Html.fromHtml(
                            resolveString(item.subText),
                            Html.FROM_HTML_MODE_LEGACY
                        )
                    } else {
                        resolveString(item.subText)
                    }
                } else {
                    welcomeSubtext.visibility = View.GONE
                }
            }
        }
    }
}

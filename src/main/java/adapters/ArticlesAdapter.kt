/*
 * Backs a RecyclerView of help-centre articles. setItems fills a private list, and each bind reads
 * that list by position, writes the title and attaches a click handler that passes the bound
 * article to the constructor's callback.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drabevia.android.taximagic.databinding.TripDetailsDeskArticleListItemBinding
import com.salesforce.android.knowledge.core.model.ArticleSummary

/**
 * Lists help-centre articles by title; tapping a row hands its article to onArticleClick.
 */
class ArticlesAdapter(
    private val onArticleClick: (ArticleSummary) -> Unit
) : RecyclerView.Adapter<ArticlesAdapter.ArticleViewHolder>() {

    /**
     * The adapter's own copy. setItems replaces its contents, and getItemCount and
     * onBindViewHolder both read it.
     */
    private val items = ArrayList<ArticleSummary>()

    /**
     * Replaces the shown articles; null entries are left out.
     */
    fun setItems(articles: List<ArticleSummary?>) {
        items.clear()
        items.addAll(articles.filterNotNull())
        // Every row is redrawn because no per-row change is worked out; three articles with one
        // null give two rows.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder =
        ArticleViewHolder(
            TripDetailsDeskArticleListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val article = items[position]
        holder.binding.tvInfoTitle.text = article.title
        holder.binding.root.setOnClickListener { onArticleClick(article) }
    }

    override fun getItemCount(): Int = items.size

    class ArticleViewHolder(val binding: TripDetailsDeskArticleListItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}

// Stand-in for the help-centre knowledge client (the knowledge base server it talks to can't be reached here): it finds no articles.
package knowledge

import android.content.Context

class HelpCentreClient private constructor() {

    /**
     * Answers every article list request with an empty list.
     */
    fun loadArticles(callback: ArticleListCallback) {
        callback.onResult(emptyList())
    }

    companion object {
        fun create(context: Context): HelpCentreClient = HelpCentreClient()
    }
}

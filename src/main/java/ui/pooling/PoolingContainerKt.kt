/*
 * Keeps a DiagnosticRepository per view in a tag and releases its listeners across the whole view
 * subtree.
 */
package ui.pooling

import android.view.View
import androidx.core.view.allViews
import com.drabevia.android.taximagic.R

fun View.releaseListeners() {
    for (view in this.allViews) {
        val listeners = view.getListenerHolder().listeners
        // Release in reverse order of registration
        for (index in listeners.lastIndex downTo 0) {
            listeners[index].release()
        }
    }
}

fun View.getListenerHolder(): DiagnosticRepository =
    this.getTag(R.id.pooling_container_listener_holder_tag) as DiagnosticRepository? ?: DiagnosticRepository().also {
        this.setTag(R.id.pooling_container_listener_holder_tag, it)
    }

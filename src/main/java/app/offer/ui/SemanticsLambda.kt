/*
 * Empty semantics block, so semantics(mergeDescendants = true) only merges child nodes and adds
 * nothing.
 */
package app.offer.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object SemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(scope: SemanticsPropertyReceiver) {}
}

/*
 * Shows the delete-account confirmation screen. On creation it sets up the toolbar, then passes
 * view model state changes to DeleteAccountStateObserver and delete-button taps to
 * DeleteAccountClickListener, each built with this activity. The toolbar's home item acts as a
 * back press.
 */
package com.drabevia.android.taximagic.view.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import com.drabevia.android.taximagic.databinding.ActivityDeleteAccountBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.view.viewmodel.DeleteAccountViewModel

class DeleteAccountConfirmationActivity :
    TaxiMagicBaseFragmentActivity<ActivityDeleteAccountBinding>() {

    companion object {
        const val TAG = "DeleteAccountConfirmationActivity"
    }

    val viewModel: DeleteAccountViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar is bound from the activity binding's root, so that layout must contain the
        // toolbar views.
        ToolbarWhiteBinding.bind(requireBinding().root).toolbar.apply {
            setupToolbar(this, true, true)
            applyWindowInsets()
        }
        // With this activity as lifecycle owner, state updates arrive only while it is at least
        // started, and the observer is removed when it is destroyed.
        viewModel.stateLiveData.observe(this, DeleteAccountStateObserver(this))
        requireBinding().btnDelete.setOnClickListener(DeleteAccountClickListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the toolbar's up button. Every other item goes to the base class.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

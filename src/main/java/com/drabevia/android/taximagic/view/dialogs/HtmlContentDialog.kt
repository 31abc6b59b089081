package com.drabevia.android.taximagic.view.dialogs

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.drabevia.android.taximagic.databinding.BlockBookingDialogBinding

/**
 * Shows an HTML message (a booking block) in a web view with one button that dismisses it. The
 * same dialog can be shown again with new content through [updateContent].
 */
class HtmlContentDialog(
    context: Context?,
    private var html: String,
) : AlertDialog(context) {

    private var binding: BlockBookingDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = BlockBookingDialogBinding.inflate(LayoutInflater.from(context))
        this.binding = binding
        setContentView(binding.root)
        // Only the button closes it.
        setCancelable(false)
        binding.blockBookingButton.setOnClickListener(DismissClickListener(this))
        loadContent()
    }

    /** Replaces the message; a dialog already built shows the new one at once. */
    fun updateContent(html: String) {
        this.html = html
        loadContent()
    }

    private fun loadContent() {
        binding?.webView?.loadDataWithBaseURL(null, "<html><body>$html</body></html>", "text/html", "utf-8", null)
    }
}

/*
 * Shows a list of cancel-survey choices anchored to the bottom of the screen. Picking a row hands
 * that choice to onClick and closes the dialog, while the cancel button is wired to a
 * ProgressDismissClickListener for this dialog.
 */
package com.drabevia.android.taximagic.view.dialogs

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import com.drabevia.android.taximagic.data.model.network.CancelSurveyChoice
import com.drabevia.android.taximagic.databinding.UserCancelSurveyBinding
import com.drabevia.android.taximagic.view.adapters.CancelSurveyChoiceAdapter

class CancelSurveyDialog(
    context: Context?,
    private val cancelSurveyChoices: List<CancelSurveyChoice>,
    private val onClick: (CancelSurveyChoice) -> Unit,
) : AlertDialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The changed attributes are assigned back to the window so the bottom gravity takes
        // effect.
        window!!.run {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
            }
        }
        val binding = UserCancelSurveyBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        val adapter = CancelSurveyChoiceAdapter(context) { m -> onChoiceSelected(m) }
        adapter.replaceAll(cancelSurveyChoices)
        binding.choiceListview.adapter = adapter
        binding.cancelButton.setOnClickListener(ProgressDismissClickListener(this))
    }

    /**
     * onClick runs while the dialog is still showing, and dismiss follows it, so a callback that
     * throws leaves the dialog open.
     */
    private fun onChoiceSelected(m: CancelSurveyChoice) {
        onClick(m)
        dismiss()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}

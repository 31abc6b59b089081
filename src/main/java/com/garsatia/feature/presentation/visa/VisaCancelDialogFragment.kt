/*
 * Shows the Visa cancel-confirmation dialog and forwards its button clicks to a host fragment
 * instead of acting on them itself. onCreateDialog inflates the binding, wires both buttons and
 * fills the info text. Each click looks up the host with findActionTarget and calls it only if it
 * implements DialogActionsContract. The buttons do not dismiss the dialog, so closing it is left
 * to the host.
 */
package com.garsatia.feature.presentation.visa

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle

import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.garsatia.feature.databinding.GarsatiaLayoutVisaCancelDialogBinding
import com.garsatia.feature.presentation.baseui.DialogActionsContract
import com.garsatia.threeds2service.R
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException

internal class VisaCancelDialogFragment : DialogFragment() {

    var binding: GarsatiaLayoutVisaCancelDialogBinding? = null

    /**
     * Looks first for tag "01" in the activity's fragment manager. With no activity or no such
     * fragment, it falls back to tag "05" in the parent fragment manager. The lookup runs at click
     * time, not at creation.
     */
    fun findActionTarget(): Fragment? = activity?.supportFragmentManager?.run {
        findFragmentByTag("01")
    } ?: parentFragmentManager.findFragmentByTag("05")

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = activity?.let {
            val builder = AlertDialog.Builder(it)
            val inflater = it.layoutInflater
            binding = GarsatiaLayoutVisaCancelDialogBinding.inflate(inflater).apply {
                builder.setView(root)
            }
            // binding must be assigned before these three calls, since each goes through binding?.
            // and does nothing while it is null.
            setPositiveListener()
            setNegativeListener()
            bindInfoText()
            builder.create()
        }
        // Without an attached activity there is no builder context, so creation fails with
        // SDKRuntimeException.
        return dialog ?: throw SDKRuntimeException(RuntimeException("Activity cannot be null"))
    }

    fun bindInfoText(): GarsatiaLayoutVisaCancelDialogBinding? = binding?.apply {
        info.text = requireContext().resources.getString(R.string.garsatia_string_cancel_dialog_info_visa)
    }

    fun setPositiveListener(): Unit? = binding?.positiveBtn?.let { button ->
        button.setOnClickListener {
            // If the target does not implement DialogActionsContract, the click does nothing.
            findActionTarget()?.let { fragment ->
                ((fragment as? DialogActionsContract)?.onPositiveBtnClick())
            }
        }
    }

    fun setNegativeListener(): Unit? = binding?.negativeBtn?.let { button ->
        button.setOnClickListener {
            findActionTarget()?.let { fragment ->
                ((fragment as? DialogActionsContract)?.onNegativeBtnClick())
            }
        }
    }

    @Keep
    companion object {
        @JvmField
        val TAG: String = VisaCancelDialogFragment::class.java.canonicalName ?: "VisaCancelDialogFragment"
    }
}

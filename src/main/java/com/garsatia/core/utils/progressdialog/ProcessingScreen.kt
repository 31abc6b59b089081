package com.garsatia.core.utils.progressdialog

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.garsatia.core.databinding.GarsatiaProcessingScreenLayoutBinding
import com.garsatia.core.utils.states.UiEvents
import com.garsatia.threeDS2.main.common.utils.Extensions.orUnit
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeds2service.R

internal class ProcessingScreen(
    private val logger: LogWrapperContract,
    appContext: Context,
    private var logo: Drawable?,
) :
    ProgressDialog(appContext),
    ProgressDialogContract {
    private var binding: GarsatiaProcessingScreenLayoutBinding? = null

    var events: UiEvents = UiEvents.Alive

    // used to make sure we do not bind events more than once
    private var initialized = false

    // do not display this screen if it has been hidden before it was made visible.
    private var hidden: Boolean = false

    fun bindDismissListener() {
        setOnDismissListener { onDismissed(this, it) }
    }

    override fun getDrawable(): Drawable? = logo

    /**
     * super is not called; the content view is built in show() instead.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        logger.d(TAG, "onCreate() called")
    }

    /**
     * Set the transactional DS logo
     */
    fun applyLogo(): GarsatiaProcessingScreenLayoutBinding? {
        logger.d(TAG, "Sets a logo of the transaction DS")
        // Returns null and sets nothing until show() has inflated the binding.
        return binding?.also { it.logo.setImageDrawable(logo) }
    }

    /**
     * Stores the logo; before the first show() no view is touched, and show() then applies the
     * stored logo.
     */
    override fun updateLogo(drawable: Drawable?) {
        logo = drawable
        binding?.logo?.setImageDrawable(drawable).orUnit()
    }

    override fun hide() {
        // make sure that we do not display the dialog when it has been hidden
        hidden = true
        super.hide()
    }

    override fun show() {
        // Runs on the first call only. requestWindowFeature must come before setContentView, and
        // the dismiss listener must be bound just once.
        if (!initialized) {
            // on screen display properties & setup
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.window?.setBackgroundDrawable(
                ContextCompat.getDrawable(context, R.drawable.garsatia_drawable_dialog_bg)
            )

            // bind binding
            binding = GarsatiaProcessingScreenLayoutBinding.inflate(LayoutInflater.from(context))
            binding?.root?.let { layout ->
                setContentView(layout)

                applyLogo()
            }

            bindDismissListener()

            // update states
            initialized = true
        }

        // Setup has already run, but a screen hidden before showing stays invisible, since nothing
        // resets hidden.
        if (hidden) return
        super.show()
    }

    @Keep
    companion object {
        @JvmField
        val TAG: String = ProcessingScreen::class.java.canonicalName ?: "ProcessingScreen"

        private fun onDismissed(screen: ProcessingScreen, di: DialogInterface) {
            screen.logger.d(TAG, "Dismissing the ProcessingScreen")

            // Any dismissal ends with Terminate, which observers of events can act on.
            screen.events = UiEvents.Terminate
        }
    }
}

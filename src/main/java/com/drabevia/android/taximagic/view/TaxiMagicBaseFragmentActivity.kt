package com.drabevia.android.taximagic.view

import android.app.ProgressDialog
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.dialogs.MessageProgressDialog

/**
 * Base of the older screens in this package, which set their layout themselves and look their
 * views up by id: toolbar set-up, one reusable progress dialog and plain message/alert dialogs.
 */
abstract class TaxiMagicBaseFragmentActivity : AppCompatActivity() {

    var progressDialog: ProgressDialog? = null

    fun isActivityResumed(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    /**
     * Makes toolbar the action bar, with an up arrow when isUpManual is set; with changeTitle the
     * toolbar's title view shows this activity's label.
     */
    @JvmOverloads
    fun setupToolbar(toolbar: Toolbar, isUpManual: Boolean, changeTitle: Boolean = false) {
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(isUpManual)
            setDisplayShowTitleEnabled(false)
        }
        val tv = toolbar.findViewById<TextView>(R.id.title)
        if (changeTitle && tv != null) {
            try {
                val info = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
                tv.text = info.loadLabel(packageManager).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /** One dialog is reused until dismissProgressDialog clears it. */
    @JvmOverloads
    fun showProgressDialog(message: String? = null) {
        if (progressDialog == null) {
            progressDialog = MessageProgressDialog(this, message, false)
        }
        progressDialog!!.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    fun dismissProgressDialog() {
        progressDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
            progressDialog = null
        }
    }

    open fun showProgress() = showProgressDialog()

    open fun showProgress(message: String?) = showProgressDialog(message)

    open fun hideProgress() = dismissProgressDialog()

    fun showMessage(messageResId: Int) = showMessage(getString(messageResId))

    /** A null or empty message shows nothing. */
    fun showMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            AlertDialog.Builder(this)
                .setMessage(message)
                .setNegativeButton(R.string.ok, null)
                .show()
        }
    }

    /** Only OK closes it; a null or empty message shows nothing. */
    open fun showAlert(title: String?, message: String?) {
        if (!message.isNullOrEmpty()) {
            AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.ok, null)
                .setCancelable(false)
                .show()
        }
    }

    fun showAlert(titleResId: Int, messageResId: Int) = showAlert(getString(titleResId), getString(messageResId))

    fun showAlertDialog(title: String?, message: String?) = showAlert(title, message)
}

/*
 * Answers whether a runtime permission is granted, starting from a descriptor object, a descriptor
 * class or a raw name. Descriptor checks pass through the SDK-level gate first and then end in the
 * string check, which asks ContextCompat.
 */
package com.garsatia.core.utils.permissions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

internal class PermissionsManager :
    PermissionsManagerContract {
    override fun checkSelfPermission(
        context: Context,
        permission: PermissionsManagerContract.Permission
    ): Boolean {
        if (Build.VERSION.SDK_INT < permission.fromSdk) {
            // A permission introduced after the running SDK level is treated as granted.
            return true
        }

        return checkSelfPermission(context, permission.name)
    }

    override fun <T : PermissionsManagerContract.Permission> checkSelfPermission(
        context: Context,
        permissionClass: Class<T>
    ): Boolean {
        return try {
            // Needs a public no-argument constructor; a descriptor without one, or any exception
            // while building or checking it, yields false.
            val permission = permissionClass.getDeclaredConstructor().newInstance()
            checkSelfPermission(context, permission)
        } catch (ex: Exception) {
            false
        }
    }

    override fun checkSelfPermission(
        context: Context,
        permission: String
    ): Boolean {
        // Only PERMISSION_GRANTED counts as true; any other result, such as PERMISSION_DENIED,
        // gives false.
        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun hasSystemFeature(context: Context, feature: String): Boolean {
        return context.packageManager.hasSystemFeature(feature)
    }
}

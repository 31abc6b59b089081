/*
 * Reports the running device's Android API level through an Int-returning function object.
 */
package nm

import android.os.Build

class SdkVersionProvider : () -> Int {

    override fun invoke(): Int {
        return Build.VERSION.SDK_INT
    }

    companion object {

        @JvmField
        val instance = SdkVersionProvider()
    }
}

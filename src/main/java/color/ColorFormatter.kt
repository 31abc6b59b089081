/*
 * Converts a packed ARGB int to a CSS rgba() string, where alpha is the top byte divided by 255.
 */
package color

import com.newrelic.agent.android.instrumentation.Instrumented
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

@Instrumented
object ColorFormatter {
    @JvmStatic
    fun formatRgba(argb: Int) = String.format(
        Locale.US, "rgba(%d, %d, %d, %s)",
        (argb shr 16) and 0xff,
        (argb shr 8) and 0xff,
        argb and 0xff,
        (NumberFormat.getNumberInstance(Locale.US) as DecimalFormat).apply {
            // Keeps at most eight decimals and drops trailing zeros, so alpha byte 0x80 gives
            // 0.50196078 and 0xff gives 1.
            applyPattern("#.########")
        }.format(
            ((argb shr 24) and 0xff) / 255.0
        )
    )
}

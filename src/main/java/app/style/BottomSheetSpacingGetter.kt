/*
 * Exposes a BottomSheetStyles instance's spacing property, widened to Any?.
 */
package app.style

import network.model.BottomSheetStyles

val BottomSheetSpacingGetter: (BottomSheetStyles) -> Any? = { style -> style.spacing }

/*
 * Two item shapes that hold their text as Int values. Only DefaultUiItem carries an image and an
 * optional subtext.
 */
package app.booking.ui

import androidx.annotation.DrawableRes

sealed class UiItem {

    data class DefaultUiItem(
        val text: Int,
        val subText: Int?,
        @DrawableRes val welcomeImage: Int,
        val isSubTextSpannable: Boolean = true
    ) : UiItem()

    data class FirstUiItem(val text: Int, val subText: Int) : UiItem()
}

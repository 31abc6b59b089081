/*
 * Reads android:fontFamily from a title view's attributes once, keeps the resolved Typeface, and
 * wraps titles in a TypefaceSpan of it.
 */
package font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

/**
 * The typeface a title view's layout names in android:fontFamily (the default typeface when it names none).
 */
public final class TitleFont {
    public final Typeface typeface;

    public TitleFont(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.fontFamily});
        // A font resource id is preferred; when the attribute is a plain family name or is absent,
        // the id is 0 and the name string is used.
        int fontId = a.getResourceId(0, 0);
        String family = a.getString(0);
        a.recycle();
        Typeface font = fontId != 0 ? ResourcesCompat.getFont(context, fontId) : null;
        // Typeface.create with a null family gives the default typeface, and a font resource that
        // loads as null falls back the same way.
        typeface = font != null ? font : Typeface.create(family, Typeface.NORMAL);
    }

    /**
     * The title set in this typeface.
     */
    public CharSequence apply(CharSequence title) {
        if (title == null) {
            return null;
        }
        SpannableString styled = new SpannableString(title);
        // The span covers the whole title; a null title returns null before any span is made.
        styled.setSpan(new TypefaceSpan(typeface), 0, styled.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }
}

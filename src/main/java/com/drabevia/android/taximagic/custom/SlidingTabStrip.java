/*
 * Draws the indicator under a row of tab title views that are children of this horizontal layout.
 * setIndicatorPosition stores the selected index and scroll offset, then forces a redraw. onDraw
 * paints a colored bar under the selected child, sliding it and blending its color toward the next
 * child as the offset grows. It also paints a thin bottom border and short vertical separators.
 * Colors come from tabColorizer when it is set, otherwise from defaultColorizer, whose arrays the
 * constructor fills.
 */
package com.drabevia.android.taximagic.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout
{
    /**
     * Height in pixels of the selection bar, 8 dp scaled by density, so 16 px at density 2.
     */
    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;
    private final Paint dividerPaint;
    /**
     * Fraction of the strip height that each separator spans; onDraw clamps it to 0..1, so 0.5 on
     * a 48 px strip gives 24 px.
     */
    private final float dividerHeightRatio;
    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;
    private final int bottomBorderColor;

    /**
     * Index of the child the bar sits under; selectionOffset is how far (0 to 1) it has moved
     * toward the next child. setIndicatorPosition is the only setter of both.
     */
    private int selectedPosition;
    private float selectionOffset;

    /**
     * Optional override; when it is null, onDraw uses defaultColorizer instead.
     */
    SlidingTabLayout.TabColorizer tabColorizer;
    final SimpleTabColorizer defaultColorizer = new SimpleTabColorizer();

    static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer
    {
        int[] indicatorColors;
        int[] dividerColors;

        private SimpleTabColorizer()
        {
        }

        @Override
        public final int getIndicatorColor(int position)
        {
            // The modulo wraps the position around the array, so a one-entry array serves every
            // tab; the array must be non-empty or the modulo divides by zero.
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public final int getDividerColor(int position)
        {
            return dividerColors[position % dividerColors.length];
        }
    }

    SlidingTabStrip(Context context)
    {
        this(context, (byte) 0);
    }

    private SlidingTabStrip(Context context, byte foo)
    {
        super(context, null);
        // LinearLayout skips onDraw by default when it has no background; clearing this flag makes
        // the strip's own drawing run.
        setWillNotDraw(false);

        float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        // Resolves the theme's foreground color so the border and separators become translucent
        // shades of it.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        int themeForegroundColor = outValue.data;

        // The border uses alpha 38 of 255 and the separators alpha 32, both keeping the
        // foreground's RGB.
        bottomBorderColor = withAlpha(themeForegroundColor, (byte) 38);
        defaultColorizer.indicatorColors = new int[]{-13388315};
        defaultColorizer.dividerColors = new int[]{withAlpha(themeForegroundColor, (byte) 32)};

        bottomBorderThickness = (int) (2 * density);
        selectedIndicatorThickness = (int) (8 * density);
        dividerHeightRatio = .5f;

        selectedIndicatorPaint = new Paint();
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor);
        dividerPaint = new Paint();
        // Separators are drawn 1 dp wide.
        dividerPaint.setStrokeWidth((int) (1 * density));
    }

    private static int withAlpha(int color, byte alpha)
    {
        // Replaces the color's own alpha with the given one and keeps its RGB channels.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    final void setIndicatorPosition(int position, float positionOffset)
    {
        selectedPosition = position;
        selectionOffset = positionOffset;
        // invalidate only schedules onDraw, so the bar moves on the next frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        final int height = getHeight();
        final int childCount = getChildCount();
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeightRatio), 1f) * height);
        final SlidingTabLayout.TabColorizer tabColorizer = this.tabColorizer != null ? this.tabColorizer : defaultColorizer;

        // Thick colored underline below the current selection
        if (childCount > 0)
        {
            // selectedPosition must name an existing child here; getChildAt returns null otherwise
            // and the next line would fail.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // Blending and sliding happen only while a next tab exists. On the last tab, or at
            // offset 0, the bar stays exactly under the selected child.
            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1))
            {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor)
                {
                    // blendColors weights its first argument by the ratio, so an offset of 0.25
                    // takes a quarter of the next tab's color.
                    color = blendColors(nextColor, color, selectionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Each edge is interpolated linearly: current left 0, next left 100 and offset 0.3
                // give (int)(30 + 0) = 30.
                left = (int) (selectionOffset * nextTitle.getLeft() + (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() + (1.0f - selectionOffset) * right);
            }

            selectedIndicatorPaint.setColor(color);

            // The bar fills the bottom selectedIndicatorThickness pixels; the translucent border
            // drawn after it covers its lowest rows.
            canvas.drawRect(left, height - selectedIndicatorThickness, right,
                    height, selectedIndicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

        // Vertical separators between the titles
        int separatorTop = (height - dividerHeightPx) / 2;
        // The loop stops one short of the last child, so a separator sits at the right edge of
        // every tab except the final one. It is centred vertically: a 48 px strip with 24 px
        // separators starts them at 12.
        for (int i = 0; i < childCount - 1; i++)
        {
            View child = getChildAt(i);
            dividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                    separatorTop + dividerHeightPx, dividerPaint);
        }
    }

    static int blendColors(int color1, int color2, float ratio)
    {
        final float inverseRatio = 1f - ratio;

        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);

        // Color.rgb gives full opacity, so any alpha in the inputs is dropped. Red channels 200
        // and 100 at ratio 0.25 give 50 + 75 = 125.
        return Color.rgb((int) r, (int) g, (int) b);
    }
}

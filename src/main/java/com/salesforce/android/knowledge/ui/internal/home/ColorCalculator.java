package com.salesforce.android.knowledge.ui.internal.home;

import android.graphics.Color;

import com.salesforce.android.knowledge.core.model.DataCategorySummary;
import com.salesforce.android.knowledge.ui.internal.models.ColorSelector;

/**
 * Colours the home screen's categories along a gradient from the brand colour: item i takes step i of
 * gradientSize steps (wrapping), each step darkening the colour by range/gradientSize percent.
 */
public class ColorCalculator implements ColorSelector {
    private final int mBaseColor;
    private final int mGradientSize;
    private final int mGradientRange;

    public ColorCalculator(int baseColor, int gradientSize, int gradientRange) {
        mBaseColor = baseColor;
        mGradientSize = gradientSize;
        mGradientRange = gradientRange;
    }

    @Override
    public int getColor(DataCategorySummary item, int itemIndex) {
        float[] hsv = new float[3];
        Color.colorToHSV(mBaseColor, hsv);
        int step = itemIndex % mGradientSize;
        hsv[2] = Math.max(0f, hsv[2] * (1f - step * mGradientRange / (100f * mGradientSize)));
        return Color.HSVToColor(Color.alpha(mBaseColor), hsv);
    }
}

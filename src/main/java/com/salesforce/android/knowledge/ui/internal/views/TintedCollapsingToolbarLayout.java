/*
 * A collapsing toolbar layout that uses TitleFont's typeface for both its expanded and collapsed
 * titles and recolors the child Toolbar's icons when the scrims are shown or hidden. The first
 * Toolbar child is found lazily during measure or draw and then cached, and setToolbarTint does
 * nothing until it exists. Animated color changes reuse a single ValueAnimator that starts from
 * the last applied color, mColor.
 */
package com.salesforce.android.knowledge.ui.internal.views;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.salesforce.android.knowledge.ui.R;

import font.TitleFont;
import androidx.core.content.ContextCompat;

public class TintedCollapsingToolbarLayout extends CollapsingToolbarLayout {

    private static final int ANIMATION_DURATION = 600;

    /**
     * Last tint applied to the toolbar icons, and the start of the next animation; it starts as
     * transparent white and changes only once a toolbar has been found.
     */
    private int mColor = 0x00FFFFFF;
    private Toolbar mToolbar;
    private ValueAnimator mAnimator;

    public TintedCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintedCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TitleFont titleFont = new TitleFont(context, attrs);
        setExpandedTitleTypeface(titleFont.typeface);
        setCollapsedTitleTypeface(titleFont.typeface);
        setTitle(titleFont.apply(getTitle()));
    }

    /**
     * The animator is created on the first call with an ARGB evaluator and reused afterwards; a
     * running animation is cancelled, so the new one starts from the color it last applied.
     */
    private void animateToolbarTint(int newColor) {
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), mColor, newColor);
            mAnimator.setDuration(ANIMATION_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer animatedValue = (Integer) animation.getAnimatedValue();
                    setToolbarTint(animatedValue);
                }
            });

        } else if (mAnimator.isRunning()) {
            mAnimator.cancel();
        }

        // The values are reset on every call, so each animation starts from the current mColor
        // rather than from the colors the animator was created with.
        mAnimator.setIntValues(mColor, newColor);
        mAnimator.start();
    }

    private void findChildToolbar() {
        // Searches only until a toolbar is cached; the first direct child that is a Toolbar wins,
        // and if there is none the search repeats on each later measure or draw.
        if (mToolbar == null) {
            Toolbar toolbar = null;
            for (int i = 0, count = getChildCount(); i < count; i++) {
                final View child = getChildAt(i);
                if (child instanceof Toolbar) {
                    toolbar = (Toolbar) child;
                    break;
                }
            }
            mToolbar = toolbar;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        findChildToolbar();
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure pass also runs the lookup, so the toolbar can be found once the layout has
        // children; after it is cached, the lookup returns at once.
        findChildToolbar();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        super.setScrimsShown(shown, animate);
        // The scrim state picks the color resource, and the animate flag chooses between a tween
        // and an immediate change.
        final int colorResId = shown
                ? R.color.salesforce_toolbar_inverted
                : R.color.salesforce_brand_primary_inverted;
        final int color = ContextCompat.getColor(getContext(), colorResId);
        if (animate) {
            animateToolbarTint(color);
        } else {
            setToolbarTint(color);
        }
    }

    public void setToolbarTint(int color) {
        // Before the toolbar is found, the color is dropped and mColor stays unchanged.
        if (mToolbar != null) {
            mColor = color;
            ViewUtil.tintToolbarIcons(mToolbar, color);
        }
    }
}

/*
 * Shows a card-brand icon that can flip to a CVC hint icon and back. It stacks two image views in
 * a frame, with the brand icon on top and the CVC icon under it. The constructor hides the CVC
 * icon at alpha zero and loads the default brand image. setCardType swaps only the brand drawable
 * and records the type. flipToFace shrinks the visible icon's scaleX to zero, hides it, makes the
 * other icon opaque and grows that one from zero. cardFace changes at once, while the visual flip
 * takes two back-to-back animations.
 */
package com.drabevia.android.taximagic.view.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.payment_kit.CardType;
import com.drabevia.android.taximagic.util.ViewUtils;

/**
 * display type of card, rocking back-and-forth between actual card type icon and little
 * icon that shows where the CVC is listed.
 * */
public class CardIcon extends FrameLayout {

    /**
     * Length in milliseconds of each half of a flip. A full flip chains two halves, so it takes
     * about 250 ms.
     */
    private static final Long animationDuration = 125L;

    private static final String logTag = CardIcon.class.getSimpleName();

    private CardType cardType = CardType.UNKNOWN_CARD;
    /**
     * Face shown or being flipped to. The view starts on FRONT, which is why the constructor hides
     * the CVC icon.
     */
    private CardFace cardFace = CardFace.FRONT;

    // img views
    ImageView typeIcon;
    ImageView cvcIcon;

    /**
     * Constructor.
     */
    public CardIcon(final Context context, final AttributeSet attrs) {

        super(context, attrs);

        // init icons
        typeIcon = new ImageView(getContext());
        typeIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        cvcIcon = new ImageView(getContext());
        cvcIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // add them to the layout
        FrameLayout.LayoutParams lp =
                                    new FrameLayout.LayoutParams(
                                       ViewGroup.LayoutParams.MATCH_PARENT,
                                       ViewGroup.LayoutParams.MATCH_PARENT);
        // Order sets stacking: cvcIcon is added first, so typeIcon draws above it. Both fill the
        // whole frame through MATCH_PARENT.
        this.addView(cvcIcon, lp);
        this.addView(typeIcon, lp);

        // set cvc icon from resources & hide it.
        cvcIcon.setImageDrawable(
                    getContext().getResources().getDrawable(
                               R.drawable.checkout_card_cvc));
        // The CVC icon keeps its image but stays invisible until a flip to BACK sets its alpha
        // back to 1.
        fadeOut(cvcIcon);

        // set type icon from resources.
        setCardType(CardType.UNKNOWN_CARD);
    }

    /**
     * Records the type for getCardType and sets the matching brand drawable. Any type not listed,
     * UNKNOWN_CARD included, gets the default card image. Face and alpha are left unchanged, so
     * this can be called mid-flip.
     */
    public void setCardType(final CardType ct) {
        this.cardType = ct;

        switch (ct) {
        case VISA:
            typeIcon.setImageDrawable(
                        getContext().getResources().getDrawable(
                                R.drawable.checkout_card_visa));
            break;

        case AMERICAN_EXPRESS:
            typeIcon.setImageDrawable(
                        getContext().getResources().getDrawable(
                                    R.drawable.checkout_card_amex));
            break;

        case DISCOVER:
            typeIcon.setImageDrawable(
                        getContext().getResources().getDrawable(
                                    R.drawable.checkout_card_discover));
            break;

        case MASTERCARD:
            typeIcon.setImageDrawable(
                        getContext().getResources().getDrawable(
                                    R.drawable.checkout_card_master));
            break;

        default:
            typeIcon.setImageDrawable(
                        getContext().getResources().getDrawable(
                                 R.drawable.checkout_default_card));
            break;
        }
    }

    /**
     * Flips the icon to the given face.
     */
    public final void flipToFace(final CardFace destCardFace) {

        // already flipped
        if (this.cardFace == destCardFace) {
            return;
        }

        if (destCardFace == CardFace.BACK) {
            // cardFace is updated before the animation starts. A repeated call for the same face
            // during the flip therefore returns at the check above instead of starting a second
            // flip.
            this.cardFace = destCardFace;

            // flip down type icon
            ViewUtils.beginAnimation(typeIcon);
            // Animates the view's "scaleX" property from full width to zero, which makes the icon
            // look like it turns edge-on.
            final ObjectAnimator animatorDowntypeIcon =
                                     ObjectAnimator.ofFloat(typeIcon,
                                  "scaleX", 1.0f, 0.0f);
            animatorDowntypeIcon.setDuration(animationDuration);

            // flip up cvc icon when flip down complete
            ViewUtils.beginAnimation(cvcIcon);
            final ObjectAnimator animatorUpcvcIcon =
                                      ObjectAnimator.ofFloat(cvcIcon,
                                   "scaleX", 0.0f, 1.0f);
            animatorUpcvcIcon.setDuration(animationDuration);
            // Closes the ViewUtils.beginAnimation / endAnimation pair opened for cvcIcon, once the
            // scale-up has finished.
            animatorUpcvcIcon.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(final Animator animation) {
                    ViewUtils.endAnimation(cvcIcon);
                }
            });

            // when flip down completes, swap the icons
            animatorDowntypeIcon.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(final Animator animation) {

                    // At zero width, the type icon is made transparent and the CVC icon opaque
                    // with a zero-duration animator. Only one icon is visible after the swap. The
                    // scale-up must start after this step; otherwise the CVC icon would grow while
                    // still at alpha 0.
                    fadeOut(typeIcon);
                    ViewUtils.endAnimation(typeIcon);
                    ObjectAnimator.ofFloat(cvcIcon,
                            "alpha", 1.0f).setDuration(0).start();

                    // start flip up when flip down is completed
                    animatorUpcvcIcon.start();
                }
            });

            // start flip down
            animatorDowntypeIcon.start();

        } else {
            // FRONT path mirrors the BACK path: the CVC icon scales 1→0, then the type icon scales
            // 0→1.
            this.cardFace = destCardFace;

            // flip down cvc icon.
            ViewUtils.beginAnimation(cvcIcon);
            final ObjectAnimator animatorDowncvcIcon =
                                     ObjectAnimator.ofFloat(cvcIcon,
                                  "scaleX", 1.0f, 0.0f);
            animatorDowncvcIcon.setDuration(animationDuration);

            // flip up type icon when flip down complete
            ViewUtils.beginAnimation(typeIcon);
            final ObjectAnimator animatorUptypeIcon =
                                     ObjectAnimator.ofFloat(typeIcon,
                                  "scaleX", 0.0f, 1.0f);
            animatorUptypeIcon.setDuration(animationDuration);
            animatorUptypeIcon.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(final Animator animation) {
                    ViewUtils.endAnimation(typeIcon);
                }
            });

            // when flip down completes, swap the icons
            animatorDowncvcIcon.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(final Animator animation) {
                    // Same swap as the BACK path with the roles reversed. This undoes the alpha 0
                    // that an earlier flip to BACK left on typeIcon.
                    fadeOut(cvcIcon);
                    ViewUtils.endAnimation(cvcIcon);
                    ObjectAnimator.ofFloat(typeIcon,
                              "alpha", 1.0f).setDuration(0).start();

                    // start flip up when flip down is completed
                    animatorUptypeIcon.start();
                 }
            });

            // start flip down
            animatorDowncvcIcon.start();
        }

    }

    /**
     * sets the view to instant alpha 0.
     */
    static void fadeOut(final View v) {
        // An ObjectAnimator given one value starts from the view's current alpha. With duration 0,
        // alpha reaches 0 as soon as start runs.
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "alpha", 0f).setDuration(0);
        anim.start();
    }

    /**
     * card faces.
     */
    public static enum CardFace { BACK, FRONT };

    /**
     *  getter.
     * @return card type
     */
    public CardType getCardType() {
        return this.cardType;
    }
}

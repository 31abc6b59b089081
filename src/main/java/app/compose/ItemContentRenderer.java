/*
 * Composable entry point that settles the arguments for a lazy list and passes them to
 * LazyListContent.render. It records in one bit set which arguments changed, and skips the whole
 * group when none of the checked arguments changed. Otherwise it either keeps the caller's state,
 * measure policy, fling handler and scroll flag, or builds remembered defaults for them. After the
 * group ends, it registers a ComposableContentWrapper that holds the same arguments with the
 * returned restart scope.
 */
package app.compose;

import alignment.ImageAlignment;

import androidx.compose.runtime.ScopeUpdateScope;

import animation.DecayAnimations;

import animationcore.DecaySpec;

import arrangement.LayoutArrangement;
import arrangement.LazyLayoutMeasurePolicy;

import gestures.FlingHandler;

import kotlin.jvm.functions.Function0;

import app.offer.ui.OfferLazyRowLambda;

import saveable.Saveables;
import saveable.StateSaver;

public final class ItemContentRenderer {

    public static final void render(
            androidx.compose.ui.Modifier modifier,
            ListState state,
            LazyLayoutMeasurePolicy measurePolicy,
            LayoutArrangement.BeyondBoundsInfo beyondBoundsInfo,
            ImageAlignment.AlignmentWeight contentPadding,
            FlingHandler itemProvider,
            boolean userScrollEnabled,
            OfferLazyRowLambda content,
            androidx.compose.runtime.Composer composerBase,
            int param13
    ) {
        // Both the skip path and the render path reach endRestartGroup below, so this group is
        // always closed.
        androidx.compose.runtime.Composer composer = composerBase.startRestartGroup(-1724297413);
        // Each checked argument owns a 3-bit slot in additional. Its middle bit is set when
        // composer.changed reports no change and its top bit when it does. For modifier the slot
        // values are 2 and 4.
        int additional = composer.changed(modifier) ? 4 : 2;
        // These constant bits fill the slots of arguments that are not passed through a changed()
        // check here.
        additional |= 0xD90;

        additional |= composer.changed(beyondBoundsInfo) ? 0x4000 : 0x2000;
        additional |= composer.changed(contentPadding) ? 0x20000 : 0x10000;
        additional |= 0xC80000;
        if (composer.changedInstance(content)) {
            additional |= 0x4000000;
        } else {
            additional |= 0x2000000;
        }

        int outer = param13 | additional;

        // The mask keeps bit 0 plus the "unchanged" bit of every slot, so skipping needs bit 0 of
        // param13 clear and every slot marked unchanged. For example, if only content changed,
        // additional holds 0x4000000 instead of 0x2000000, so bit 25 is clear unless param13 sets
        // it, the masked value is not 0x2492492, and the body runs.
        if (((outer & 0x2492493) == 0x2492492) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // startDefaults and endDefaults bracket the code that may replace the arguments with
            // defaults.
            composer.startDefaults();
            int flags;
            // When bit 0 of param13 is set and getDefaultsInvalid() is false, the passed arguments are kept.
            // Otherwise the values below replace state, measurePolicy, itemProvider and
            // userScrollEnabled.
            if ((param13 & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                // Both branches clear bits 4 to 6 and 19 to 21 of outer with the same mask before
                // flags is repacked for the call below.
                flags = outer & ~0x380070;
            } else {
                // getEmpty is the value an unwritten remembered slot returns, so a comparison
                // against it detects first composition.
                Object remembered = androidx.compose.runtime.Composer.Companion.getEmpty();
                float initialIndex = LazyConstants.defaultSpacing;
                Object[] args = new Object[0];
                StateSaver stateSaver = ListState.saver;
                // The non-short-circuit | makes both changed(0) calls run, so each one is
                // consulted even when the first reports a change.
                boolean depChange = composer.changed(0) | composer.changed(0);
                Object lazyInit = composer.rememberedValue();
                // The cached factory is reused unless a changed(0) check returned true or the slot still
                // holds the sentinel.
                if (depChange || lazyInit == remembered) {
                    lazyInit = new LazyListStateFactory(0);
                    composer.updateRememberedValue(lazyInit);
                }

                // The remembered factory is passed as the initializer together with
                // ListState.saver. The cast requires Saveables.remember to yield a ListState.
                state = (ListState) Saveables.remember(args, stateSaver, null, (Function0) lazyInit, composer, 0, 4);
                float startingOffset = 0;
                measurePolicy = new LazyLayoutMeasurePolicy(startingOffset, startingOffset, startingOffset, startingOffset);
                DecaySpec info = DecayAnimations.rememberDecay(composer);
                boolean infoChanged = composer.changed(info);
                Object providerCache = composer.rememberedValue();
                // A new FlingHandler replaces the cached one on first composition or whenever the
                // remembered decay spec changes, so the cached handler follows the current spec.
                if (infoChanged || providerCache == remembered) {
                    providerCache = new FlingHandler(info);
                    composer.updateRememberedValue(providerCache);
                }

                itemProvider = (FlingHandler) providerCache;
                userScrollEnabled = true;
                flags = outer & ~0x380070;
            }
            composer.endDefaults();

            // The first int keeps bits 1 to 3 of flags and adds the fixed bits 0x186D80. The
            // second int gathers slices of flags shifted right by 18, 15 and 9 into its low slots.
            LazyListContent.render(
                    modifier,
                    state,
                    measurePolicy,
                    itemProvider,
                    userScrollEnabled,
                    contentPadding,
                    beyondBoundsInfo,
                    content,
                    composer,
                    (flags & 0xE) | 0x186D80,
                    ((flags >> 18) & 0x380) | (((flags >> 15) & 0xE) | ((flags >> 9) & 0x70)));
        }

        // endRestartGroup returns null when the group cannot be restarted, and then no wrapper is
        // registered.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The wrapper receives the arguments as settled above, including any defaults that
            // were built, and the original param13 rather than outer.
            scope.updateScope(new ComposableContentWrapper(
                    modifier,
                    state,
                    measurePolicy,
                    beyondBoundsInfo,
                    contentPadding,
                    itemProvider,
                    userScrollEnabled,
                    content,
                    param13
            ));
        }
    }
}

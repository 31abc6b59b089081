/*
 * Resolves a view's width and height for a size request. resolveSize feeds each axis's layout
 * parameter, current size and padding into resolveDimension and pairs the two results in a Size2.
 * It returns null while either axis still lacks a usable size.
 */
package app.sizing;

import android.view.View;

public interface ViewSizeResolver2<T extends View> extends SizeProvider {
    T getView();

    final class ViewSizeHelper {

        // WRAP_CONTENT (-2) gives an undefined dimension; otherwise the layout size, then the measured size, minus padding.
        public static Size resolveDimension(int layoutParam, int dimen, int padding) {
            switch(layoutParam) {
                case -2:
                    return Size.Undefined.INSTANCE;
                default: {
                    int px = layoutParam - padding;
                    // For example, a layout width of 300 with padding 20 gives Pixels(280);
                    // MATCH_PARENT (-1) minus padding is never positive, so it falls through to
                    // the view's current size.
                    if(px > 0) {
                        return new Size.Pixels(px);
                    }
                    px = dimen - padding;
                    // Null when the view has no laid-out size yet or the padding takes up all of
                    // it.
                    return px > 0?new Size.Pixels(px):null;
                }
            }
        }

        public static Size2 resolveSize(ViewSizeResolver resolver) {
            View view = resolver.getView();
            // Without layout params the width is treated as -1, so only the view's current width
            // can supply a size.
            int layoutParamWidth = view.getLayoutParams() != null?view.getLayoutParams().width:-1;
            int widthImage = view.getWidth();
            Size width = ViewSizeResolver2.ViewSizeHelper.resolveDimension(layoutParamWidth, widthImage, (view.getPaddingLeft() + view.getPaddingRight()));
            // Height is resolved only after width succeeds, because a null on either axis makes
            // the whole result null.
            if (width != null) {
                Size height = ViewSizeResolver2.ViewSizeHelper.resolveDimension(view.getLayoutParams() != null?view.getLayoutParams().height:-1, (view.getHeight()), (view.getPaddingTop() + view.getPaddingBottom()));
                if (height != null) {
                    return new Size2(width, height);
                }
            }
            return null;
        }
    }
}

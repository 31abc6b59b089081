package minimizer;

import android.content.Context;
import android.view.ViewGroup;

import drag.DropEvent;

/**
 * Told by the {@link Minimizer}: minimised, its view's content to fill, moved, tapped (maximise) and closed.
 */
public interface MinimizeListener {
    void onMinimize();

    void onCreate(ViewGroup container, Context context);

    void onDropped(DropEvent event);

    void onMaximize(Context context);

    void onCloseClicked();
}

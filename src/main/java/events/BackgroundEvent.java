/*
 * Logs a move of the app to or from the background as a "background" event whose data holds one
 * isBackground flag, true when the app went to the background.
 */
package events;

import java.util.Map;

/** The app went to the background or came back. */
public class BackgroundEvent extends LogEvent {
    private final boolean mBackground;

    public BackgroundEvent(String correlationId, boolean background) {
        super(correlationId);
        mBackground = background;
    }

    @Override
    public String getType() {
        return "background";
    }

    @Override
    public Map<String, Object> getData() {
        return data("isBackground", mBackground);
    }
}

/*
 * The static helper builds a map-option value with delay and duration both set to zero; the
 * constructor only passes its string on to ReverseGeocodePickupContinuation.
 */
package app.location;

import com.mapbox.bindgen.Value;

import java.util.HashMap;

public final class AnimatorOptions extends ReverseGeocodePickupContinuation {
    public static Value createOptions() {
        HashMap<String, Value> opts = new HashMap<>();
        opts.put("delay", new Value(0L));
        opts.put("duration", new Value(0L));
        return new Value(opts);
    }

    public AnimatorOptions(String safeValue) {
        super(safeValue);
    }
}

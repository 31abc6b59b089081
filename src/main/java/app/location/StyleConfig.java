/*
 * Mutable holder that groups a style manager, named property values and a name, with no behaviour;
 * every field starts null.
 */
package app.location;

import com.mapbox.bindgen.Value;
import com.mapbox.maps.MapboxStyleManager;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashMap;

@Instrumented
public final class StyleConfig {
    public MapboxStyleManager styleManager;
    public HashMap<String, Value> properties;
    public String name;
}

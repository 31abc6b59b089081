/*
 * Firebase ComponentFactory that delegates to the wrapped component's own factory inside an
 * Android Trace section named sectionName.
 */
package app.tracing;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class TracingComponent implements ComponentFactory {
    public final String sectionName;
    public final Component component;

    public TracingComponent(String sectionName, Component component) {
        this.sectionName = sectionName;
        this.component = component;
    }

    @Override
    public final Object create(ComponentContainer container) {
        try {
            Trace.beginSection(sectionName);
            return component.getFactory().create(container);
        } finally {
            // Ending in finally keeps beginSection and endSection paired on this thread even when
            // the wrapped factory throws.
            Trace.endSection();
        }
    }
}

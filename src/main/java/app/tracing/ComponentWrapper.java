/*
 * Copies a Firebase registrar's component list in order, replacing each named component with one
 * whose factory is a TracingComponent, so its creation is traced under its name.
 */
package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.components.Component;

public final class ComponentWrapper {
    public final List<Component<?>> wrapComponents(ComponentRegistrar registrar) {
        List<Component<?>> updatedComponents = new ArrayList<>();
        for (Component<?> component : registrar.getComponents()) {
            String componentName = component.getName();
            // Components with a null name have no section label, so they are added unchanged.
            if (null != componentName) {
                // Named components get a factory that wraps their creation in a trace section.
                Component<?> updatedComponent = ((Component) component).withFactory(
                        new TracingComponent(componentName, component));
                component = updatedComponent;
            }
            updatedComponents.add(component);
        }
        return updatedComponents;
    }
}

/*
 * Forwards a JSON configuration and a serializers module unchanged to JsonSerializer, adding
 * nothing of its own.
 */
package app.model;

import serial.SerializersModuleImpl;

public final class ConfigurableNode extends JsonSerializer {

    public ConfigurableNode(JsonConfiguration jsonConfiguration, SerializersModuleImpl serializersModuleImpl) {
        super(jsonConfiguration, serializersModuleImpl);
    }
}

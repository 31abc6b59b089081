package app.model;

import app.encoding.CompositeEncoder;
import app.encoding.Encoder;
import kotlinx.serialization.InternalSerializationApi;
import kotlin.SubclassOptInRequired;

/**
 * Encoder that also accepts a {@link SessionStore} callback.
 */
@SubclassOptInRequired(markerClass = InternalSerializationApi.class)
public interface Animatable extends Encoder, CompositeEncoder {
    void addCallback(SessionStore callback);
}

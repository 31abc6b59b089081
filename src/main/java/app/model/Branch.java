package app.model;

import app.encoding.CompositeDecoder;
import app.encoding.Decoder;
import kotlinx.serialization.InternalSerializationApi;
import kotlin.SubclassOptInRequired;

/** Decoder that exposes a {@link Node}. Extends {@link Decoder} + {@link CompositeDecoder}. */
@SubclassOptInRequired(markerClass = InternalSerializationApi.class)
public interface Branch extends Decoder, CompositeDecoder {

    /** Returns the current node. */
    Node getPrimary();
}

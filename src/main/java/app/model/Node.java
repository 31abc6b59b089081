package app.model;

import kotlinx.serialization.KSerializer;
import app.serialization.Serializable2;

/**
 * Base class of elements in a model tree
 */
@Serializable2(with = NodeSerializer.class)
public abstract class Node {

    /**
     * Serializable companion object
     */
    public static final NodeCompanion Companion = new NodeCompanion();

    public static final class NodeCompanion {

        /**
         * Serializer for this element
         */
        public KSerializer<Node> serializer() {
            return NodeSerializer.INSTANCE;
        }
    }
}

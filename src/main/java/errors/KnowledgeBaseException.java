package errors;

/**
 * Failure of a Knowledge request; the message is optional.
 */
public class KnowledgeBaseException extends Exception {
    public KnowledgeBaseException() {
        super();
    }

    public KnowledgeBaseException(String message) {
        super(message);
    }
}

/*
 * Subclass of KnowledgeBaseException that adds no state, built with or without a message.
 */
package com.salesforce.android.knowledge.core.exceptions;

import errors.KnowledgeBaseException;

public class KnowledgeOfflineException extends KnowledgeBaseException {
    public KnowledgeOfflineException() {
        super();
    }

    public KnowledgeOfflineException(String message) {
        super(message);
    }
}

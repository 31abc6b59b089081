/*
 * Coroutine exception handler, registered under CoroutineExceptionHandler.Key, that records a
 * failed image pre-fetch by logging its stack trace at verbose level through the logger held by a
 * MediaCache.
 */
package app.media;

import logging.Logger;

import java.util.Arrays;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ImagePreloadExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final MediaCache config;

    public ImagePreloadExceptionHandler(MediaCache config) {
        super(CoroutineExceptionHandler.Key);
        this.config = config;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {

        // The logger may be null, in which case the exception is dropped without any output.
        Logger logger = this.config.config;
        if (logger != null) {
            logger.verbose("Cancelled image pre fetch \n " + Arrays.toString(exception.getStackTrace()));
        }

    }
}

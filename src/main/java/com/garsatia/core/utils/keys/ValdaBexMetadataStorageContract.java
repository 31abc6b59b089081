package com.garsatia.core.utils.keys;

import androidx.annotation.Keep;

import com.garsatia.core.initialization.ThreeDSInitializerContract;
import com.garsatia.sharedtemp.model.schemes.NewCardScheme;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * This class is responsible for decoding, persisting and dispensing card schemes' data.
 */
public interface ValdaBexMetadataStorageContract {
    /**
     * The same "CARD_SCHEMES" value also appears in Companion.KEY. Change both together, or code
     * that reads one will disagree with code that reads the other.
     */
    String KEY = "CARD_SCHEMES";
    Companion COMPANION = Companion.$$INSTANCE;

    int getSize();

    /**
     * Get the current list of stored card schemes.
     * @return The stored card schemes or an empty list if there aren't any.
     */
    List<NewCardScheme> fetchValdaBexMetadata();

    @Keep
    final class Companion {
        public static final String KEY = "CARD_SCHEMES";
        public static final Companion $$INSTANCE = new Companion();

        /**
         * The constructor is private, so $$INSTANCE is always the only Companion.
         */
        private Companion() {}
    }

    /**
     * Decodes and appends card schemes that aren't included in the current card schemes datastore.
     *
     * @param hashLD The card schemes metadata.
     */
    Object updateStorage(
            List<NewCardScheme> hashLD,
            Continuation<? super Unit> $completion
    );

    /**
     * Fetch the card scheme data for the given card scheme name.
     *
     * @param name The name of the needed card scheme.
     * @return The card scheme data for the given [name] or `null` if none is found.
     */
    NewCardScheme fetchCardSchemeById(String name);

    /**
     * Fetch the card scheme logo for the given orientation and UI mode.
     *
     * @param idScheme The ID of the card scheme.
     */
    String fetchCardSchemeLogo(
            String idScheme,
            Orientation orientation,
            UiMode uiMode
    );

    /**
     * Get the missing and last-used expired card scheme IDs.
     * @return Any missing or last-used expired card Scheme IDs.
     */
    Object fetchExpiredAndMissingCardSchemeIds(
            ThreeDSInitializerContract.SdkEnvironment environment,
            Continuation<? super String[]> $completion
    );

    /**
     * This takes a Continuation, so the returned Object from a direct Java call may be the
     * coroutine suspension marker rather than a result.
     */
    Object updateCardScheme(
            List<NewCardScheme> hashLD,
            NewCardScheme cardScheme,
            Continuation<? super Unit> $completion
    );

    /**
     * This uses the same three keys as fetchCardSchemeLogo, but returns raw bytes instead of a
     * String.
     */
    byte[] decodeLogo(
            String idScheme,
            Orientation orientation,
            UiMode uiMode
    );
}

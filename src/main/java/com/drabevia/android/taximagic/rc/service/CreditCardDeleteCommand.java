/*
 * Deletes a stored credit card by sending an authenticated DELETE to "delete_credit_card/"
 * followed by the card id. On success it broadcasts message 54 carrying that card id.
 */
package com.drabevia.android.taximagic.rc.service;

import android.os.Message;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import org.json.JSONObject;

public class CreditCardDeleteCommand extends ServerCommand {
    private static final String logTag = CreditCardDeleteCommand.class.getSimpleName();

    /**
     * Used twice: in the request path and as the payload of the success message, so listeners
     * receive the id of the removed card.
     */
    private String cardId;

    public CreditCardDeleteCommand(String cardId) {
        this.cardId = cardId;
    }

    @Override
    protected final String getPath() {
        return "delete_credit_card/" + cardId;
    }

    @Override
    public final String getHttpMethod() {
        return "delete";
    }

    @Override
    public final String getServerUrl() {
        if (AppProperties.getInstance().isCustomServer() && !AppProperties.getInstance().isSslEnabled()) {
            return customServerUrl;
        } else {
            return defaultServerUrl;
        }
    }

    @Override
    public final boolean requiresAuth() {
        return true;
    }

    @Override
    public final boolean parseResponse(String response) {

        // Starts as success, so a null or blank reply counts as a completed delete and still sends
        // the broadcast; only an error found by handleErrors makes it false.
        boolean isOk = true;
        try {

            if (response != null) {
                String r = response.trim();
                if (r.length() > 0) {
                    JSONObject o = JSONObjectInstrumentation.init(r);
                    isOk = !(handleErrors(o));
                }
            }
            if (isOk) {
                Message msg = TaxiMagicApplication.getInstance().obtainMessage(54, cardId);
                TaxiMagicApplication.getInstance().broadcastMessage(msg);
            }

        } catch (Throwable e) {
            if (AppProperties.isLogged()) {
                TM3Log.logException(logTag, e);
            }
            // Any exception while parsing or broadcasting is logged when logging is enabled and
            // then rethrown wrapped, so no false result is returned in that case.
            throw new ServerCommandOperationFailedException(e);
        }

        return isOk;
    }
}

package com.garsatia.feature.utils.webView;

import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Contract for the web view used by the SDK
 */

public interface SDKWebViewContract {

    /**
     * Sets up the web view with a logger and a callback receiving a string result
     */

    void configureWebView(LogWrapperContract _logger, Function1<? super String, Unit> onWebViewFinished);

    /**
     * Sets up the client of the web view
     */

    void configureWebViewClient();

    /**
     * Loads the web view with the given encoded challenge request
     */
    void loadWebView(String _base64URLEncodeCReq);

}

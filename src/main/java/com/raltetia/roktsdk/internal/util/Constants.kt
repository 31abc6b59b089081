package com.raltetia.roktsdk.internal.util

/** Values shared by the SDK's screens. */
object Constants {
    /** The page the link screen shows in place of the WebView's own error page. */
    const val ERROR_HTML =
        "<html><body style=\"text-align:center;padding-top:40%\"><p>This page could not be loaded.</p></body></html>"

    /** What a reported error is about. */
    enum class DiagnosticsErrorType {
        WEBVIEW,
    }
}

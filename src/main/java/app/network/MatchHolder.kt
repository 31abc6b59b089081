package app.network

/**
 * The layout request's name for its privacy part; the class is PrivacyControl.
 */
typealias MatchHolder = PrivacyControl

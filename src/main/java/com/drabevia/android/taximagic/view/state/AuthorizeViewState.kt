/*
 * Five signals for an authorization flow, none carrying data: show sign-in, show sign-up,
 * registered, authorized or logged out.
 */
package com.drabevia.android.taximagic.view.state

sealed class AuthorizeViewState {
    class ShowSignIn : AuthorizeViewState()
    class ShowSignUp : AuthorizeViewState()
    class Registered : AuthorizeViewState()
    class Authorized : AuthorizeViewState()
    class LogOut : AuthorizeViewState()
}

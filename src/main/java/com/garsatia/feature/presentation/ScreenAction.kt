/*
 * Models the actions a challenge screen can emit as a sealed hierarchy, so a when over
 * ScreenAction can cover every case. Only ContinueAction carries data, and it passes value2 up as
 * the base value. Every other case is a singleton object whose value is null. Each object
 * overrides equals with a type check, hashCode with a fixed constant and toString with its short
 * name, which keeps equality and log text stable.
 */
package com.garsatia.feature.presentation

import app.challenge2.OobAppUrlResult

sealed class ScreenAction(val value: Any?) {

    /**
     * Both fields default to null, so ContinueAction() is valid. Data-class equality compares
     * value2 and oobAppStatus, and the inherited value always mirrors value2.
     */
    data class ContinueAction(val value2: Any? = null, val oobAppStatus: OobAppUrlResult? = null) : ScreenAction(value2) {
        /**
         * Prints Continue rather than the class name, which matches the short names the objects
         * print.
         */
        override fun toString(): String {
            return "Continue(value=$value2, oobAppStatus=$oobAppStatus)"
        }
    }

    object CancelAction : ScreenAction(null) {
        /**
         * Equality is a type check rather than identity, so any instance of this object compares
         * equal, and the constant hashCode keeps equal instances hashing alike.
         */
        override fun equals(other: Any?): Boolean {
            return other is CancelAction
        }

        override fun hashCode(): Int {
            return -1370627803
        }

        override fun toString(): String {
            return "Cancel"
        }
    }

    object InformationAction : ScreenAction(null) {
        override fun equals(other: Any?): Boolean {
            return other is InformationAction
        }

        override fun hashCode(): Int {
            return 1137620321
        }

        override fun toString(): String {
            return "Information"
        }
    }

    object ResendInformationAction : ScreenAction(null) {
        override fun equals(other: Any?): Boolean {
            return other is ResendInformationAction
        }

        override fun hashCode(): Int {
            return 1369879142
        }

        override fun toString(): String {
            return "ResendInformation"
        }
    }

    object SubmitAction : ScreenAction(null) {
        override fun equals(other: Any?): Boolean {
            return other is SubmitAction
        }

        override fun hashCode(): Int {
            return -894438717
        }

        override fun toString(): String {
            return "Submit"
        }
    }

    object NextSingleSelectionAction : ScreenAction(null) {
        override fun equals(other: Any?): Boolean {
            return other is NextSingleSelectionAction
        }

        override fun hashCode(): Int {
            return 878780902
        }

        override fun toString(): String {
            return "NextSingleSelection"
        }
    }

    object NextMultiSelectionAction : ScreenAction(null) {
        override fun equals(other: Any?): Boolean {
            return other is NextMultiSelectionAction
        }

        override fun hashCode(): Int {
            return -263042991
        }

        override fun toString(): String {
            return "NextMultiSelection"
        }
    }

    object ChallengeAdditionalCodeAction : ScreenAction(null) {
        override fun equals(other: Any?): Boolean {
            return other is ChallengeAdditionalCodeAction
        }

        override fun hashCode(): Int {
            return -1932155220
        }

        override fun toString(): String {
            return "ChallengeAdditionalCode"
        }
    }
}

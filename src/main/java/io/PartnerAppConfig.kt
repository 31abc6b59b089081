/*
 * Immutable value holder of four strings, with value-based equality and copy.
 */
package io

data class PartnerAppConfig(
    val clientPackageName: String,
    val appVersion: String,
    val roktTagId: String,
    val frameworkType: String,
)

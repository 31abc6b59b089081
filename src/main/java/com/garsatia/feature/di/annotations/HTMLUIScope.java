/*
 * Scope annotation retained at runtime for Java and Kotlin; it marks the HTML UI fragment
 * subcomponent and its scoped bindings.
 */
package com.garsatia.feature.di.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

import kotlin.annotation.AnnotationRetention;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
public @interface HTMLUIScope {
}

/*
 * Map key annotation for methods only: each annotated binding method adds its ViewModel to a map
 * keyed by the Class given in value, which the view model factory receives.
 */
package com.garsatia.feature.di.annotations;

import androidx.lifecycle.ViewModel;

import dagger.MapKey;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@MapKey
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FUNCTION)
public @interface ViewModelKey {
    Class<? extends ViewModel> value();
}

// Stand-in for the Android Saripaar v1 annotations (v1 is not served by Maven Central; 2.x has another API): called members only.
package com.mobsandgeeks.saripaar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The text must be at least minLength characters long; the failure message is the string resource messageResId. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TextRule {
    int order();

    int minLength() default 0;

    int messageResId() default 0;
}

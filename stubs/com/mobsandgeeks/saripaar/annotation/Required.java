// Stand-in for the Android Saripaar v1 annotations (v1 is not served by Maven Central; 2.x has another API): called members only.
package com.mobsandgeeks.saripaar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The field must not be empty; rules run in ascending order. a is the minified name of order that some callers use. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Required {
    int order() default 0;

    int a() default 0;
}

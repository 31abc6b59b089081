// Stand-in for Android Saripaar v1 (v1 is not served by Maven Central; the served 2.x has another API), with the minified names some callers use: called members only.
package com.mobsandgeeks.saripaar;

import android.view.View;

/** A check on one view; a is the failure message. */
public abstract class Rule<T extends View> {
    public final String a;

    protected Rule(String failureMessage) {
        this.a = failureMessage;
    }

    public abstract boolean isValid(T view);
}

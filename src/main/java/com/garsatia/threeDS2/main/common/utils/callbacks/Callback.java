/*
 * Reports an asynchronous outcome, either a success value or an exception of type R.
 */
package com.garsatia.threeDS2.main.common.utils.callbacks;

public interface Callback<T, R extends Exception> {
    void onSuccess(T t);

    void onFailure(R r);
}

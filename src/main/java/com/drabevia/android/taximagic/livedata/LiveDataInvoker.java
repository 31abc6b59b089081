/*
 * Adapts a SingleEventLiveData and an Observer into a Kotlin one-argument function, so each invoke
 * hands the value to SingleEventLiveData.notifyIfPending together with both.
 */
package com.drabevia.android.taximagic.livedata;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class LiveDataInvoker implements Function1 {
  public final SingleEventLiveData handler;
  public final Object source;
  
  public LiveDataInvoker(SingleEventLiveData liveData, Observer source) {
    this.handler = liveData;
    this.source = source;
  }
  
  @Override
  public final Object invoke(Object value) {
    // The Observer is kept as Object and cast back here.
    return SingleEventLiveData.notifyIfPending(this.handler, (Observer) this.source, value);
  }
}

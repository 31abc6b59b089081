package com.drabevia.android.taximagic.livedata;

import androidx.lifecycle.t0_2;

import kotlin.jvm.functions.Function1;

public final class LiveDataInvoker implements Function1 {
  public final SingleEventLiveData handler;
  public final Object source;
  
  public LiveDataInvoker(SingleEventLiveData liveData, t0_2 source) {
    this.handler = liveData;
    this.source = source;
  }
  
  @Override
  public final Object invoke(Object value) {
    return SingleEventLiveData.notifyIfPending(this.handler, (t0_2) this.source, value);
  }
}

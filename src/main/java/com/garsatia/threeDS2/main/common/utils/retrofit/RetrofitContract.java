package com.garsatia.threeDS2.main.common.utils.retrofit;

import nn.Retrofit;

public interface RetrofitContract {

    Retrofit getRetrofit();
}

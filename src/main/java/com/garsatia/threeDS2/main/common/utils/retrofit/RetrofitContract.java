/*
 * Exposes a configured Retrofit instance to its users.
 */
package com.garsatia.threeDS2.main.common.utils.retrofit;

import retrofit2.Retrofit;

public interface RetrofitContract {

    Retrofit getRetrofit();
}

/*
 * Returns the same Retrofit instance given at construction on every call.
 */
package com.garsatia.threeDS2.main.common.utils.retrofit

import retrofit2.Retrofit

class RetrofitImpl(private val _retrofitObj: Retrofit): RetrofitContract {

    override fun getRetrofit(): Retrofit = _retrofitObj

}

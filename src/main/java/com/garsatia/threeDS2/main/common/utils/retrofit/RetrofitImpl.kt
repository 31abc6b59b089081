package com.garsatia.threeDS2.main.common.utils.retrofit

import nn.z_2

/**
 * Returns the same injected instance on every call; nothing is created here.
 */
class RetrofitImpl(private val _retrofitObj: z_2): RetrofitContract {

    override fun getRetrofit(): z_2 = _retrofitObj

}

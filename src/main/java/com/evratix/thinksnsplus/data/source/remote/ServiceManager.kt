package com.evratix.thinksnsplus.data.source.remote

import com.evratix.thinksnsplus.base.AppApplication
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The clients of the app's server. The server's address is the setting [BASE_URL_SETTING] (a
 * system property); each call carries the signed-in user's token.
 */
@Singleton
class ServiceManager @Inject constructor() {

    private val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_SETTING, "http://localhost:8080/"))
            .client(OkHttpClient.Builder().addInterceptor { chain ->
                val request = chain.request().newBuilder()
                AppApplication.getmCurrentLoginAuth()?.let { request.header("Authorization", "Bearer " + it.token) }
                val response = chain.proceed(request.build())
                // A gold balance that does not cover a payment is no failure to show as it is: it
                // goes on as an error of its own, which the payment pages know by its message.
                if (response.code() == 422 && response.peekBody(1024).string().contains(INTEGRATION_CHECK)) {
                    throw IOException(INTEGRATION_CHECK)
                }
                response
            }.build())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    val shopClient: ShopClient = retrofit.create(ShopClient::class.java)

    val commonClient: CommonClient = retrofit.create(CommonClient::class.java)

    companion object {
        const val BASE_URL_SETTING = "thinksnsplus.base_url"
        private const val INTEGRATION_CHECK = "integration_check"
    }
}

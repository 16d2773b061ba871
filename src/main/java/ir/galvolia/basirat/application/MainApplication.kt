/*
 * Keeps one lazily built Retrofit ApiService for the whole app. getApiService builds it from
 * baseUrl on first use and caches it. Assigning baseUrl stores the new address and drops the
 * cache, so the next call builds a client for it. OkHttp runs interceptors in the order they are
 * added, so kind 1 sees each request before kind 0 and each response after it.
 */
package ir.galvolia.basirat.application

import android.app.Application
import ir.galvolia.basirat.R
import network.ApiService
import network.AuthInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MainApplication : Application() {

    /**
     * null means no override, and the getter then reads the base_url resource on every access.
     */
    private var serverUrl: String? = null

    /** The server's address: the base_url resource unless set; setting it rebuilds the client. */
    var baseUrl: String
        get() = serverUrl ?: getString(R.string.base_url)
        set(value) {
            // Retrofit.Builder.baseUrl rejects an address whose path does not end in a slash, so a
            // bad value fails at the next getApiService rather than here.
            serverUrl = value
            // Clearing the cache is what makes the new address take effect. A client already
            // handed out keeps the old one.
            apiService = null
        }

    private var apiService: ApiService? = null

    /** The app's one client: kind 1 adds the token and JSON headers, kind 0 handles a 401. */
    fun getApiService(): ApiService = apiService ?: Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(this, 1))
                .addInterceptor(AuthInterceptor(this, 0))
                .build()
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
        .also { apiService = it }
}

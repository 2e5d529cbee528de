/*
 * Holds one process-wide pair of Retrofit services, built on an OkHttp client whose interceptor
 * reads the token on each request. updateServerOption rebuilds the client and both services
 * against baseUrl. updateAccessToken only swaps the token, which the existing interceptor picks up
 * on its next request. The companion's shortcuts read the instance's services at each access, so
 * they follow a rebuild.
 */
package co.miveza.pve.retrofit

import android.content.Context
import co.miveza.pve.BaseApplication
import co.miveza.pve.R
import co.miveza.pve.utils.UserSession
import lifecycle.AppConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the services for the server that the session's server setting names. The server_url
 * setting, when set, points them at another server instead (such as one on this machine). Each
 * call carries the session's access token.
 */
class RetrofitFactory private constructor() {
    /**
     * Volatile, so a token set on one thread is seen by interceptors running on OkHttp's threads;
     * it starts as the stored session token, or empty.
     */
    @Volatile
    private var accessToken: String = UserSession.instance.userToken ?: ""

    lateinit var apiService: FilterService
        private set
    lateinit var userService: UserService
        private set

    init {
        updateServerOption()
    }

    fun updateServerOption() {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = accessToken
                val request = chain.request()
                // With an empty token the request goes out unchanged, with no Authorization
                // header.
                chain.proceed(
                    if (token.isEmpty()) request
                    else request.newBuilder().header("Authorization", "Bearer $token").build()
                )
            }
            .build()
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // Services fetched before a rebuild keep the old base URL; read apiService again
        // afterwards.
        apiService = retrofit.create(FilterService::class.java)
        userService = retrofit.create(UserService::class.java)
    }

    fun updateAccessToken(token: String) {
        accessToken = token
    }

    private fun baseUrl(): String {
        val app = BaseApplication.getInstance()
        val prefs = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)
        // A stored override returns at once. Otherwise serverEnv 1 gives staging, 2 gives China
        // and any other value gives the global endpoint, each with "/" appended.
        prefs.getString(KEY_SERVER_URL, null)?.let { return it }
        return when (UserSession.instance.serverEnv) {
            SERVER_STAGING -> AppConfig.ENDPOINT_STAGING
            SERVER_CHINA -> AppConfig.ENDPOINT_CHINA
            else -> AppConfig.ENDPOINT_GLOBAL
        } + "/"
    }

    companion object {
        /**
         * The session setting that overrides the server: a base URL ending in "/".
         */
        const val KEY_SERVER_URL = "server_url"

        const val SERVER_STAGING = 1
        const val SERVER_CHINA = 2

        /**
         * Built once, on first use, under a lock; its constructor reads the session and
         * preferences at that moment.
         */
        val instance: RetrofitFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RetrofitFactory() }

        val apiService: FilterService
            get() = instance.apiService

        val userService: UserService
            get() = instance.userService
    }
}

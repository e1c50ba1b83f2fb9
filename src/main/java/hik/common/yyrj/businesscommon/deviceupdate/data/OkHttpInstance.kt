/*
 * Supplies one lazily built OkHttpClient, shared by all update requests, with 10 s connect and
 * write timeouts and a 20 s read timeout.
 */
package hik.common.yyrj.businesscommon.deviceupdate.data

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class OkHttpInstance {

    companion object {
        val INSTANCE: OkHttpInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OkHttpInstance() }

        /**
         * Synchronized lazy initialization builds the client once, even when several threads first
         * touch it at the same time.
         */
        val client: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .build()
        }
    }

}

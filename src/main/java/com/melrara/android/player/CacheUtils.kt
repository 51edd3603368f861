/*
 * Lazily builds one media cache for the whole process and returns that same instance on every
 * later call. The cache lives in a "media" folder under the app's cache directory and is capped at
 * MAX_CACHE_BYTES. getCache is synchronized on the companion, so two threads cannot both see a
 * null cache and build two caches over the same folder. The database provider is also created once
 * and reused.
 */
package com.melrara.android.player

import android.content.Context
import androidx.media3.database.DatabaseProvider
import androidx.media3.database.ExoDatabaseProvider
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

class CacheUtils {

    companion object {
        /**
         * Holds the single cache and stays null until the first getCache call.
         */
        private var cache: Cache? = null
        private var databaseProvider: DatabaseProvider? = null
        /**
         * 100L * 1024 * 1024 = 104,857,600 bytes; the L keeps the product a Long.
         */
        private const val MAX_CACHE_BYTES = 100L * 1024 * 1024

        @Synchronized
        fun getCache(context: Context): Cache {
            if (cache == null) {
                // Past MAX_CACHE_BYTES the least recently used entries are removed.
                cache = SimpleCache(
                    File(context.cacheDir, "media"),
                    LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
                    getDatabaseProvider(context)
                )
                ExoDatabaseProvider(context)
            }
            return cache!!
        }

        private fun getDatabaseProvider(context: Context): DatabaseProvider {
            if (databaseProvider == null) {
                databaseProvider = ExoDatabaseProvider(context)
            }
            return databaseProvider!!
        }
    }

}

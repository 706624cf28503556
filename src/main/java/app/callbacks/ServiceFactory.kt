/*
 * Maps an integer kind to a value built on demand, so one Function0 class can serve as many
 * zero-argument suppliers; invoke keeps no state and reads only the kind fixed at construction.
 * Most branches build a new object on each call, a few return shared constants, kind 14 runs
 * start-up side effects and returns null, and kind 24 always throws. The image-loading branches
 * assemble Coil pieces: ordered fetcher and decoder lists, a sized disk cache and an OkHttp-backed
 * network client.
 */
package app.callbacks

import android.content.IntentFilter
import android.location.LocationManager
import android.os.StatFs

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.mutableStateOf
import androidx.recyclerview.widget.RecyclerView

import coil3.disk.DiskCache
import coil3.network.CacheStrategy
import coil3.annotation.InternalCoilApi
import coil3.network.okhttp.asNetworkClient
import coil3.util.DecoderServiceLoaderTarget
import coil3.util.FetcherServiceLoaderTarget
import coil3.util.ServiceLoaderComponentRegistry

import com.adobe.marketing.mobile.internal.eventhub.EventHub
import com.adobe.marketing.mobile.internal.eventhub.history.AndroidEventHistory
import com.adobe.marketing.mobile.internal.migration.V4Migrator
import com.adobe.marketing.mobile.services.Log
import com.cylara.news.GpsLocationReceiver
import com.cylara.news.HomeUiModel
import com.cylara.news.data.room.NbcRoomDatabase
import com.cylara.news.data.room.`NbcRoomDatabase$Companion$MIGRATION_3_4$2$1`
import com.cylara.news.data.room.`NbcRoomDatabase$Companion$MIGRATION_4_5$2$1`
import com.cylara.news.data.room.`NbcRoomDatabase$Companion$MIGRATION_5_6$2$1`
import com.cylara.news.ui.compose.theme.NBCUColors
import com.cylara.news.ui.model.Ads
import com.cylara.news.utils.ExoPlayerWrapper
import com.cylara.news.weather.navigation.MapSettingsTab

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.ServiceLoader

import kotlin.coroutines.EmptyCoroutineContext

import okhttp3.OkHttpClient

import okio.FileSystem

/**
 * Shared factory that produces one of several values, selected by [kind].
 */
@OptIn(InternalCoilApi::class)
class ServiceFactory(@JvmField val kind: Int) : Any(), Function0<Any?> {
    /**
     * Any kind that no branch below matches, such as 6 or a negative number, falls through to the
     * else branch and gets a new state holding MapSettingsTab.Layers.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> RecyclerView.RecycledViewPool()
        1 -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault())
        2 -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        3 -> ExoPlayerWrapper()
        4 -> ExoPlayerWrapper()
        5 -> listOf("0381A5A3167E55A877322D4217CA8E60")
        // Higher-priority fetcher targets come first; each becomes a pair of its factory and the
        // type it handles, and the cast lets the pair be typed with Any.
        7 -> ServiceLoaderComponentRegistry.fetchers.sortedByDescending { it.priority() }.map { target ->
            @Suppress("UNCHECKED_CAST")
            target as FetcherServiceLoaderTarget<Any>
            target.factory() to target.type()
        }
        // Targets whose factory() returns null are dropped.
        8 -> ServiceLoaderComponentRegistry.decoders.sortedByDescending { it.priority() }.mapNotNull { it.factory() }
        9 -> {
            val builder = DiskCache.Builder()
            builder.fileSystem(FileSystem.SYSTEM)
            // Sets the builder's floor; the same 10 MB figure is used again below as the lower
            // clamp and as the value on failure.
            builder.minimumMaxSizeBytes(10485760L)
            builder.cleanupCoroutineContext(EmptyCoroutineContext)
            val path = FileSystem.SYSTEM_TEMPORARY_DIRECTORY / "coil3_disk_cache"
            // 2% of the volume size, clamped to 10 MB..250 MB; falls back to the builder's size on failure
            val maxSize = try {
                val file = path.toFile()
                // Makes sure the directory exists before StatFs reads it; the boolean result is
                // ignored, so a directory that already exists is fine.
                file.mkdir()
                // Example: 4096-byte blocks times 262144 blocks is 1073741824 bytes, and 2% of
                // that is 21474836 bytes, which is inside the range; a 64 GB volume would give
                // about 1.28 GB and is cut to 262144000.
                val stats = StatFs(file.absolutePath)
                (0.02 * (stats.blockSizeLong * stats.blockCountLong)).toLong().coerceIn(10485760L, 262144000L)
            } catch (e: Exception) {
                10485760L
            }
            builder.directory(path).maxSizeBytes(maxSize).build()
        }
        10 -> CacheStrategy.DEFAULT
        11 -> OkHttpClient().asNetworkClient()
        // Loads every registered fetcher target with the interface's own class loader and wraps
        // the list so callers cannot modify it.
        12 -> Collections.unmodifiableList(
            ServiceLoader.load(FetcherServiceLoaderTarget::class.java, FetcherServiceLoaderTarget::class.java.classLoader)
                .iterator().asSequence().toList()
        )
        // As with kind 12, the ServiceLoader scan runs again on every call, and the result is a
        // read-only snapshot.
        13 -> Collections.unmodifiableList(
            ServiceLoader.load(DecoderServiceLoaderTarget::class.java, DecoderServiceLoaderTarget::class.java.classLoader)
                .iterator().asSequence().toList()
        )
        14 -> {
            try {
                // Any exception from this step is caught and logged so that the event history
                // set-up below still runs.
                V4Migrator().a()
            } catch (e: Exception) {
                Log.b("MobileCore", "MobileCore", "Migration from V4 SDK failed with error - " + e.localizedMessage)
            }
            val eventHub = EventHub.m
            // An existing value is kept and only logged; otherwise a new AndroidEventHistory is
            // stored, or null if its constructor throws.
            if (eventHub.k != null) {
                Log.d("MobileCore", "EventHub", "Event history is already initialized")
            } else {
                eventHub.k = try {
                    AndroidEventHistory()
                } catch (e: Exception) {
                    Log.d("MobileCore", "EventHub", "Event history initialization failed with exception " + e.message)
                    null
                }
            }
            // Kind 14 is called only for its side effects.
            null
        }
        15 -> HomeUiModel()
        16 -> GpsLocationReceiver()
        17 -> IntentFilter().apply { addAction(LocationManager.PROVIDERS_CHANGED_ACTION) }
        18 -> `NbcRoomDatabase$Companion$MIGRATION_3_4$2$1`(3, 4)
        19 -> `NbcRoomDatabase$Companion$MIGRATION_4_5$2$1`(4, 5)
        20 -> `NbcRoomDatabase$Companion$MIGRATION_5_6$2$1`(5, 6)
        21 -> Ads(224)
        22 -> Unit
        23 -> NbcRoomDatabase.getInstance().ongoingNotificationDao()
        // Kind 24 never returns a value, so callers receive this exception.
        24 -> throw IllegalStateException("No NavController found!")
        25 -> RoundedCornerShape(2)
        26 -> RoundedCornerShape(100)
        27 -> NBCUColors(lightColorScheme(), false)
        28 -> mutableStateOf(false)
        else -> mutableStateOf(MapSettingsTab.Layers)
    }
}

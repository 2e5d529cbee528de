package co.miveza.pve.utils

import android.os.Handler
import android.os.Looper
import co.miveza.pve.model.FilterCollection
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import lifecycle.AppConfig

private val mainThread = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }

/**
 * Runs the work on the IO threads and reports the result on the main thread.
 */
fun Completable.ioToUi(): Completable = subscribeOn(Schedulers.io()).observeOn(mainThread)

/**
 * The user's built-in "saved" collection, where styles are saved to by default.
 */
fun List<FilterCollection>.getDefaultCollection(): FilterCollection? =
    firstOrNull { it.type == AppConfig.COLLECTION_TYPE_SAVED }

// Stand-in for the app's analytics: no analytics service can be had here, so each event is
// written to the log.
package co.miveza.pve.utils

import android.os.Bundle
import android.util.Log

object EventManager {
    fun logEvent(name: String, params: Bundle) {
        Log.i("EventManager", "$name ${params.keySet().associateWith { params.get(it) }}")
    }
}

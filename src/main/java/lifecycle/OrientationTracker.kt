/*
 * Counts started activities through lifecycle callbacks and records the orientation of the
 * activity most recently started, with lastCount holding the count from before each change.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Bundle

class OrientationTracker : Application.ActivityLifecycleCallbacks {
    var lastCount = 0
    var startedCount = 0
    var orientation = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {
        lastCount = startedCount
        startedCount++

        orientation = currentOrientation(activity)
    }

    /**
     * Falls back to ORIENTATION_UNDEFINED when the activity, its resources or its configuration is
     * null.
     */
    fun currentOrientation(activity: Activity?): Int {
        return  activity?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_UNDEFINED
    }

    /**
     * Starting A, then B, then stopping A leaves startedCount 1 and lastCount 2, and orientation
     * stays at B's value.
     */
    override fun onActivityStopped(activity: Activity) {
        lastCount = startedCount
        startedCount--
    }
}

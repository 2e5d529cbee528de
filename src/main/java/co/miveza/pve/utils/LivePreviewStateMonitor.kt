package co.miveza.pve.utils

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveDataReactiveStreams
import co.miveza.pve.camera.CameraProvider
import co.miveza.pve.edit.DataModule
import co.miveza.pve.settings.logic.SettingsLogic

/**
 * Follows the live-preview setting while the owner is started: onChanged gets its value on the
 * main thread, first the stored one, then each change.
 */
class LivePreviewStateMonitor(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    activity: Activity,
    onChanged: (Boolean) -> Unit
) {
    private val settingsLogic = SettingsLogic(
        context, DataModule.instance.provideAppDao(
            context,
            activity.getPreferences(Context.MODE_PRIVATE)
        ), CameraProvider(context)
    )

    init {
        LiveDataReactiveStreams.fromPublisher(settingsLogic.watchFilterListLivePreview().distinctUntilChanged())
            .observe(lifecycleOwner) { onChanged(it) }
    }
}

/*
 * Hands the app's resources to the grain texture cache and starts the asynchronous render data
 * load.
 */
package co.miveza.pve.edit.render

import android.content.Context

import app.gfx.RenderDataLoader

import grain.GrainTextureCache

object ResourceInitializer {
    fun initResources(context: Context) {
        // 加载资源
        GrainTextureCache.loadGrain(context.resources)
        RenderDataLoader.loadAsync(context.resources);
    }
}

/*
 * Backs a video editing screen: it holds the loaded project document, the working filter, the base
 * filter that filter came from, and an undo history. Slider changes edit the working filter in
 * place on a background coroutine and only mark it pending. snapshotFilter should run before a
 * change so that commitFilterChange or cancelFilterChange can restore it. A commit pushes a
 * history entry and writes the filter's difference from its base into the document's first
 * keyframe, then re-renders the project thumbnail. Playback calls go straight to
 * VideoEditorDataModel, and thumbnail rendering goes to a Pipeline.
 */
package co.miveza.pve.edit

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.util.Size
import android.view.Surface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.miveza.pve.edit.encode.ScaleMode
import co.miveza.pve.edit.encode.VideoComposer
import co.miveza.pve.filter.FilterLogic
import co.miveza.pve.pipeline.Pipeline
import com.google.gson.Gson
import app.db.FilterHistory
import data.FilterRepository
import project.ProjectDoc
import project.Keyframe
import project.EventEmitter
import java.io.File
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import co.miveza.pve.edit.ui.Adjustment
import co.miveza.pve.edit.ui.ColorBand

class EditViewModel : ViewModel() {

    companion object {
        private val TAG = EditViewModel::class.java.simpleName
    }

    /**
     * Set only by initFilterLogic. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filterLogic: FilterLogic

    /**
     * Initialised in initFilterLogic, used for every thumbnail render, and released in onDestroy.
     */
    private val pipeline = Pipeline()

    /**
     * Null until loadThumbnail gets a frame. While it is null, renderThumbnail and
     * getFilterThumbnail do nothing.
     */
    private var thumbnail: Bitmap? = null

    /**
     * Starts false, and nothing in this class ever sets it back to false.
     */
    private val thumbnailReady = MutableLiveData<Boolean>(false)

    /**
     * Holds (canUndo, canRedo). It has no initial value, so observers get nothing until
     * updateUndoRedoState first posts.
     */
    private val undoRedoState = MutableLiveData<Pair<Boolean, Boolean>>()

    val undoRedoLiveData: LiveData<Pair<Boolean, Boolean>>
        get() = undoRedoState

    var jsonOutput: EventEmitter<String> = EventEmitter()
        private set
    /**
     * The subscription is made at construction, so the timeline that loadProject emits always
     * reaches VideoEditorDataModel.setTimeline.
     */
    init { jsonOutput.subscribe(VideoEditorDataModel::setTimeline) }

    /**
     * Must run before filterLogic or the pipeline is used. It builds the DAO from the activity's
     * private preferences.
     */
    fun initFilterLogic(activity: Activity) {
        val dataModule = DataModule.instance
        val preferences = activity.getPreferences(Context.MODE_PRIVATE)
        val appDataRepo = dataModule.provideAppDao(activity, preferences)
        this.filterLogic = FilterLogic(activity, appDataRepo)

        pipeline.init(activity.resources)
    }

    /**
     * Posted on every slider change. previewData is posted only on commit, cancel, undo, redo,
     * load and refresh, so the preview can lag behind the sliders.
     */
    private val filterData = MutableLiveData<FilterV2>()
    val filterLiveData: LiveData<FilterV2>
        get() = filterData

    private val previewData = MutableLiveData<FilterV2>()
    val previewLiveData: LiveData<FilterV2>
        get() = previewData

    /**
     * Assigned in the loadProject callback. Until then writeFilterToDocument and saveIfNeeded
     * return early.
     */
    var document: ProjectDoc? = null
        private set
    private var pendingSave = false

    /**
     * The working filter. setAdjustment changes this object in place, so history and the base are
     * given clone() results rather than this object.
     */
    var filter = FilterV2()
        private set

    /**
     * Set by snapshotFilter, and read and cleared by commitFilterChange and cancelFilterChange.
     */
    var filterSnapshot: FilterV2? = null
    var filterPending = false
    var filterApplying = false  // Track if the current pending change is from applying a filter (vs. making adjustments to a filter)

    /**
     * When nothing is pending, filterSnapshot is left as it was, because it is only cleared inside
     * the if.
     */
    fun cancelFilterChange() {
        viewModelScope.launch(Dispatchers.Default) {
            // This only promotes filterSnapshot into filter and republishes it. Nothing is written
            // to the document here.
            if (filterPending) {
                // Drop the pending filter change
                filterPending = false
                filterApplying = false
                filterSnapshot?.let {
                    restoreBase(it)
                    filter = it
                    filterData.postValue(filter)
                    previewData.postValue(filter)
                }
                filterSnapshot = null
            }
        }
    }

    // The base of each filter used in this edit, by id, for when undo, redo or a cancelled apply
    // brings that filter back.
    private val bases = ConcurrentHashMap<String, FilterV2>()

    /**
     * Each assignment records the value in bases under its id, replacing any earlier base with the
     * same id.
     */
    var baseFilter: FilterV2 = FilterV2()
        set(value) {
            field = value
            bases[value.id] = value
        }

    /**
     * Points the base, and the document's filter, at the filter brought back, where it is
     * another filter than the base's.
     */
    private fun restoreBase(restored: FilterV2) {
        if (restored.id == baseFilter.id) return
        // If the id was never a base, the base stays as it is while the keyframe ref below still
        // changes.
        bases[restored.id]?.let { baseFilter = it }
        // The ?. calls guard only against nulls. An empty videos or keyframes list still throws
        // from get(0).
        document?.content?.videos?.get(0)?.keyframes?.get(0)?.ref = restored.id
    }

    /**
     * This member and the ones down to getResolution only forward to VideoEditorDataModel and keep
     * no state here.
     */
    val isPaused: Boolean
        get() = VideoEditorDataModel.isPaused()

    fun getCurrentPositionMs(): Long {
        return VideoEditorDataModel.getCurrentPositionMS()
    }

    fun getClipsDurationMs(): Long {
        return VideoEditorDataModel.getClipsDurationInMS()
    }

    fun getFps(): Int {
        return VideoEditorDataModel.getFPS()
    }

    fun getResolution(): Size {
        return VideoEditorDataModel.resolution
    }

    val isUndoEmpty: Boolean
        get() = !FilterHistory.getInstance().canUndo()

    fun getThumbnailReadyLiveData(): MutableLiveData<Boolean> {
        return thumbnailReady
    }

    fun pausePlayback() {
        VideoEditorDataModel.pause()
    }

    fun playVideo(context: Context) {
        VideoEditorDataModel.play(context)
    }

    fun redo() {
        // restoreBase runs before filter is replaced, so writeFilterToDocument takes the
        // difference against the restored filter's own base. A null from redo leaves everything
        // unchanged.
        FilterHistory.getInstance().redo()?.let {
            restoreBase(it)
            filter = it
            filterData.postValue(it)
            previewData.postValue(filter)
            updateUndoRedoState()
            writeFilterToDocument()
        }
    }

    fun release() {
        VideoEditorDataModel.releasePlayer()
    }

    fun addVideoListener(videoEditorListener: VideoPlaybackListener) {
        VideoEditorDataModel.addListener(videoEditorListener)
    }

    fun removeVideoListener(videoEditorListener: VideoPlaybackListener) {
        VideoEditorDataModel.removeListener(videoEditorListener)
    }

    fun configure(context: Context) {
        VideoEditorDataModel.configure(context, VideoConfig.getDefault())
    }

    fun playToSurface(surface: Surface, onComplete: (Boolean) -> Unit) {
        VideoEditorDataModel.requestPlay(surface = surface, onComplete = onComplete)
    }

    fun requestThumbnails() {
        VideoEditorDataModel.requestThumbnails()
    }

    /**
     * Stores only filter.minus(baseFilter). loadProject rebuilds the filter by adding these
     * adjustments onto the referenced filter.
     */
    fun writeFilterToDocument() {
        val document = this.document ?: return

        // Only the first clip's first keyframe is written. A document without one throws here.
        val clip = document.content.videos[0]
        val keyframe = clip.keyframes[0]

        // Cleared first so that keys missing from the current difference do not remain from an
        // earlier save.
        keyframe.adjustments.clear()

        val currentAdjustments = filter.minus(baseFilter)
        keyframe.adjustments.putAll(currentAdjustments)

        ProjectDoc.saveProject(document)

        // Re-renders the captured frame with the new filter and stores the result as the project
        // thumbnail.
        renderThumbnail()
    }

    fun seekTo(progress: Float) {
        VideoEditorDataModel.seekToPercentage(progress)
    }

    /**
     * Example: ref "a" found gives filter = that filter, base = its clone, plus the stored
     * adjustments. Ref unknown while the repository is loading leaves filter, base and history
     * unchanged. A blank ref adds the adjustments onto whatever filter already holds.
     */
    fun loadProject(projectId: String, context: Context, autoSave: Boolean) {

        ProjectDoc.loadProject(projectId) {
            // The cast throws ClassCastException if the callback delivers anything else.
            val doc = it as ProjectDoc
            document = doc
            pendingSave = autoSave

            val ref = doc.content.videos[0].keyframes[0].ref

            if (ref.isNotBlank()) {
                var defaultFilter = ProjectDoc.findFilter(ref)

                // Fall back to the repository's default filter when the referenced one is unknown
                if (defaultFilter == null && !FilterRepository.getInstance().isLoading()) {
                    defaultFilter = FilterRepository.getInstance().getDefaultFilter().value
                    defaultFilter?.let { fallback ->
                        doc.content.videos[0].keyframes[0].ref = fallback.id
                        doc.content.videos[0].keyframes[0].adjustments.clear()
                        // Saved at once, so the document stops pointing at the unknown filter and
                        // drops adjustments that were made relative to it.
                        ProjectDoc.saveProject(doc)
                    }
                }

                if (defaultFilter != null) {
                    filter = defaultFilter
                    // The base is cloned before the stored adjustments are added, so a later minus
                    // yields just those adjustments.
                    baseFilter = filter.clone()
                    filter.plusAssign(doc.content.videos[0].keyframes[0].adjustments)

                    // false keeps project loading out of undo history, which starts at the
                    // loaded filter.
                    FilterHistory.getInstance().reset(filter.clone())
                    applyFilterToPreview(false)
                }
            } else {
                // baseFilter is not touched here, so later saves take the difference against
                // whatever base is already set.
                filter.plusAssign(doc.content.videos[0].keyframes[0].adjustments)

                FilterHistory.getInstance().reset(filter.clone())
                applyFilterToPreview(false)
            }

            // Emitted after every load whichever filter branch ran. With two clips Gson gives
            // {"version":"1.0.0","clips":[{"video-path":…},{"video-path":…}],"actions":[]}.
            val json = mapOf(
                "version" to "1.0.0",
                "clips" to doc.content.videos.map { clip ->
                    mapOf(
                        "video-path" to clip.path
                    )
                },
                "actions" to emptyList<Any>()
            )

            val js = Gson().toJson(json)

            jsonOutput.emit(js)

        }
    }

    fun snapshotFilter() {
        // Taken at once on the caller's thread, so a filter applied after this call can't get
        // into the snapshot.
        viewModelScope.launch(Dispatchers.Default, CoroutineStart.UNDISPATCHED) {
            filterSnapshot = filter.clone()
        }
    }

    fun undo() {
        // Same order as redo: the base is restored first, then the filter is republished, the
        // history state is posted, and the document is written.
        FilterHistory.getInstance().undoTo()?.let {
            restoreBase(it)
            filter = it
            filterData.postValue(it)
            previewData.postValue(filter)
            updateUndoRedoState()
            writeFilterToDocument()
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread. A null argument keeps the current
     * filter but still passes a clone of it to history reset.
     */
    fun updateFilter(filter: FilterV2?) {
        if (filter != null) {
            filterData.value = filter
            previewData.value = filter
            this.filter = filter.clone()
        }
        FilterHistory.getInstance().reset(this.filter.clone())
        updateUndoRedoState()
    }

    fun setAdjustment(adjust: Adjustment, value: Float) {
        // Read on the caller's thread. The hue, saturation and luminance cases use it, and a null
        // delegate skips them.
        var hslColor: ColorBand? = adjust.delegate
        viewModelScope.launch(Dispatchers.Default) {
            when (adjust) {
                Adjustment.Highlights -> filter.setHighlights(value)
                Adjustment.Shadows -> filter.setShadows(value)
                Adjustment.Contrast -> filter.setContrast(value)
                Adjustment.Exposure -> filter.setExposure(value)
                Adjustment.Blacks -> filter.setBlacks(value)
                Adjustment.Whites -> filter.setWhites(value)
                Adjustment.Saturation -> filter.setSaturation(value)
                Adjustment.Tint -> filter.setTint(value)
                Adjustment.Temperature -> filter.setTemperature(value)
                Adjustment.Vibrance -> filter.setVibrance(value)
                Adjustment.VignetteSize -> filter.setVignette_size(value)
                Adjustment.VignetteAmount -> filter.setVignette_amount(value)
                Adjustment.VignetteFeather -> filter.setVignette_feather(value)
                // Brightness is written through setGamma.
                Adjustment.Brightness -> filter.setGamma(value)
                Adjustment.VignetteHighlights -> filter.setVignette_highlights(value)
                Adjustment.VignetteRoundness -> filter.setVignette_roundness(value)
                Adjustment.HueAdjustment -> hslColor?.setHue(filter, value.toDouble())
                Adjustment.SaturationAdjustment -> hslColor?.setSaturation(filter, value.toDouble())
                Adjustment.LuminanceAdjustment -> hslColor?.setLuminance(filter, value.toDouble())
                else -> {}
            }

            // No history entry or document write happens here. Setting filterPending leaves that
            // to commitFilterChange.
            filterData.postValue(filter)
            filterPending = true
        }
    }

    fun commitFilterChange() {
        viewModelScope.launch(Dispatchers.Default) {
            // filterChanged is evaluated once, before any branch changes filter. It is true only
            // while applying a filter whose id differs from filterSnapshot's, and the filters are
            // not both default. A null filterSnapshot counts as a different id.
            val filterChanged: Boolean = filterApplying && (filterSnapshot?.isDefault() == false
                || !filter.isDefault()) && filterSnapshot?.id != filter.id

            if (filterPending) {
                if (filterApplying) {
                    // Example: the snapshot has id "a" and filter "b" was applied, so
                    // filterChanged is true; the ref becomes "b" and the filter is pushed and
                    // written. Reapplying "a" restores the snapshot instead.
                    if (filterChanged) {
                        document?.let {
                            val keyframe: Keyframe = it.content.videos[0].keyframes[0]
                            keyframe.adjustments.clear()
                            // The ref is saved before writeFilterToDocument below saves again with
                            // the new adjustments.
                            keyframe.ref = filter.id
                            ProjectDoc.saveProject(it)
                        }
                    } else {
                        // Applying the filter is abandoned, so the filter saved by snapshotFilter
                        // is restored and republished.
                        filterSnapshot?.let {
                            restoreBase(it)
                            filter = it
                            filterData.postValue(it)
                            previewData.postValue(it)
                        }
                    }
                }

                // History is pushed when adjustments are committed (filterChanged is false without
                // filterApplying) or when a new filter is kept. Restoring filterSnapshot pushes
                // nothing.
                if ((filterApplying && filterChanged) || (!filterApplying && !filterChanged)) {
                    val entry = filter.clone()
                    previewData.postValue(filter)
                    FilterHistory.getInstance().push(entry)
                    updateUndoRedoState()
                    writeFilterToDocument()
                }

                filterPending = false
                filterApplying = false
            }

            // Cleared even when nothing was pending, unlike in cancelFilterChange.
            filterSnapshot = null
        }
    }

    fun updateByFilterV2(filterV2: FilterV2, onComplete: ((toEdit: Boolean, name: String?) -> Unit)?) {
        viewModelScope.launch(Dispatchers.Default) {
            // filter takes the passed object itself, so later slider edits change the caller's
            // FilterV2, while the base takes a clone.
            filter = filterV2
            baseFilter = filter.clone()
            filterData.postValue(filter)

            filterPending = true
            filterApplying = true

            // A malformed percent escape in the name makes decode throw, and onComplete is then
            // never called.
            val filterName = URLDecoder.decode(filterV2.name, "UTF-8")

            onComplete?.invoke(true, filterName)
        }
    }


    fun prepareThumbnail(context: Context) {
        // Loading is handed to pipeline.queue rather than run on the caller's thread.
        pipeline.queue {
            loadThumbnail(context)
        }
    }

    private fun loadThumbnail(context: Context) {
        // A null result still replaces an earlier thumbnail, but readiness is then not posted.
        this.thumbnail = VideoEditorDataModel.getCurrentThumbnail(context)
        if (this.thumbnail != null) {
            thumbnailReady.postValue(true)
        }
    }

    fun renderThumbnail() {
        thumbnail?.let {
            // If document is null when rendering finishes, the bitmap is dropped.
            pipeline.render(it, filter) { bitmap ->
                document?.let {
                    it.saveThumbnail(bitmap)
                    ProjectDoc.updateThumbnail(it)
                }
            }
        }
    }

    fun applyFilterToPreview(shouldUpdateHistory: Boolean) {
        // The clone is taken before posting, so the history entry is a clone() result rather than
        // the object later slider edits change.
        val newFilter = filter.clone()

        filterData.postValue(filter)
        previewData.postValue(filter)

        if (shouldUpdateHistory) {
            FilterHistory.getInstance().push(newFilter)
        }

        updateUndoRedoState()
    }

    /**
     * Forwards to the pipeline unchanged.
     */
    fun renderFilterThumbnails(adjustment: Adjustments, thumbnails: () -> List<Bitmap>, rendered: (Int, Bitmap) -> Unit) {
        pipeline.renderThumbnails(adjustment, thumbnails, rendered)
    }

    fun refreshPreview() {
        previewData.postValue(filter)
    }

    private fun updateUndoRedoState() {
        // Both flags are read from the same singleton history at the moment of posting.
        undoRedoState.postValue(Pair(FilterHistory.getInstance().canUndo(), FilterHistory.getInstance().canRedo()));
    }

    fun getFilterThumbnail(filterV2: FilterV2, rendered: (Bitmap) -> Unit) {
        // Renders any filter onto the captured frame without touching the document or history.
        thumbnail?.also {
            pipeline.render(it, filterV2, rendered)
        }
    }

    /**
     * Releases only the pipeline. The player is released separately by release().
     */
    fun onDestroy() {
        pipeline.release()
    }

    fun saveIfNeeded(): Boolean {
        val document = this.document ?: return false
        // Example: with autoSave false, this returns false even after edits. With autoSave true
        // and an undoable history, it saves and returns true.
        if (pendingSave && !isUndoEmpty) {
            ProjectDoc.saveProject(document)
            return true
        }
        return false
    }

    fun doExportVideo(
        context: Context,
        srcPath: String,
        outputPath: String,
        onComplete: ((Boolean) -> Unit)?,
        onProgressChanged: ((Double) -> Unit)?
    ): VideoComposer? {
        val startTime = System.currentTimeMillis()

        // The returned composer is already started. It renders the current filter, fitted with
        // aspect ratio preserved, with sound kept and no repeat or reversal.
        return VideoComposer(srcPath, outputPath).scaleMode(ScaleMode.PRESERVE_ASPECT_FIT)
            .filter(filter)
            .mute(false)
            .repeat(false)
            .reverse(false)
            .listener(object : VideoComposer.Listener {
                override fun onCompleted() {
                    // srcPath is deleted on completion, cancellation and failure alike.
                    File(srcPath).delete()

                    Log.d("VideoEditorConfig", "filterVideo---onCompleted")

                    val endTime = System.currentTimeMillis()
                    // Measured from just before the composer is built, so it covers the whole
                    // encode.
                    val duration = endTime - startTime

                    // Log the benchmark result
                    Log.d("Benchmark", "filter Video complete: $duration ms")

                    onComplete?.invoke(true)
                }

                override fun onCanceled() {
                    File(srcPath).delete()
                    onComplete?.invoke(false)
                }

                override fun onFailed(exception: Exception) {
                    File(srcPath).delete()
                    Log.e("VideoEditorConfig", "filterVideo---onFailed():$exception")
                    onComplete?.invoke(false)
                }

                override fun onProgress(progress: Double) {
                    // Example: a progress of 0.425 is logged as 42.
                    Log.d("VideoEditorConfig", "filterVideo---onProgress: ${(100 * progress).toInt()}")
                    onProgressChanged?.invoke(progress)
                }
            }).start(context)
    }

}

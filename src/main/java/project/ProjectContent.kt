package project

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A project's content as stored (JSON): its clips in order.
 */
data class ProjectContent(val id: String, val videos: CopyOnWriteArrayList<VideoEntry>, val version: String)

/**
 * One clip: its file and the filter keyframes over it.
 */
data class VideoEntry(val path: String, val keyframes: ArrayList<Keyframe>)

/**
 * The filter (ref) and the adjustments made on top of it, from start to timestamp (ms).
 */
data class Keyframe(var ref: String, val adjustments: HashMap<String, Double>, val start: Long, val timestamp: Long)

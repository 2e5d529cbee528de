/*
 * Describes per-clip edits (mute, head trim, duration and trimmed file path) for Gson, with the
 * JSON names set by SerializedName. Value equality covers only these serialized fields.
 */
package app.render

import com.google.gson.annotations.SerializedName

class ClipAction constructor(
    @SerializedName("clip-id")
    val clipId: Int,

    @SerializedName("mute")
    var mute: Boolean,

    @SerializedName("head-trim-in-ms")
    var headTrimInMs: Long,

    @SerializedName("duration-in-ms")
    var durationInMs: Long,

    @SerializedName("trimmed-video-path")
    var trimmedVideoFile: String
) {
    /**
     * Transient fields are skipped by Gson and left out of equals and hashCode, so two actions
     * that differ only in rotation, flip or crop are equal.
     */
    @Transient
    var rotation = 0

    @Transient
    var flip = 0

    @Transient
    var crop = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClipAction) return false

        if (clipId != other.clipId) return false
        if (mute != other.mute) return false
        if (headTrimInMs != other.headTrimInMs) return false
        if (durationInMs != other.durationInMs) return false
        if (trimmedVideoFile != other.trimmedVideoFile) return false

        return true
    }

    /**
     * Combines the same five fields that equals compares, using factor 31, so equal actions get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = clipId.hashCode()
        result = 31 * result + mute.hashCode()
        result = 31 * result + headTrimInMs.hashCode()
        result = 31 * result + durationInMs.hashCode()
        result = 31 * result + trimmedVideoFile.hashCode()
        return result
    }

    override fun toString(): String {
        return "Action(id=$clipId, mute=$mute, offset=$headTrimInMs, duration=$durationInMs, trimmedVideoFile=$trimmedVideoFile)"
    }
}

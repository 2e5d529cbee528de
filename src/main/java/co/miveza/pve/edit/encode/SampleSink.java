package co.miveza.pve.edit.encode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Takes the samples of the output file's tracks. The file is started once every track it waits
 * for has its format, so addTrack may block until then.
 */
public interface SampleSink {
    enum TrackType {AUDIO}

    void addTrack(TrackType trackType, MediaFormat format);

    /**
     * An empty sample flagged end-of-stream ends the track.
     */
    void writeSample(TrackType trackType, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);
}

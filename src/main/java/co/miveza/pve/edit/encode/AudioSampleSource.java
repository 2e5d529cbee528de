/*
 * Copies compressed samples of one audio track from a MediaExtractor to a SampleSink without
 * decoding them. The constructor registers the track with the sink and sizes one reusable direct
 * buffer from the track's maximum input size. Each readSample call then moves at most one sample,
 * advances the extractor and records that sample's time. When the extractor has no samples left,
 * it writes one empty end-of-stream sample and latches the ended state, so later calls return
 * false.
 */
package co.miveza.pve.edit.encode;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioSampleSource implements MediaSource {
    public final SampleSink.TrackType trackType = SampleSink.TrackType.AUDIO;

    public final MediaExtractor extractor;
    public final int trackIndex;

    public final int maxInputSize;

    public final SampleSink sink;
    public final ByteBuffer buffer;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public boolean endOfStream;
    public long lastTimeUs;

    public AudioSampleSource(MediaExtractor extractor, int track, SampleSink sink) {
        this.extractor = extractor;
        this.trackIndex = track;
        this.sink = sink;

        final MediaFormat format = extractor.getTrackFormat(this.trackIndex);
        sink.addTrack(trackType, format);
        maxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);

        // Allocated once at the track's declared maximum sample size, so every later read can
        // reuse it without reallocating.
        buffer = ByteBuffer.allocateDirect(maxInputSize).order(ByteOrder.nativeOrder());
    }

    @Override
    public boolean isEnded() {
        return endOfStream;
    }

    @Override
    public long getLastTimeUs() {
        return lastTimeUs;
    }

    @Override
    public void flush() {
    }

    @Override
    public boolean readSample() {
        if (endOfStream) return false;

        // A negative index means the extractor has no samples left on any selected track, which
        // triggers the single end-of-stream write below.
        final int trackIndex = extractor.getSampleTrackIndex();
        if (trackIndex < 0) {
            buffer.clear();
            bufferInfo.set(0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            sink.writeSample(trackType, buffer, bufferInfo);
            endOfStream = true;
            return true;
        }

        // When other tracks are selected on the same extractor, a sample belonging to another
        // track is left unread and unadvanced, so that track's reader can take it.
        if (trackIndex != this.trackIndex)
            return false;

        buffer.clear();
        int sampleSize = extractor.readSampleData(buffer, 0);
        boolean isKeyFrame = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
        int flags = isKeyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
        bufferInfo.set(0, sampleSize, extractor.getSampleTime(), flags);
        sink.writeSample(trackType, buffer, bufferInfo);
        // Taken before advance so getLastTimeUs reports the sample just written, not the next one.
        lastTimeUs = bufferInfo.presentationTimeUs;
        extractor.advance();
        return true;
    }

    @Override
    public void release() {
    }
}

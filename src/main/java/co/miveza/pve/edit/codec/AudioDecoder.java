/*
 * Declares the audio side of a decoder: timed frame pushes, clip start and end notices, cache
 * clearing, a sink, and first and last timestamps.
 */
package co.miveza.pve.edit.codec;

import java.nio.ByteBuffer;

public interface AudioDecoder {
    void pushAudioFrame(int timeUs, long offsetUs, ByteBuffer buf);

    void audioClipWillPlay(int clipIndex);

    void audioClipIsDone(int clipIndex);

    void clearAudioFrameCache();

    void setAudioDecoderCallback(AudioSink callback);

    long getTimeStampForFirstAudioFrameUs();

    long getTimeStampForLastAudioFrameUs();
}

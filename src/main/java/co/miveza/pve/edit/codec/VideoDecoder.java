/*
 * Video counterpart of the audio decoder contract: frame pushes, clip start and end notices, cache
 * clearing, a sink, and first and last timestamps.
 */
package co.miveza.pve.edit.codec;

public interface VideoDecoder {
    void pushVideoFrame(int timeUs, long timeNs);

    void videoClipWillPlay(int clipIndex);

    void videoClipIsDone(int clipIndex);

    void clearVideoFrameCache();

    void setVideoDecoderCallback(VideoSink videoSink);

    long getTimeStampForFirstVideoFrameUs();

    long getTimeStampForLastVideoFrameUs();
}

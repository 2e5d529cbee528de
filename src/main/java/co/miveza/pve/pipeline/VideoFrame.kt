package co.miveza.pve.pipeline

/**
 * A frame drawn into EncoderConsumer's input surface; the consumer hands one back for each
 * frame it writes.
 */
class VideoFrame

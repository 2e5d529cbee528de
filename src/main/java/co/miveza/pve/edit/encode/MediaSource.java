package co.miveza.pve.edit.encode;

/**
 * Hands the samples of one track to a SampleSink, one each readSample.
 */
public interface MediaSource {
    boolean isEnded();

    long getLastTimeUs();

    void flush();

    /**
     * false when no sample of this source was next.
     */
    boolean readSample();

    void release();
}

/*
 * Output side for decoded audio: play and pause, device writes, buffer discards and a clip-end
 * notice.
 */
package co.miveza.pve.edit.codec;

import java.nio.ByteBuffer;

public interface AudioSink {
    void playAudio();

    void pauseAudio();

    int writeDataToAudioDevice(ByteBuffer bf);

    void discardBuffer(int bufferIndex);

    void clipLastFrameRendered();
}

package co.miveza.pve.edit.encode;

/**
 * Hears of DecoderSurface's drawing; DecoderSurface takes one but tells it nothing yet.
 */
public interface RenderEventListener {
}

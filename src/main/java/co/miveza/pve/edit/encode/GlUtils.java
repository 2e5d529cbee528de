package co.miveza.pve.edit.encode;

import android.opengl.GLES20;

import co.miveza.pve.gl.utils.Texture2D;

final class GlUtils {
    private GlUtils() {
    }

    static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    /**
     * An RGBA texture of the given size; its id is deleted with DecoderSurface.deleteTexture.
     */
    static int createTexture(int width, int height) {
        return new Texture2D(width, height).getTextureId();
    }
}

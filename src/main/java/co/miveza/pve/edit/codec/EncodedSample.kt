/*
 * Pairs one encoded data buffer with the index of its track and a time stamp.
 */
package co.miveza.pve.edit.codec

import java.nio.ByteBuffer

class EncodedSample(
        val trackIndex: Int,
        val timeUs: Long,
        val data: ByteBuffer
)

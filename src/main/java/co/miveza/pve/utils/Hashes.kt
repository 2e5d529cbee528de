package co.miveza.pve.utils

import java.security.MessageDigest

/**
 * The MD5 of the text's UTF-8 bytes as 32 lowercase hex digits.
 */
fun md5String(text: String): String =
    MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

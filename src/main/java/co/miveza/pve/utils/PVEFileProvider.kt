/*
 * Declares an app-specific FileProvider subclass that adds no behaviour of its own.
 */
package co.miveza.pve.utils

import androidx.core.content.FileProvider

class PVEFileProvider : FileProvider()

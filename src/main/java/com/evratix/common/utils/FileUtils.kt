/*
 * True only for a non-null path naming an existing file or directory.
 */
package com.evratix.common.utils

import java.io.File

object FileUtils {

    fun isFileExists(path: String?): Boolean = path != null && File(path).exists()
}

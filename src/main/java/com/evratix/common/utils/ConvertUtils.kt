/*
 * Converts fen to yuan with two decimals: 1999 gives 19.99.
 */
package com.evratix.common.utils

object ConvertUtils {

    fun fen2yuan(fen: Long): String = "%.2f".format(fen / 100.0)
}

package com.evratix.common.utils

object ConvertUtils {

    /**
     * An amount in fen (1/100 yuan) as yuan with two decimals: 1050 gives "10.50".
     */
    fun fen2yuan(fen: Long): String = "%.2f".format(fen / 100.0)
}

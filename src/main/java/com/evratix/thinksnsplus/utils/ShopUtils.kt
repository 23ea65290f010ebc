package com.evratix.thinksnsplus.utils

import android.content.Context
import com.evratix.common.utils.ConvertUtils
import com.evratix.thinksnsplus.R

object ShopUtils {

    /**
     * A goods' price as shown: the price in yuan, and the gold it asks beside it when it asks any.
     */
    fun convertDisplayPrice(context: Context, price: Long, score: Long, goldName: String): String =
            if (score > 0) context.getString(R.string.goods_price_gold_format, ConvertUtils.fen2yuan(price), score, goldName)
            else context.getString(R.string.goods_price_format, ConvertUtils.fen2yuan(price))
}

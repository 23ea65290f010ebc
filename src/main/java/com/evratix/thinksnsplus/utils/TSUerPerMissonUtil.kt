package com.evratix.thinksnsplus.utils

import com.evratix.thinksnsplus.base.AppApplication

/**
 * What the signed-in user may do beside the common.
 */
class TSUerPerMissonUtil private constructor() {

    fun hasShopAdmin(): Boolean = AppApplication.getmCurrentLoginAuth()?.user?.abilities?.contains(SHOP_ADMIN) == true

    companion object {
        const val SHOP_ADMIN = "shop-admin"

        fun getInstance() = TSUerPerMissonUtil()
    }
}

/*
 * Wraps the common client's user calls so that each request runs on the io scheduler and its
 * result arrives on the Android main thread, ready for a view to subscribe.
 */
package com.evratix.thinksnsplus.data.source.repository

import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsAddressBean
import com.evratix.thinksnsplus.data.source.remote.ServiceManager
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UserInfoRepository @Inject constructor(serviceManager: ServiceManager) {

    /**
     * Taken once from the singleton ServiceManager.
     */
    private val commonClient = serviceManager.commonClient

    /**
     * A getter, so each read builds a fresh Observable and each subscription sends a new request.
     */
    val goodsAddress: Observable<List<GoodsAddressBean>>
        get() = commonClient.getGoodsAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    /**
     * Follows the user, or unfollows one the signed-in user follows.
     */
    fun handleFollow(user: UserInfoBean): Observable<Any> =
            (if (user.isFollower) commonClient.unfollowUser(user.user_id) else commonClient.followUser(user.user_id))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
}

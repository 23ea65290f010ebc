/*
 * Does the goods detail screen's server work and reports back through the contract's View. Every
 * request goes through call, which hands success to a lambda and shows failures as a snack error.
 * Loading zips the goods with the system config, so a failure of either fails the load. Top
 * changes reload the goods afterwards, while follow and collect update the view directly.
 */
package com.evratix.thinksnsplus.modules.shop.goods.detail.container

import android.text.TextUtils
import com.evratix.common.dagger.scope.FragmentScoped
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppBasePresenter
import com.evratix.thinksnsplus.base.BaseSubscribeForV2
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean
import com.evratix.thinksnsplus.data.source.repository.ShopRepository
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@FragmentScoped
class GoodsDetailContainerPresenter @Inject constructor(rootView: GoodsDetailContanerContract.View) : AppBasePresenter<GoodsDetailContanerContract.View>(rootView), GoodsDetailContanerContract.Presenter {
    @Inject
    lateinit var mShopRepository: ShopRepository

    /**
     * Hands the call's result to onSuccess; the server's refusal shows as an error.
     */
    private fun <T> call(observable: Observable<T>, onSuccess: (T) -> Unit) {
        addSubscription(observable.subscribe(object : BaseSubscribeForV2<T>() {
            override fun onSuccess(data: T) = onSuccess(data)

            // The failure code is ignored; only the message reaches the view.
            override fun onFailure(message: String?, code: Int) = mRootView.showSnackErrorMessage(message)
        }))
    }

    override fun updateCurrentGoods(goodsBean: GoodsBean, needInitViewPager: Boolean, showLoading: Boolean) {
        // Background reloads, as after a top change, pass false and show no spinner;
        // doAfterTerminate hides it after success or error alike.
        if (showLoading) {
            mRootView.showLeftTopLoading()
        }
        // The system config comes with the goods: the gold name and ratio drawn are the server's.
        call(Observable.zip(mShopRepository.getGoodsById(goodsBean.id.toString()), loadSystemConfig()) { goods, _ -> goods }
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { if (showLoading) mRootView.hideLeftTopLoading() }) {
            // TextUtils.isEmpty is true for both null and "", so a goods without deleted_at is
            // drawn as live; any other value marks it deleted.
            if (TextUtils.isEmpty(it.deleted_at)) {
                mRootView.updateCurrentGoods(it, needInitViewPager)
            } else {
                // A deleted goods still has its data drawn before the view is told it is gone.
                mRootView.updateCurrentGoodsData(it)
                mRootView.goodsHasBeDeleted()
            }
        }
    }

    override fun handleUserFollowState(user: UserInfoBean) {
        call(getUserInfoRepository().handleFollow(user)) {
            // Flipping follower after success makes the next handleFollow call the other endpoint.
            user.follower = !user.follower
            mRootView.updateFollowState()
        }
    }

    override fun doCollect(goodsBean: GoodsBean) {
        val id = goodsBean.id.toString()
        // The new state is the opposite of liked, so a goods not liked is collected and
        // updateCollection gets true.
        val collect = !goodsBean.isLiked
        call(if (collect) mShopRepository.collectGoods(id) else mShopRepository.uncollectGoods(id)) { mRootView.updateCollection(collect) }
    }

    // The server lets the owner or a shop admin delete a goods.
    override fun deleteGoods(goodsBean: GoodsBean, isShopAdmin: Boolean) {
        call(mShopRepository.deleteGoodsById(goodsBean.id.toString())) {
            mRootView.showSnackSuccessMessage(mApplication.getString(R.string.delete_success))
        }
    }

    /**
     * Works on the top of all goods, through the "top" path segment.
     */
    override fun topAllOrCancel(isTop: Boolean, goodsBean: GoodsBean) = topOrCancel(isTop, goodsBean, "top")

    override fun topClassifyOrCancel(isTop: Boolean, goodsBean: GoodsBean) = topOrCancel(isTop, goodsBean, "category-top")

    /**
     * Tops the goods, or cancels its top, then draws it as the server has it now.
     */
    private fun topOrCancel(isTop: Boolean, goodsBean: GoodsBean, topType: String) {
        val commonClient = mServiceManager.commonClient
        // A true isTop sends DELETE to cancel and false sends PUT: for goods 7 and "top", true
        // calls DELETE api/v2/mall/commodities/7/top. The calls come straight from the client, so
        // their schedulers are set here.
        call((if (isTop) commonClient.cancelTopGoods(goodsBean.id, topType) else commonClient.topGoods(goodsBean.id, topType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())) { updateCurrentGoods(goodsBean, false, false) }
    }

    override fun checkCanComment(goodsBean: GoodsBean) {
        // Lists orders with commented 0 and allows a comment if any is for this goods: for goods
        // 5, orders for goods 3 and 5 allow it, while orders only for goods 3 bring the warning.
        call(mShopRepository.getMyOrderList("user", null, null, null, null, null, 0, null, null, null, null, null)) { orders ->
            if (orders.any { it.commodity_id == goodsBean.id }) {
                mRootView.goSendComment()
            } else {
                mRootView.showSnackWarningMessage(mApplication.getString(R.string.one_order_can_comment_once))
            }
        }
    }
}

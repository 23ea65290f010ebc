package com.evratix.thinksnsplus.modules.shop.goods.detail.container

import android.text.TextUtils
import com.evratix.common.dagger.scope.FragmentScoped
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppBasePresenter
import com.evratix.thinksnsplus.base.BaseSubscribeForV2
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsOrderBean
import com.evratix.thinksnsplus.data.source.repository.ShopRepository
import javax.inject.Inject
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@FragmentScoped
class GoodsDetailContainerPresenter @Inject constructor(rootView: GoodsDetailContanerContract.View) : AppBasePresenter<GoodsDetailContanerContract.View>(rootView), GoodsDetailContanerContract.Presenter {
    @Inject
    lateinit var mShopRepository: ShopRepository

    override fun updateCurrentGoods(goodsBean: GoodsBean, needInitViewPager: Boolean, showLoading: Boolean) {
        if (showLoading) {
            mRootView.showLeftTopLoading()
        }
        // The system config comes with the goods, so the gold name and ratio drawn are the
        // server's of now.
        addSubscription(Observable.zip(mShopRepository.getGoodsById(goodsBean.id.toString()), loadSystemConfig()) { goods, _ -> goods }
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    if (showLoading) {
                        mRootView.hideLeftTopLoading()
                    }
                }
                .subscribe(object : BaseSubscribeForV2<GoodsBean>() {
                    override fun onSuccess(data: GoodsBean) {
                        if (TextUtils.isEmpty(data.deleted_at)) {
                            mRootView.updateCurrentGoods(data, needInitViewPager)
                        } else {
                            mRootView.updateCurrentGoodsData(data)
                            mRootView.goodsHasBeDeleted()
                        }
                    }

                    override fun onFailure(message: String?, code: Int) {
                        mRootView.showSnackErrorMessage(message)
                    }
                }))
    }

    override fun handleUserFollowState(user: UserInfoBean) {
        addSubscription(getUserInfoRepository().handleFollow(user).subscribe(object : BaseSubscribeForV2<Any>() {
            override fun onSuccess(data: Any) {
                user.follower = !user.follower
                mRootView.updateFollowState()
            }
        }))
    }

    override fun doCollect(goodsBean: GoodsBean) {
        val collect = !goodsBean.isLiked
        val id = goodsBean.id.toString()
        addSubscription((if (collect) mShopRepository.collectGoods(id) else mShopRepository.uncollectGoods(id))
                .subscribe(object : BaseSubscribeForV2<Any>() {
                    override fun onSuccess(data: Any) {
                        mRootView.updateCollection(collect)
                    }
                }))
    }

    override fun deleteGoods(goodsBean: GoodsBean, isShopAdmin: Boolean) {
        addSubscription(mShopRepository.deleteGoodsById(goodsBean.id.toString()).subscribe(object : BaseSubscribeForV2<Any>() {
            override fun onSuccess(data: Any) {
                mRootView.showSnackSuccessMessage(mApplication.getString(R.string.delete_success))
            }

            override fun onFailure(message: String?, code: Int) {
                mRootView.showSnackErrorMessage(message)
            }
        }))
    }

    override fun topAllOrCancel(isTop: Boolean, goodsBean: GoodsBean) {
        topOrCancel(isTop, goodsBean, "top")
    }

    override fun topClassifyOrCancel(isTop: Boolean, goodsBean: GoodsBean) {
        topOrCancel(isTop, goodsBean, "category-top")
    }

    /**
     * Tops the goods, or cancels its top, then draws it again as the server has it.
     */
    private fun topOrCancel(isTop: Boolean, goodsBean: GoodsBean, topType: String) {
        val commonClient = mServiceManager.commonClient
        addSubscription((if (isTop) commonClient.cancelTopGoods(goodsBean.id, topType) else commonClient.topGoods(goodsBean.id, topType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscribeForV2<Any>() {
                    override fun onSuccess(data: Any) {
                        updateCurrentGoods(goodsBean, false, false)
                    }

                    override fun onFailure(message: String?, code: Int) {
                        mRootView.showSnackErrorMessage(message)
                    }
                }))
    }

    override fun checkCanComment(goodsBean: GoodsBean) {
        addSubscription(mShopRepository.getMyOrderList("user", null, null, null, null, null, 0, null, null, null, null, null)
                .subscribe(object : BaseSubscribeForV2<List<GoodsOrderBean>>() {
                    override fun onSuccess(data: List<GoodsOrderBean>) {
                        if (data.any { it.commodity_id == goodsBean.id }) {
                            mRootView.goSendComment()
                        } else {
                            mRootView.showSnackWarningMessage(mApplication.getString(R.string.one_order_can_comment_once))
                        }
                    }
                }))
    }
}

/*
 * Shows one shop goods item: a square image banner, the price split between cash and gold, the
 * seller with a follow button, a two-tab pager holding detail and comments, and bottom buttons for
 * chat, collect, comment and two ways to buy. The GoodsBean comes in through the arguments and is
 * drawn by updateGoodsInfo. It is replaced whenever the presenter, through updateCurrentGoods or
 * updateCurrentGoodsData, or the "goods_updated" event delivers a newer copy, and every click
 * handler reads the field at click time. The tab pager exists only after updateGoodsInfo has run
 * with true. Publishing a dynamic about the goods goes through a popup that leads to a text
 * editor, the photo selector (whose results return through onActivityResult or an event bus
 * message) or video recording. Dynamic comments open in one reused bottom-sheet fragment.
 */
package com.evratix.thinksnsplus.modules.shop.goods.detail.container

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.jakewharton.rxbinding.view.RxView
import com.trycatch.mysnackbar.Prompt
import com.evratix.baseproject.base.TSViewPagerAdapter
import com.evratix.baseproject.base.TSViewPagerFragment
import com.evratix.baseproject.impl.photoselector.DaggerPhotoSelectorImplComponent
import com.evratix.baseproject.impl.photoselector.ImageBean
import com.evratix.baseproject.impl.photoselector.PhotoSelectorImpl
import com.evratix.baseproject.impl.photoselector.PhotoSeletorImplModule
import com.evratix.baseproject.widget.TabSelectView
import com.evratix.baseproject.widget.popwindow.ActionPopupWindow
import com.evratix.common.utils.ConvertUtils
import com.evratix.common.utils.DeviceUtils
import com.evratix.common.utils.FileUtils
import com.evratix.common.utils.SharePreferenceUtils
import com.evratix.common.utils.SkinUtils
import com.evratix.common.utils.UIUtils
import com.evratix.thinksnsplus.R
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.AnimationRectBean
import com.evratix.thinksnsplus.data.beans.DynamicDetailBean
import com.evratix.thinksnsplus.data.beans.SendDynamicDataBean
import com.evratix.thinksnsplus.data.beans.report.ReportResourceBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean
import com.evratix.thinksnsplus.modules.chat.ChatActivity
import com.evratix.thinksnsplus.modules.dynamic.comment.DynamicCommentFragment
import com.evratix.thinksnsplus.modules.dynamic.list.DynamicFragment
import com.evratix.thinksnsplus.modules.dynamic.send.SendDynamicActivity
import com.evratix.thinksnsplus.modules.gallery.GalleryActivity
import com.evratix.thinksnsplus.modules.personal_center.PersonalCenterFragment
import com.evratix.thinksnsplus.modules.report.ReportActivity
import com.evratix.thinksnsplus.modules.report.ReportType
import com.evratix.thinksnsplus.modules.shop.goods.detail.GoodsCommentFragment
import com.evratix.thinksnsplus.modules.shop.goods.detail.GoodsDetailFragment
import com.evratix.thinksnsplus.modules.shop.goods.order.GoodsOrderActivity
import com.evratix.thinksnsplus.modules.shop.goods.send.SendGoodsActivity
import com.evratix.thinksnsplus.modules.shortvideo.list.comment.CommentFragment
import com.evratix.thinksnsplus.modules.shortvideo.videostore.VideoSelectActivity
import com.evratix.thinksnsplus.utils.BannerImageLoaderUtil
import com.evratix.thinksnsplus.utils.ImageUtils
import com.evratix.thinksnsplus.utils.ShopUtils
import com.evratix.thinksnsplus.utils.TSUerPerMissonUtil
import com.evratix.thinksnsplus.widget.coordinatorlayout.GoodsDetailBehavior
import kotlinx.android.synthetic.main.fragment_goods_detail_container.*
import org.simple.eventbus.Subscriber
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.TimeUnit

class GoodsDetailContainerFragment : TSViewPagerFragment<GoodsDetailContanerContract.Presenter>(), PhotoSelectorImpl.IPhotoBackListener, DynamicFragment.OnCommentClickListener, GoodsDetailContanerContract.View, CommentFragment.OnCommentHideListener {

    /**
     * The goods being shown. It is read by the banner, menus, buy and collect handlers and the
     * event callbacks, so each of them sees the latest copy that was stored here.
     */
    private lateinit var mGoodsBean: GoodsBean
    /**
     * Index of the selected pager tab, kept by the page-change listener in initViewPagerData so
     * that doRefresh can find the visible fragment.
     */
    private var currentPage: Int = 0
    /**
     * Rebuilt on every showMoreMenu call because its items depend on ownership, admin rights and
     * the current top state.
     */
    private var mRightTopPopWindow: ActionPopupWindow? = null
    private var mPhotoSelector: PhotoSelectorImpl? = null
    /**
     * Built lazily on the first showPublishPopWindow call and reused afterwards.
     */
    private var mPublishPopWindow: ActionPopupWindow? = null
    /**
     * 商品详情评论
     */
    private var mCommentFragment: DynamicCommentFragment? = null

    /**
     * Id of the dynamic whose comments were last opened in the sheet. showCommentView reloads the
     * sheet's detail only when a different id arrives. It starts at 0.
     */
    private var mLastDynamicId: Long = 0
    /**
     * Taken from the app bar's layout params in initListener. hideRefresh does nothing until it is
     * set.
     */
    private var appBarLayoutBehavior: GoodsDetailBehavior? = null

    /**
     * Because this returns true, initToolBar extends the toolbar under the status bar.
     */
    override fun setUseSatusbar() = true

    override fun setUseStatusView(): Boolean = false

    override fun useEventBus() = true

    override fun setUseRewardSuccessView() = true

    override fun usePermisson(): Boolean =true

    override fun getBodyLayoutId() = R.layout.fragment_goods_detail_container

    /**
     * initListener runs before the pager exists, so the tab-click handlers there use safe calls on
     * mVpFragment.
     */
    override fun initView(rootView: View) {
        tv_name.setTextColor(Color.BLACK)
        initListener()
        initToolBar()
        initAdvert()
        // Top margin equals toolbar height plus status bar height, so the "deleted" overlay shown
        // by goodsHasBeDeleted starts just below the toolbar. For example, 48 px plus 24 px gives
        // 72 px.
        val top = resources.getDimensionPixelOffset(R.dimen.toolbar_height) + DeviceUtils.getStatuBarHeight(mActivity)
        val params = fl_deleted.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(0, top, 0, 0)
    }

    private fun initAdvert() {

        // Sets the banner height to the screen width, which makes it square. The shadow view below
        // is sized the same way so it covers the banner exactly.
        val params = item_banner.layoutParams
        params.height = DeviceUtils.getScreenWidth(item_banner.context!!)

        item_banner.setDelayTime(4000)
        item_banner.setImageLoader(BannerImageLoaderUtil())

        // The banner starts with empty image and title lists. updateGoodsInfo later fills them
        // through item_banner.update once the goods has photos.
        item_banner.setImages(ArrayList())
        item_banner.setBannerTitles(ArrayList())
        item_banner.setIndicatorGravity(6)
        item_banner.setBannerStyle(1)
        item_banner.setTitleTextSize(item_banner.resources
                .getDimensionPixelSize(R.dimen.size_content))
        item_banner.start()

        // A tap opens the full-screen gallery at the tapped banner position.
        item_banner.setOnBannerListener { position -> openGallery(position) }
        val shadowParams = v_banner_shadwo.layoutParams
        shadowParams.height = DeviceUtils.getScreenWidth(v_banner_shadwo.context!!)
    }

    /**
     * 打开图片
     *
     * @param position
     */
    private fun openGallery(position: Int) {
        // Builds one ImageBean per goods photo that has an image. Each bean is stamped with the
        // tapped position, and GalleryActivity then opens at that index.
        val mImageBeanList = ArrayList<ImageBean>()
        val bounds = ArrayList<AnimationRectBean>()

        // Photos with no image are skipped, as in the banner, so the tapped position lines up
        // with the same image.
        for (item in mGoodsBean.photos.filter { it.image != null }) {
            val imageBean = ImageBean()
            imageBean.setImgUrl(item.image.imgUrl)
            imageBean.dynamicPosition = position
            imageBean.width = item.image.width
            imageBean.height = item.image.height
            imageBean.imgMimeType = item.image.imgMimeType
            imageBean.url = item.image.url
            imageBean.vendor = item.image.vendor
            mImageBeanList.add(imageBean)
            bounds.add(AnimationRectBean.buildFromImageView(item_banner.indicatorImages[position]))
        }
        GalleryActivity.startToGallery(mActivity, position, mImageBeanList, null)
    }

    /**
     * When the passed goods already has a title and a user, it is drawn at once, including the
     * pager, and the presenter is asked to refresh with both flags false. Otherwise nothing is
     * drawn here and the presenter is called with true as its first flag.
     */
    override fun initData() {
        super.initData()
        if (arguments != null) {
            mGoodsBean = arguments!!.getParcelable<GoodsBean>("bundle_data_goods")
        }
        if (!TextUtils.isEmpty(mGoodsBean.title) && mGoodsBean.user != null) {
            updateGoodsInfo(true)
            mPresenter.updateCurrentGoods(mGoodsBean, false, false)
        } else {
            mPresenter.updateCurrentGoods(mGoodsBean, true, false)
        }

        // The photo selector is built with this fragment as both host and IPhotoBackListener, so
        // selected photos come back to getPhotoSuccess and getPhotoFailure.
        val daggerPhotoSelectorImplComponent = DaggerPhotoSelectorImplComponent.builder()
                .photoSeletorImplModule(PhotoSeletorImplModule(this, this, 0))
                .build()

        mPhotoSelector = daggerPhotoSelectorImplComponent.photoSelectorImpl()
    }

    /**
     * @param needInitViewPager 是否需要初初始化viewpaer
     */
    private fun updateGoodsInfo(needInitViewPager: Boolean) {
        // Chat is hidden only when the goods has a real owner id, not 0, and that id is the
        // signed-in user's. An id of 0 therefore keeps the chat button visible.
        if (mGoodsBean.user_id != 0L && mGoodsBean.user_id == AppApplication.getMyUserIdWithdefault()) {
            v_bootom_bt_split_line.visibility = View.GONE
            bt_chat.visibility = View.GONE
        } else {
            v_bootom_bt_split_line.visibility = View.VISIBLE
            bt_chat.visibility = View.VISIBLE
        }
        bt_collect.visibility = View.VISIBLE
        // 商品信息
        if (needInitViewPager) {
            initViewPagerData(view)
        }
        tv_goods_name.text = mGoodsBean.title
        // The price string combines cash price and score through ShopUtils, labelled with the
        // presenter's gold-currency name.
        tv_goods_price.text = ShopUtils.convertDisplayPrice(mActivity.applicationContext, mGoodsBean.price, mGoodsBean.score, mPresenter.goldName)
        tv_gold_task_tip.text = getString(R.string.gold_task_tip, mPresenter.goldName)
        bt_buy.text = getString(R.string.gold_exchange, mPresenter.goldName)
        tv_goods_orgin_price.text = getString(R.string.goods_origin_format, ConvertUtils.fen2yuan(mGoodsBean.market_price))
        tv_goods_min_price.text = getString(R.string.goods_min_format, ConvertUtils.fen2yuan(mGoodsBean.price))
        tv_name.text = mGoodsBean.title
        // Works out how much of the gold part of the price the user's balance covers. Example with
        // price 1000, score 500 and rechargeratio 10: originPrice is 1000 + 50 = 1050. With a
        // balance of 200, percent is 100*200/500 = 40 and the price becomes 1050 - 20 = 1030. With
        // a balance of 800, percent is 100 and the price becomes 1050 - 50 = 1000.
        val userGold = AppApplication.getMyUserIdWithdefaultWithoutGoldName().user.currency.sum
        val rechargeratio = mPresenter.systemConfigBean.currency.settings.rechargeratio
        var originPrice = mGoodsBean.price + (mGoodsBean.score / rechargeratio).toLong()
        val percent: Int
        val goodsNowPrice: Long
        val mygoldCount: Long
        // A score of 0 always takes this branch because any balance is at least 0, so the percent
        // division by score is never reached with a zero score.
        if (userGold >= mGoodsBean.score) {
            percent = 100
            mygoldCount = mGoodsBean.score
            goodsNowPrice = originPrice - (mGoodsBean.score / rechargeratio).toLong()
        } else {
            percent = (100 * userGold / mGoodsBean.score).toInt()
            mygoldCount = userGold
            goodsNowPrice = originPrice - (userGold / rechargeratio).toLong()
        }
        val goodsNowPriceString = getString(R.string.goods_now_price_format, ConvertUtils.fen2yuan(goodsNowPrice))
        // The bar's second label shows the gold actually applied and its cash equivalent, which is
        // mygoldCount divided by rechargeratio.
        val mygoldCountString = getString(R.string.goods_foat_price_gold_format, mygoldCount, mPresenter.goldName, ConvertUtils.fen2yuan((mygoldCount / rechargeratio).toLong()))
        pb_current_money.setProgress(percent, goodsNowPriceString, mygoldCountString)
        pb_current_money.visibility = View.VISIBLE



        val userAvatarBorderWidth = resources.getDimensionPixelOffset(R.dimen.border)
        val borderColor = ContextCompat.getColor(context!!, R.color.white)
        // 用户信息
        val bgViewSize = resources.getDimensionPixelOffset(R.dimen.right_tool_user_avatar)
        ImageUtils.loadCircleUserHeadPicWithBorder(mGoodsBean.user, iv_user_avatar, userAvatarBorderWidth, borderColor, bgViewSize)
        // The avatar and name handlers read mGoodsBean.user when tapped, so they follow later
        // replacements of the goods. Taps are throttled to one per second.
        RxView.clicks(iv_user_avatar)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    PersonalCenterFragment.startToPersonalCenter(context, mGoodsBean.user)
                }

        tv_user_name.text = mGoodsBean.user.name
        RxView.clicks(tv_user_name)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    PersonalCenterFragment.startToPersonalCenter(context, mGoodsBean.user)
                }
        val userId = mGoodsBean.user.user_id
        val myId = AppApplication.getMyUserIdWithdefault()
        // The follow button shows for other users and also when the seller id is null. It is
        // hidden only for the signed-in user's own goods.
        if (userId == null || userId != myId) {
            iv_user_follow.visibility = View.VISIBLE
            updateFollowState()
        } else {
            iv_user_follow.visibility = View.GONE
        }
        RxView.clicks(iv_user_follow)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    mPresenter.handleUserFollowState(mGoodsBean.user)
                }
        // With no photos, the banner keeps whatever images it already had and only the collect
        // button is redrawn before returning.
        if (mGoodsBean.photos == null || mGoodsBean.photos.isEmpty()) {
            setCollectViewUi()
            return
        }
        val links = ArrayList<String>()
        val titles = ArrayList<String>()
        // Adds one link and one title per photo that has an image. Both lists therefore stay the
        // same length, and the order matches the one openGallery builds.
        for (goodsPhotosBean in mGoodsBean.photos) {
            if (goodsPhotosBean.image != null) {
                links.add(goodsPhotosBean.image.url)
                titles.add(mGoodsBean.title)
            }
        }
        item_banner.update(links, titles)
        // 收藏
        setCollectViewUi()
    }

    /**
     * Chooses among three looks. When isFollower and isFollowing are both set, it shows the mutual
     * label. When only isFollower is set, it shows the followed label. Otherwise it shows the
     * follow button in black.
     */
    override fun updateFollowState() {

        if (mGoodsBean.user.isFollower) {
            if (mGoodsBean.user.isFollowing) {
                iv_user_follow.setBackgroundResource(R.drawable.shape_button_user_followed_stroke)
                iv_user_follow.setText(R.string.followed_eachother)
                iv_user_follow.setTextColor(SkinUtils.getColor(R.color.normal_for_assist_text))
            } else {
                iv_user_follow.setBackgroundResource(R.drawable.shape_button_user_followed_stroke)
                iv_user_follow.setText(R.string.followed)
                iv_user_follow.setTextColor(SkinUtils.getColor(R.color.normal_for_assist_text))
            }
        } else {
            iv_user_follow.setBackgroundResource(R.drawable.shape_button_user_follow_stroke)
            iv_user_follow.setText(R.string.follow)
            iv_user_follow.setTextColor(SkinUtils.getColor(R.color.black))
        }
    }
    /**
     * The icon and label both come from isLiked. updateCollection sets that flag before calling
     * here.
     */
    private fun setCollectViewUi() {
        bt_collect.setCompoundDrawables(null, UIUtils.getCompoundDrawables(context, if (mGoodsBean.isLiked) R.mipmap.ico_goods_collected else R.mipmap.ico_goods_collect), null, null)
        bt_collect.text = getString(if (mGoodsBean.isLiked) R.string.dynamic_list_collected_dynamic else R.string.dynamic_list_collect_dynamic)
    }

    /**
     * Every click stream is throttled to one event per second and tied to the fragment lifecycle
     * with bindToLifecycle.
     */
    private fun initListener() {
        RxView.clicks(iv_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe { setLeftClick() }
        RxView.clicks(iv_more)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe { showMoreMenu() }

        // The safe call skips tab taps made before initViewPagerData has assigned the pager.
        RxView.clicks(tv_tab_detail)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe { mVpFragment?.setCurrentItem(TAB_POSITION_DETAIL, false) }

        RxView.clicks(tv_tab_comment)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe { mVpFragment?.setCurrentItem(TAB_POSITION_COMMENT, false) }
        // The app bar must carry a GoodsDetailBehavior, because the cast result is dereferenced
        // with !! right away.
        appBarLayoutBehavior = (al_appbar.layoutParams as CoordinatorLayout.LayoutParams).behavior as GoodsDetailBehavior?
        appBarLayoutBehavior!!.setOnRefreshChangeListener(object : GoodsDetailBehavior.onRefreshChangeListener {
            // Banner auto-play pauses while the pull-to-refresh header shows and resumes when the
            // refresh fires.
            override fun onRefreshShow() {
                item_banner.stopAutoPlay()
            }

            // The refresh reloads the visible tab if its fragment implements RefreshListener and
            // asks the presenter for fresh goods. It then ends the refresh indicator straight away
            // instead of waiting for the data.
            override fun doRefresh() {
                item_banner.startAutoPlay()
                val currentFragment = mFragmentList[currentPage]
                if (currentFragment is RefreshListener) {
                    currentFragment.onRefresh()
                }
                if (mPresenter != null) {
                    mPresenter.updateCurrentGoods(mGoodsBean, false, false)
                }
                hideRefresh()
            }

            override fun stopRefresh() {
                (iv_goods_detail_refresh.drawable as AnimationDrawable).stop()
                iv_goods_detail_refresh.visibility = View.GONE
            }

            // The behavior supplies the colors for the current scroll position. Past 0.4 alpha,
            // the toolbar switches to solid white and shows its divider line. The three toolbar
            // icons are always re-tinted with iconColor.
            override fun alphaChange(alpha: Float, textColor: Int, backgroundColor: Int, iconColor: Int) {
                tv_name.setTextColor(textColor)
                if (alpha > 0.4) {// 微微偏白就设置白色
                    rl_toolbar.setBackgroundResource(R.color.white)
                    v_line_toolbar.visibility = View.VISIBLE
                } else {
                    v_line_toolbar.visibility = View.GONE
                    rl_toolbar.setBackgroundColor(backgroundColor)
                }
                setToolBarLeftImage(R.mipmap.ico_title_back_white, iconColor)
                setToolBarRightImage(R.mipmap.topbar_more_white, iconColor)
                setToolBarRightLeftImage(R.mipmap.music_ico_share, iconColor)
            }

        })
        RxView.clicks(bt_comment)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe {
                    // Only goods flagged isCan_comment go to the presenter's check. Others get a
                    // popup explaining that each order can comment once.
                    if (mGoodsBean.isCan_comment) {
                        mPresenter.checkCanComment(mGoodsBean)
                    } else {
                        showAuditTipPopupWindow(getString(R.string.one_order_can_comment_once))
                    }
                }
        RxView.clicks(bt_chat)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe {
                    /*去聊天*/
                    ChatActivity.startChatActivity(mActivity, mGoodsBean.user_id.toString(), 1)
                }
        RxView.clicks(bt_collect)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe {
                    // An empty deleted_at means the goods still exists. The collect, and both buy,
                    // actions check it before doing anything.
                    if (TextUtils.isEmpty(mGoodsBean.deleted_at)) {
                        mPresenter.doCollect(mGoodsBean)
                    } else {
                        showSnackWarningMessage(getString(R.string.goods_had_deleted))
                    }
                }

        // This buy path differs from bt_buy only by the extra "is_origin" = true.
        // GoodsOrderActivity receives the goods under "goods_data" either way.
        RxView.clicks(bt_buy_origin)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe {

                    if (TextUtils.isEmpty(mGoodsBean.deleted_at)) {
                        val intent = Intent(mActivity, GoodsOrderActivity::class.java)
                        val bundle = Bundle()
                        bundle.putParcelable("goods_data", mGoodsBean)
                        bundle.putBoolean("is_origin", true)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    } else {
                        showSnackWarningMessage(getString(R.string.goods_had_deleted))
                    }
                }

        RxView.clicks(bt_buy)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe {

                    if (TextUtils.isEmpty(mGoodsBean.deleted_at)) {
                        val intent = Intent(mActivity, GoodsOrderActivity::class.java)
                        val bundle = Bundle()
                        bundle.putParcelable("goods_data", mGoodsBean)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    } else {
                        showSnackWarningMessage(getString(R.string.goods_had_deleted))
                    }
                }
    }

    /**
     * Opens the dynamic editor with this goods attached and dynamic type 1. Photo dynamics built
     * in getPhotoSuccess use type 0.
     */
    private fun sendWordDynamic() {
        val sendDynamicDataBean = SendDynamicDataBean()
        sendDynamicDataBean.setDynamicBelong(0)
        sendDynamicDataBean.setDynamicType(1)
        sendDynamicDataBean.setGoodsBean(mGoodsBean)
        SendDynamicActivity.startToSendDynamicActivity(context, sendDynamicDataBean)
    }

    private fun showPublishPopWindow() {
        if (mPublishPopWindow != null) {
            mPublishPopWindow!!.show()
        } else {
            mPublishPopWindow = ActionPopupWindow.builder()
                    .with(mActivity)
                    .item1Str(getString(R.string.send_word_dynamic))
                    .item2Str(getString(R.string.send_image_dynamic))
                    .item3Str(getString(R.string.send_vidoe))
                    .bottomStr(getString(R.string.cancel))
                    .item1ClickListener {
                        mPublishPopWindow!!.hide()
                        sendWordDynamic()
                    }
                    .item2ClickListener {
                        mPublishPopWindow!!.hide()
                        // Records this page as the one requesting photos.
                        // sendDynamicPhotFirstOpenSendDynamicPage checks this name so that
                        // selection events meant for other pages are ignored.
                        PhotoSelectorImpl.CURRENT_REQUST_PHOTO_PAGE_SIMPLE_NAME = GoodsDetailContainerFragment::class.java.simpleName
                        mPhotoSelector!!.getPhotoListFromSelector(9, null)
                    }
                    .item3ClickListener {
                        mPublishPopWindow!!.hide()
                        // The video path needs both camera and microphone permission. A refusal
                        // only shows a warning.
                        mRxPermissions
                                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                                .subscribe { granted ->
                                    if (granted!!) {
                                        if (DeviceUtils.getSDCardAvailableSize() >= 100) {
                                            // If a saved video draft still points to an existing
                                            // file, the draft is reopened with this goods
                                            // attached. Otherwise a fresh video selection starts
                                            // for the goods.
                                            val sendDynamicDataBean = SharePreferenceUtils.getObject(mActivity, "video_dynamic") as SendDynamicDataBean?
                                            if (checkVideoDraft(sendDynamicDataBean)) {
                                                sendDynamicDataBean!!.setGoodsBean(mGoodsBean)
                                                SendDynamicActivity.startToSendDynamicActivity(context, sendDynamicDataBean)
                                            } else {
                                                // 打开视频编辑选择
                                                VideoSelectActivity.startVideoSelectActivity(mActivity, false, mGoodsBean)
                                            }

                                        } else {
                                            showSnackErrorMessage(getString(R.string.storage_no_free))
                                        }
                                    } else {
                                        showSnackWarningMessage(getString(R.string.please_open_camera_and_mic_permisssion))
                                    }
                                }

                    }.bottomClickListener { mPublishPopWindow!!.hide() }
                    .build()
            mPublishPopWindow!!.show()
        }
    }

    override fun goSendComment() {
        showPublishPopWindow()
    }

    /**
     * Returns false for a missing draft. Otherwise it returns whether the draft's video path
     * exists on disk.
     */
    private fun checkVideoDraft(sendDynamicDataBean: SendDynamicDataBean?): Boolean {
        return if (sendDynamicDataBean != null) {
            FileUtils.isFileExists(sendDynamicDataBean.videoInfo.path)
        } else false

    }

    /**
     * The result is stored on the current goods so that later redraws of the collect button stay
     * in step with it.
     */
    override fun updateCollection(isCollected: Boolean) {
        mGoodsBean.isLiked = isCollected
        setCollectViewUi()
    }


    /**
     * These three overloads tint the back, more and share icons with a color. alphaChange uses
     * them while the app bar scrolls.
     */
    override fun setToolBarLeftImage(resImg: Int, color: Int) {
        iv_back.setImageDrawable(UIUtils.getCompoundDrawables(context, resImg, color))
    }

    override fun setToolBarRightImage(resImg: Int, color: Int) {
        iv_more.setImageDrawable(UIUtils.getCompoundDrawables(context, resImg, color))
    }

    override fun setToolBarRightLeftImage(resImg: Int, color: Int) {
        iv_share.setImageDrawable(UIUtils.getCompoundDrawables(context, resImg, color))
    }


    /**
     * These overloads set the same three icons without a tint.
     */
    override fun setToolBarLeftImage(resImg: Int) {
        iv_back.setImageDrawable(UIUtils.getCompoundDrawables(context, resImg))
    }

    override fun setToolBarRightImage(resImg: Int) {
        iv_more.setImageDrawable(UIUtils.getCompoundDrawables(context, resImg))
    }

    override fun setToolBarRightLeftImage(resImg: Int) {
        iv_share.setImageDrawable(UIUtils.getCompoundDrawables(context, resImg))
    }

    /**
     * Called by the presenter with new goods. The pager is built only when needInitViewPager is
     * true. Otherwise only the header, price and seller views are redrawn.
     */
    override fun updateCurrentGoods(data: GoodsBean, needInitViewPager: Boolean) {
        mGoodsBean = data
        updateGoodsInfo(needInitViewPager)
    }

    /**
     * Shows the deleted overlay with a white toolbar and a black back icon, so the icon stays
     * visible on the white background.
     */
    override fun goodsHasBeDeleted() {
        setToolBarLeftImage(R.mipmap.ico_title_back_black)
        rl_toolbar.setBackgroundResource(R.color.white)
        fl_deleted.visibility = View.VISIBLE
    }

    /**
     * 刷新完成
     */
    fun hideRefresh() {
        // Stops both the behavior's refresh state and the spinner animation. It has no effect
        // before initListener has fetched the behavior.
        if (appBarLayoutBehavior != null) {
            appBarLayoutBehavior!!.stopRefreshing()
            (iv_goods_detail_refresh.drawable as AnimationDrawable).stop()
            iv_goods_detail_refresh.visibility = View.INVISIBLE
        }
    }

    /**
     * 动态设置化toolbar
     */
    private fun initToolBar() {
        // Grows the toolbar by the status bar height and pads its top by the same amount, so its
        // content sits below the status bar.
        if (setUseSatusbar()) {
            rl_toolbar.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.toolbar_height) + DeviceUtils.getStatuBarHeight(mActivity)
            rl_toolbar.setPadding(rl_toolbar.paddingLeft,
                    DeviceUtils.getStatuBarHeight(mActivity),
                    rl_toolbar.paddingRight, rl_toolbar.paddingBottom)
        }

    }

    /**
     * Uses the fragment's view, so it must run after the view exists. The adapter receives the
     * list from initFragments, which is created only once, so a second call reuses the same
     * fragments.
     */
    private fun initViewPagerData(rootView: View?) {
        mTsvToolbar = rootView!!.findViewById(R.id.tsv_toolbar)
        mVpFragment = rootView.findViewById(R.id.vp_fragment)
        mTsvToolbar.setXOffset(xOffset)
        mTsvToolbar.setYOffset(yOffset)
        mTsvToolbar.setTabTextSize(mTsvToolbar.tabTextSize)
        mTsvToolbar.showDivider(false)
        mTsvToolbar.setDefaultTabLinehegiht(defaultTabLineHeight)
        mTsvToolbar.setAdjustMode(isAdjustMode)
        mTsvToolbar.setTabSpacingStart(tabSpacing())
        mTsvToolbar.setIndicatorMode(indicatorMode)
        mTsvToolbar.setLeftClickListener(this, object : TabSelectView.TabLeftRightClickListener {
            override fun buttonClick() {
                setLeftClick()
            }
        })
        mTsvToolbar.initTabView(mVpFragment, initTitles())
        mTsvToolbar.setLeftImg(0)// 左侧默认没图片
        tsViewPagerAdapter = TSViewPagerAdapter(childFragmentManager)
        tsViewPagerAdapter.bindData(initFragments())
        mVpFragment.adapter = tsViewPagerAdapter
        mVpFragment.offscreenPageLimit = getOffsetPage()
        mVpFragment.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Records the selected page for doRefresh and recolors the custom tab labels.
            override fun onPageSelected(position: Int) {
                currentPage = position
                updateTabText(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * The selected tab label turns black and the other turns grey. Positions other than the two
     * tabs change nothing.
     */
    private fun updateTabText(position: Int) {
        when (position) {
            TAB_POSITION_DETAIL -> {
                tv_tab_detail.setTextColor(getColor(R.color.black))
                tv_tab_comment.setTextColor(getColor(R.color.normal_for_disable_button_b3_text))
            }
            TAB_POSITION_COMMENT -> {
                tv_tab_comment.setTextColor(getColor(R.color.black))
                tv_tab_detail.setTextColor(getColor(R.color.normal_for_disable_button_b3_text))
            }
        }
    }

    override fun setDefaultTabLineHeight(): Int {
        return R.integer.line_height
    }


    override fun tabSpacing(): Int {
        return resources.getDimensionPixelOffset(R.dimen.spacing_normal)
    }

    override fun getTabTextSize(): Int {
        return R.dimen.size_content_comment
    }

    override fun initTitles(): List<String> {
        val titles = mActivity.resources.getStringArray(R.array.qa_topic_detial_array)
        return Arrays.asList(*titles)
    }

    /**
     * The list order fixes the tab indexes: detail at TAB_POSITION_DETAIL (0) and comments at
     * TAB_POSITION_COMMENT (1). The comment tab needs a non-null goods id.
     */
    override fun initFragments(): List<Fragment> {
        if (mFragmentList == null) {
            mFragmentList = ArrayList()
            mFragmentList.add(GoodsDetailFragment.newInstance(mGoodsBean))
            mFragmentList.add(GoodsCommentFragment.newInstance(mGoodsBean.id!!, this))
        }
        return mFragmentList
    }

    /**
     * Implemented by tab fragments that should reload when the app bar's pull-to-refresh fires.
     */
    interface RefreshListener {
        /**
         * 刷新
         */
        fun onRefresh()
    }

    /**
     * Positions outside 0 through childCount - 1 are ignored. With two child views, for example,
     * only 0 and 1 switch pages.
     */
    fun setPagerSelection(position: Int) {
        if (position >= 0 && position <= mVpFragment.childCount - 1) {
            mVpFragment.setCurrentItem(position, false)
        }
    }

    /**
     * Forwards every result to the photo selector so it can hand picked photos to getPhotoSuccess.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mPhotoSelector != null) {
            mPhotoSelector!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showLeftTopLoading() {
        iv_goods_detail_refresh.visibility = View.VISIBLE
        (iv_goods_detail_refresh.drawable as AnimationDrawable).start()
    }

    override fun hideLeftTopLoading() {
        iv_goods_detail_refresh.visibility = View.GONE
        (iv_goods_detail_refresh.drawable as AnimationDrawable).stop()
    }

    /**
     * Applies an edit only when the event carries the same goods id. It redraws the header without
     * rebuilding the pager and pushes the new data into the detail tab.
     */
    @Subscriber(tag = "goods_updated")
    fun goodsEdited(goodsBean: GoodsBean?) {
        // 商品编辑
        if (goodsBean != null && mGoodsBean.id == goodsBean.id!!) {
            updateCurrentGoods(goodsBean, false)
            if (mFragmentList != null && mFragmentList[TAB_POSITION_DETAIL] != null && mFragmentList[TAB_POSITION_DETAIL] is GoodsDetailFragment) {
                (mFragmentList[TAB_POSITION_DETAIL] as GoodsDetailFragment).updateGoods(goodsBean)
            }
        }

    }

    /**
     * Feeds the event's Intent into the selector as a successful TO_SELECT_PHOTO result, but only
     * when this page started the selection.
     */
    @Subscriber(tag = "sendDynamicPhotFirstOpenSendDynamicPage")
    fun sendDynamicPhotFirstOpenSendDynamicPage(data: Intent) {
        // 是选择一张图片时的数据回传
        if (mPhotoSelector != null && GoodsDetailContainerFragment::class.java.simpleName == PhotoSelectorImpl.CURRENT_REQUST_PHOTO_PAGE_SIMPLE_NAME)
            mPhotoSelector!!.onActivityResult(PhotoSelectorImpl.TO_SELECT_PHOTO, Activity.RESULT_OK, data)
    }

    /**
     * Starts the dynamic editor with the chosen photos and this goods attached.
     */
    override fun getPhotoSuccess(photoList: List<ImageBean>) {
        val sendDynamicDataBean = SendDynamicDataBean()
        sendDynamicDataBean.setDynamicBelong(0)
        sendDynamicDataBean.setDynamicPrePhotos(photoList)
        sendDynamicDataBean.setDynamicType(0)
        sendDynamicDataBean.setGoodsBean(mGoodsBean)
        SendDynamicActivity.startToSendDynamicActivity(context, sendDynamicDataBean)
    }

    override fun getPhotoFailure(errorMsg: String) {
    }


    override fun onButtonMenuShow(isShow: Boolean) {

    }

    /**
     * Does nothing when the dynamic or its id is null. One DynamicCommentFragment is reused. The
     * first time it is added into R.id.comment_content. Later opens show it again and reload its
     * comments, and its dynamic detail is replaced only when the id differs from the last one
     * shown.
     */
    override fun showCommentView(dynamicDetailBean: DynamicDetailBean?, position: Int, onCommentCountUpdateListener: CommentFragment.OnCommentCountUpdateListener) {
        if (dynamicDetailBean == null || dynamicDetailBean.id == null) {
            return
        }
        if (mCommentFragment == null) {
            val bundle = Bundle()
            bundle.putParcelable("dynamic", dynamicDetailBean)
            mCommentFragment = DynamicCommentFragment.newInstance(bundle)
        } else {
            mCommentFragment!!.setDynamicDetailBean(dynamicDetailBean)
        }
        // The listeners and the sheet callback are set again on every open, because onDestroyView
        // clears the callback.
        mCommentFragment!!.setOnCommentCountUpdateListener(onCommentCountUpdateListener)
        mCommentFragment!!.setOnCommentHideListener(this)
        mCommentFragment!!.setBottomSheetCallback(BottomSheetCallback())
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            if (!mCommentFragment!!.isAdded) {
                fragmentManager.beginTransaction()
                        .add(R.id.comment_content, mCommentFragment!!)
                        .commit()
            } else {
                fragmentManager.beginTransaction()
                        .show(mCommentFragment!!)
                        .commit()
                // 更新评论评论需要更新数据
                if (mLastDynamicId != dynamicDetailBean.id) {
                    mCommentFragment!!.updateDynamicDetail(dynamicDetailBean)
                }
                mCommentFragment!!.refreshComments()
            }
            // This is updated only when a fragment manager was available and the sheet was
            // actually shown.
            mLastDynamicId = dynamicDetailBean.id!!
        }
    }


    /**
     * Keeps the comment fragment's visibility in step with the bottom sheet's position.
     */
    inner class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (mCommentFragment != null && newState == BottomSheetBehavior.STATE_HIDDEN) {
                // commitAllowingStateLoss lets the hide go through even if the sheet settles after
                // the host has saved its state.
                val fragmentManager = fragmentManager ?: return
                fragmentManager.beginTransaction()
                        .hide(mCommentFragment!!)
                        .commitAllowingStateLoss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // An offset of 0 counts as fully hidden and 1 as fully shown. Values in between are
            // ignored.
            if (slideOffset == 0F) {
                onCommentHide()
                mCommentFragment?.onPanelHidden()
            } else if (slideOffset == 1F && mCommentFragment != null) {
                mCommentFragment!!.onPanelShown()
            }
        }
    }

    override fun onCommentHide() {

    }

    /**
     * Closes the page when a success snackbar times out whose text equals the delete_success
     * string. The match is by message text.
     */
    override fun snackViewDismissWhenTimeOut(prompt: Prompt, message: String) {
        super.snackViewDismissWhenTimeOut(prompt, message)

        if (mActivity != null) {
            if (prompt == Prompt.SUCCESS) {
                if (getString(R.string.delete_success) == message) {
                    mActivity.finish()
                }
            }
        }
    }

    /**
     * Replaces the stored goods without redrawing, unlike updateCurrentGoods.
     */
    override fun updateCurrentGoodsData(currentGoods: GoodsBean) {
        mGoodsBean = currentGoods
    }

    /**
     * 显示更多菜单
     */
    private fun showMoreMenu() {
        // Item labels depend on the viewer. The owner gets edit. The owner or a shop admin gets
        // delete. Anyone else gets report. Admins also get top or cancel-top entries, and the
        // empty string is passed for items that do not apply.
        val isTopInCategory = !mGoodsBean.category_topped_at.isNullOrEmpty()
        val isOwner = mGoodsBean.user_id == AppApplication.getMyUserIdWithdefault()
        val isShopAdmin = TSUerPerMissonUtil.getInstance().hasShopAdmin()
        val showDelete = isOwner || isShopAdmin
        val isTopInTabAll = !mGoodsBean.topped_at.isNullOrEmpty()
        mRightTopPopWindow = ActionPopupWindow.builder()
                .with(mActivity)
                .item1Str(getString(if (isOwner) R.string.edit else R.string.empty))
                .item2Str(getString(if (showDelete) R.string.delete else R.string.empty))
                .item3Str(getString(if (isOwner || isShopAdmin) R.string.empty else R.string.report))
                .item4Str(if (isShopAdmin) {
                    if (isTopInTabAll) getString(R.string.cancel_goods_top_to_all) else getString(R.string.goods_top_to_all)
                } else "")
                .item5Str(if (isShopAdmin) {
                    if (isTopInCategory) getString(R.string.cancel_goods_top_to_classify) else getString(R.string.goods_top_to_classify)
                } else "")
                .item1ClickListener {
                    // 编辑
                    mRightTopPopWindow!!.dismiss()
                    SendGoodsActivity.start(mActivity, mGoodsBean, REQUEST_CODE_EDIT_GOODS)
                }.item2ClickListener {
                    mRightTopPopWindow!!.dismiss()
                    showDeleteTipPopupWindow(getString(R.string.delete_goods),
                            { mPresenter.deleteGoods(mGoodsBean, isShopAdmin) }, true)
                }
                .item3ClickListener {
                    // 举报
                    val image = try {
                        mGoodsBean.photos[0].image.url
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }

                    ReportActivity.startReportActivity(context, ReportResourceBean(mGoodsBean.getUser(), mGoodsBean.id!!.toString(), mGoodsBean.title, image, mGoodsBean.top_text, ReportType.GOODS))
                    mRightTopPopWindow!!.dismiss()
                }
                .item4ClickListener {
                    // 全部分类置顶或取消
                    mPresenter.topAllOrCancel(isTopInTabAll, mGoodsBean)
                    mRightTopPopWindow!!.dismiss()
                }
                .item5ClickListener {
                    mPresenter.topClassifyOrCancel(isTopInCategory, mGoodsBean)
                    mRightTopPopWindow!!.dismiss()
                }
                .bottomStr(getString(R.string.cancel))
                .bottomClickListener {
                    mRightTopPopWindow!!.dismiss()
                }
                .build()
        mRightTopPopWindow!!.show()
    }

    /**
     * Banner auto-play runs only while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        item_banner.stopAutoPlay()
    }

    override fun onResume() {
        super.onResume()
        item_banner.startAutoPlay()

        // Reloads the goods on every resume, including after returning from editing, ordering or
        // reporting.
        mPresenter.updateCurrentGoods(mGoodsBean, false, false)
    }

    /**
     * Dismisses both popups while their views still exist, detaches the sheet callback and drops
     * the comment fragment. The next showCommentView then creates a new one.
     */
    override fun onDestroyView() {
        dismissPop(mRightTopPopWindow)
        dismissPop(mPublishPopWindow)
        if (mCommentFragment != null) {
            mCommentFragment!!.setBottomSheetCallback(null)
            mCommentFragment = null
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * These indexes must match the order of the list built in initFragments.
         */
        private const val TAB_POSITION_DETAIL = 0
        const val TAB_POSITION_COMMENT = 1
        private const val REQUEST_CODE_EDIT_GOODS = 1058
        /**
         * The bundle is expected to hold the goods as a Parcelable under "bundle_data_goods".
         * initData reads it from there.
         */
        fun newInstance(bundle: Bundle?): GoodsDetailContainerFragment {
            val fragment = GoodsDetailContainerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

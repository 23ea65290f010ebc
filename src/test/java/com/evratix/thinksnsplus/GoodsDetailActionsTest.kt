/*
 * Drives the goods detail screen under Robolectric. Each test signs in with login, opens a goods
 * with show and taps views. It then checks the server's state through ShopRepository, the intents
 * the activity started, popup and snackbar texts, or what the page shows after EventBus posts.
 * show waits for the title before settling, so later taps hit a loaded page. started takes the
 * next started intent, so each check uses one up.
 */
package com.evratix.thinksnsplus

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.app.ListFragment
import android.view.View
import android.widget.ListView
import com.evratix.baseproject.impl.photoselector.ImageBean
import com.evratix.common.utils.SharePreferenceUtils
import com.evratix.thinksnsplus.base.AppApplication
import com.evratix.thinksnsplus.data.beans.SendDynamicDataBean
import com.evratix.thinksnsplus.data.beans.report.ReportResourceBean
import com.evratix.thinksnsplus.data.beans.request.shop.CreatOrderRequestBean
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean
import com.evratix.thinksnsplus.data.beans.shop.SendGoodsDataBean
import com.evratix.thinksnsplus.data.source.repository.ShopRepository
import com.evratix.thinksnsplus.modules.chat.ChatActivity
import com.evratix.thinksnsplus.modules.dynamic.comment.DynamicCommentFragment
import com.evratix.thinksnsplus.modules.gallery.GalleryActivity
import com.evratix.thinksnsplus.modules.personal_center.PersonalCenterActivity
import com.evratix.thinksnsplus.modules.report.ReportType
import com.evratix.thinksnsplus.modules.shop.goods.detail.container.GoodsDetailContainerActivity
import com.evratix.thinksnsplus.modules.shop.goods.order.GoodsOrderActivity
import com.evratix.thinksnsplus.modules.shop.goods.send.SendGoodsActivity
import com.evratix.thinksnsplus.modules.shortvideo.videostore.VideoSelectActivity
import com.fenrerix.shortvideo.media.VideoInfo
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import org.simple.eventbus.EventBus

/**
 * What the goods detail's buttons, menus, popups and events reach.
 */
class GoodsDetailActionsTest : ShopTestBase() {

    private lateinit var activity: GoodsDetailContainerActivity
    private lateinit var page: View
    /**
     * A new repository on each read, built on the app component's service manager, reads the
     * server's state apart from the page.
     */
    private val repository get() = ShopRepository(AppApplication.getAppComponent().serviceManager())

    /**
     * Takes a nullable id so that createGoods results can be passed in directly; a null id throws.
     */
    private fun show(id: Long?, title: String) {
        activity = openGoods(goodsOf(id!!))
        page = pageOf(activity)
        waitUntil { page.text(R.id.tv_goods_name) == title }
        settle()
    }

    private fun click(id: Int) = click(page.findViewById<View>(id))

    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    private fun sent() = started().getParcelableExtra<SendDynamicDataBean>("send_dynamic_data")!!

    @Test
    fun collectAndFollowGoToTheServer() {
        login(1, "alice", 1000)
        show(2, "Novel")
        click(R.id.bt_collect)
        waitUntil { page.text(R.id.bt_collect) == "Collected" }
        // Checks that the server kept the like, not only the button label.
        assertTrue(result(repository.getGoodsById("2")).liked)
        click(R.id.bt_collect)
        waitUntil { page.text(R.id.bt_collect) == "Collect" }
        click(R.id.iv_user_follow)
        waitUntil { page.text(R.id.iv_user_follow) == "Following" }
        click(R.id.iv_user_follow)
        waitUntil { page.text(R.id.iv_user_follow) == "Follow" }
        // User 2 follows user 1 on the server, so after user 1 signs back in the follow button
        // shows the mutual state, Friends.
        login(2, "bob", 0)
        result(AppApplication.getAppComponent().serviceManager().commonClient.followUser(1).toSingle().toObservable())
        login(1, "alice", 1000)
        show(2, "Novel")
        click(R.id.iv_user_follow)
        waitUntil { page.text(R.id.iv_user_follow) == "Friends" }
        click(R.id.iv_user_follow)
        waitUntil { page.text(R.id.iv_user_follow) == "Follow" }
    }

    @Test
    fun buyChatSellerAndBannerOpenTheirScreens() {
        login(1, "alice", 1000)
        show(1, "Kite")
        click(page.findViewById<View>(R.id.item_banner).let { (it as android.view.ViewGroup).getChildAt(0) })
        // The first tap on the banner's first child opens position 0. After four seconds of looper
        // time the same child opens position 1 with the second image.
        assertEquals(0, started().getIntExtra("position", -1))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        click((page.findViewById<View>(R.id.item_banner) as android.view.ViewGroup).getChildAt(0))
        started().let {
            assertEquals(GalleryActivity::class.java.name to 1, it.component!!.className to it.getIntExtra("position", -1))
            assertEquals("images/2.png", it.getParcelableArrayListExtra<ImageBean>("images")!![1].url)
        }
        // bt_buy_origin starts the order screen with the goods and is_origin true; bt_buy leaves
        // is_origin out.
        click(R.id.bt_buy_origin)
        started().let {
            assertEquals(GoodsOrderActivity::class.java.name, it.component!!.className)
            assertEquals(1L, it.getParcelableExtra<GoodsBean>("goods_data")!!.id)
            assertTrue(it.getBooleanExtra("is_origin", false))
        }
        click(R.id.bt_buy)
        assertEquals(false, started().hasExtra("is_origin"))
        click(R.id.bt_chat)
        // Chat opens with the seller's id, 2, as chat_id, and the user name opens the personal
        // center.
        assertEquals(ChatActivity::class.java.name to "2", started().let { it.component!!.className to it.getStringExtra("chat_id") })
        click(R.id.tv_user_name)
        assertEquals(PersonalCenterActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun ownerEditsAndDeletesFromTheMoreMenu() {
        login(1, "alice", 1000)
        // The signed-in user creates this goods, so the more menu offers the owner's Edit and
        // Delete.
        val vase = result(repository.createGoods(SendGoodsDataBean().apply { title = "Vase" }))
        show(vase.id, "Vase")
        click(R.id.iv_more)
        assertEquals(listOf("Edit", "Delete", "Cancel"), popupTexts())
        clickPopup("Edit")
        shadowOf(activity).nextStartedActivityForResult.let {
            assertEquals(SendGoodsActivity::class.java.name to 1058, it.intent.component!!.className to it.requestCode)
        }
        click(R.id.iv_more)
        clickPopup("Delete")
        // Delete asks again in a second popup, and its Delete removes the goods on the server.
        assertEquals(listOf("Delete this goods?", "Delete", "Cancel"), popupTexts())
        clickPopup("Delete")
        waitUntil { snack(activity) == "Deleted" }
        // The server keeps the goods with deleted_at set.
        assertTrue(result(repository.getGoodsById(vase.id.toString())).deleted_at != null)
        // After three seconds of looper time the activity has finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun othersReportAndShopAdminsTop() {
        login(1, "alice", 1000)
        show(1, "Kite")
        click(R.id.iv_more)
        // User 1 does not sell goods 1, so only Report is offered.
        assertEquals(listOf("Report", "Cancel"), popupTexts())
        clickPopup("Report")
        val report = started().getParcelableExtra<ReportResourceBean>("report_resource")!!
        // The report carries the goods' id, title and first image.
        assertEquals(listOf("1", "Kite", "images/1.png"), listOf(report.id, report.title, report.img))
        assertEquals(ReportType.GOODS, report.type)
        // A user with the shop-admin ability sees Delete and both top actions on a goods it did
        // not create.
        login(3, "carol", 0, "shop-admin")
        show(2, "Novel")
        click(R.id.iv_more)
        assertEquals(listOf("Delete", "Top in all", "Top in its category", "Cancel"), popupTexts())
        clickPopup("Top in all")
        waitUntil { result(repository.getGoodsById("2")).topped_at != null }
        // Reopens the menu until it shows the topped state.
        waitUntil { click(R.id.iv_more); popupTexts().contains("Cancel top in all") }
        clickPopup("Cancel top in all")
        waitUntil { result(repository.getGoodsById("2")).topped_at == null }
    }

    @Test
    fun commentNeedsAnOrderThenOffersWordAndImagePosts() {
        login(1, "alice", 1000)
        val pen = result(repository.createGoods(SendGoodsDataBean().apply { title = "Pen" }))
        show(pen.id, "Pen")
        // Pen has no order yet, so commenting only shows the rule.
        click(R.id.bt_comment)
        assertEquals(listOf("Each order of the goods may be commented once", "I see"), popupTexts())
        // An order of goods 1 makes its comment button offer the post choices.
        result(repository.createGoodsOrder(CreatOrderRequestBean().apply { commodity_id = 1; address_id = 1; quantity = 1 }))
        show(1, "Kite")
        click(R.id.bt_comment)
        waitUntil { popupTexts() == listOf("Word post", "Image post", "Video", "Cancel") }
        clickPopup("Word post")
        // The word post screen receives the goods.
        assertEquals(1 to 1L, sent().let { it.dynamicType to it.goodsBean.id })
        click(R.id.bt_comment)
        waitUntil { popupShowing() }
        clickPopup("Image post")
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // The picked image comes back as an EventBus post under this tag, and the page then opens
        // the post screen with it.
        EventBus.getDefault().post(Intent().setData(Uri.parse("file:///photo.jpg")), "sendDynamicPhotFirstOpenSendDynamicPage")
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("file:///photo.jpg", sent().dynamicPrePhotos.single().imgUrl)
    }

    @Test
    fun videoPostNeedsCameraMicAndStorageThenTakesTheDraft() {
        login(1, "alice", 1000)
        result(repository.createGoodsOrder(CreatOrderRequestBean().apply { commodity_id = 1; address_id = 1; quantity = 1 }))
        show(1, "Kite")
        val video = {
            click(R.id.bt_comment)
            waitUntil { popupShowing() }
            clickPopup("Video")
        }
        video()
        // Without camera and microphone permission, and then without storage space, the Video
        // choice only shows a snackbar.
        assertEquals("Please allow the camera and the microphone", snack(activity))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        video()
        assertEquals("The storage is full", snack(activity))
        // Gives external storage free blocks, so the third try reaches video selection.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000)
        video()
        assertEquals(VideoSelectActivity::class.java.name, started().component!!.className)
        val draft = SendDynamicDataBean().apply { videoInfo = VideoInfo().apply { path = File.createTempFile("draft", ".mp4").path } }
        // A draft saved under video_dynamic with an existing file makes the next try open the post
        // screen with that video and the goods.
        SharePreferenceUtils.saveObject(activity, "video_dynamic", draft)
        video()
        assertEquals(draft.videoInfo.path to 1L, sent().let { it.videoInfo.path to it.goodsBean.id })
    }

    @Test
    fun commentsSheetShowsThePostsCommentsAndHides() {
        login(1, "alice", 1000)
        show(1, "Kite")
        click(R.id.tv_tab_comment)
        // The container's first fragment holds the tabs as child fragments.
        val tabs = activity.supportFragmentManager.fragments[0].childFragmentManager
        waitUntil { tabs.fragments.any { it is ListFragment } }
        val posts = tabs.fragments.filterIsInstance<ListFragment>().single()
        // Each post row shows its text and its comment count.
        waitUntil { posts.listAdapter?.getItem(0) == "Flies well (2 comments)" }
        // Tapping the post opens its comments in a DynamicCommentFragment sheet.
        posts.listView.let { it.performItemClick(it.adapter.getView(0, null, it), 0, 0) }
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<DynamicCommentFragment>().single()
        val comments = sheet.view!!.findViewById<ListView>(R.id.lv_comment)
        waitUntil { comments.adapter?.count == 2 }
        assertEquals("Thanks", comments.adapter.getItem(0))
        // Hiding the sheet through its behavior leads to the fragment being hidden.
        BottomSheetBehavior.from(comments).state = BottomSheetBehavior.STATE_HIDDEN
        waitUntil { sheet.isHidden }
    }

    @Test
    fun editedGoodsEventRedrawsThePageAndItsDetailTab() {
        login(1, "alice", 1000)
        show(1, "Kite")
        // The detail tab shows the goods' content.
        waitUntil { texts(page).contains("A red kite.") }
        val edited = result(repository.getGoodsById("1")).apply {
            title = "Blue kite"
            content = "Now blue."
        }
        // The goods_updated event redraws both the title and the detail tab's content.
        EventBus.getDefault().post(edited, "goods_updated")
        waitUntil { page.text(R.id.tv_goods_name) == "Blue kite" }
        assertTrue(texts(page).contains("Now blue."))
    }
}

/*
 * Tests TrimmerActivity's static starters, called from a plain activity. Each starter's intent is
 * read back through Robolectric's shadow of that activity, then used to start or feed the trimmer.
 * shown reads the path set on the VideoView that is the trimmer's first fragment's view.
 */
package com.evratix.thinksnsplus

import android.app.Activity
import android.content.Intent
import android.widget.VideoView
import com.evratix.thinksnsplus.data.beans.shop.GoodsBean
import com.evratix.thinksnsplus.modules.shortvideo.clipe.TrimmerActivity
import com.fenrerix.shortvideo.media.VideoInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The trimmer starts only with a video, shows it, and takes a new one.
 */
class TrimmerTest : ShopTestBase() {

    /**
     * JUnit makes a new instance for each test, so each test starts from a fresh activity.
     */
    private val from = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun started(): Intent? = shadowOf(from).nextStartedActivity

    private fun video(path: String) = VideoInfo().apply { this.path = path }

    private fun shown(trimmer: TrimmerActivity) = shadowOf(trimmer.supportFragmentManager.fragments[0].view as VideoView).videoPath

    @Test
    fun startsOnlyWithAVideoAndShowsIt() {
        TrimmerActivity.startWithPath(from, "")
        TrimmerActivity.startWithVideoAndBeans(from, null, null, null, GoodsBean())
        // Neither an empty path nor a null video starts anything.
        assertNull(started())
        TrimmerActivity.startWithPath(from, "/videos/a.mp4")
        // started() takes the intent off the shadow's queue, so each call reads the next start.
        val trimmer = start(TrimmerActivity::class.java, started()!!)
        assertEquals("/videos/a.mp4", shown(trimmer.get()))
        TrimmerActivity.startWithVideoAndBeans(from, video("/videos/b.mp4"), null, null, goodsOf(7))
        val withGoods = started()!!
        assertEquals(7L, withGoods.getParcelableExtra<GoodsBean>("bundle_goods_bean")!!.id)
        // newIntent hands the second intent to the trimmer already running, which is expected to
        // switch to video b.
        trimmer.newIntent(withGoods)
        assertEquals("/videos/b.mp4", shown(trimmer.get()))
        TrimmerActivity.startWithVideo(from, video("/videos/c.mp4"))
        assertEquals("/videos/c.mp4", started()!!.getParcelableExtra<VideoInfo>("video")!!.path)
    }
}

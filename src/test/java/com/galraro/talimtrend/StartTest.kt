/*
 * Checks the cold start end to end against the stub server: launch, wait for HomeFragment, then
 * wait until the feed adapter has items. The newest seeded video by created_at must be among the
 * rendered texts. A native-graphics render of the whole window is then written to target/home.png.
 */
package com.galraro.talimtrend

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.galraro.talimtrend.views.main.presenters.home.HomeFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The app's start: TalimTrendApp, then MainActivity opening the home feed from the server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest : AppTest() {

    @Test
    fun startShowsHomeFeed() {
        launch()
        val home = waitForFragment<HomeFragment>()
        val list = home.requireView().findViewById<RecyclerView>(R.id.rv_video_list)
        waitFor("home feed") { (list.adapter?.itemCount ?: 0) > 0 }
        // listTexts lays the list out 100000 px tall, so every row binds and not just the first
        // screen.
        val shown = listTexts(list)
        val firstVideo = server.seed.videos.maxByOrNull { it.created_at }!!.name
        assertTrue(shown.toString(), firstVideo in shown)
        println("Home feed lists:\n" + shown.joinToString("\n") { "  $it" })

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/home.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved as ${png.absolutePath}")
    }
}

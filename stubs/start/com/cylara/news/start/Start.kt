package com.cylara.news.start

import android.graphics.Bitmap
import android.graphics.Canvas
import com.cylara.news.HomeActivity
import androidx.recyclerview.widget.RecyclerView
import com.cylara.news.news.topnews.TopNewsFragment
import com.nbcuni.nbcots.nbcnewyork.android.R
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.file.Paths
import kotlin.system.exitProcess

/** The start: serves stubs/start/api, launches the launcher activity and saves what it shows. */
fun main(args: Array<String>) {
    val server = JsonFolderServer(Paths.get(args.getOrElse(0) { "stubs/start/api" }).toAbsolutePath())
    System.setProperty("cylara.api.baseUrl", server.url())
    val result = JUnitCore.runClasses(StartScreen::class.java)
    result.failures.forEach { println(it.trace) }
    server.stop()
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The first tab's feed is on screen.
        waitFor {
            (activity.supportFragmentManager.find(TopNewsFragment::class.java) as TopNewsFragment?)
                ?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0 > 0
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start-screen.png")
    }
}

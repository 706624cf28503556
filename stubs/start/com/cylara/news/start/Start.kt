package com.cylara.news.start

import android.graphics.Bitmap
import android.graphics.Canvas
import com.cylara.news.HomeActivity
import com.cylara.news.onboarding.OnBoardingAlertFragment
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
        // A first launch shows onboarding, its tags read.
        waitFor { activity.supportFragmentManager.find(OnBoardingAlertFragment::class.java)?.view?.composeTexts()?.isNotEmpty() == true }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start-screen.png")
    }
}

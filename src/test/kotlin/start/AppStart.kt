package start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * The README's start: the stub server comes up, the app's base URL setting points at it, then the
 * manifest's launcher activity starts and each activity that the app starts is followed, as on a
 * phone. The text on screen is printed and a screenshot written to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun launcherLeadsToTheMainScreen() {
        val stub = StubServer()
        val url = stub.start(0)
        try {
            val app = RuntimeEnvironment.getApplication()
            app.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit()
                .putString("com.talnoro.android.config.key.baseUrl", url.toString()).commit()
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var activity: Activity? = null
            val visited = mutableListOf<String>()
            while (intent != null && visited.size < 6) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<out Activity>
                activity = Robolectric.buildActivity(type, intent).setup().get()
                visited += type.name
                settle()
                intent = shadowOf(activity).nextStartedActivity
            }
            println("Activities: " + visited.joinToString(" -> "))
            val texts = texts(activity!!.window.decorView)
            println("On screen: " + texts.joinToString(" | "))
            screenshot(activity.window.decorView, File(System.getProperty("start.png", "target/start.png")))
            assertTrue(visited.size > 1 && texts.isNotEmpty())
        } finally {
            stub.stop()
        }
    }

    /** Lets the main looper run what is posted, and the app's network calls come back. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(50)
        }
    }

    private fun texts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach(::walk)
        }
        fun visit(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        visit(view)
        return out
    }

    private fun screenshot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.path)
    }
}

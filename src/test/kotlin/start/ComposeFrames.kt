package start

import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor

/**
 * Compose's main-thread dispatcher (`AndroidUiDispatcher.Main`) lives as long as the test JVM,
 * while Robolectric drops the Choreographer's callbacks after each test. When an earlier test
 * ended with a frame asked for, the dispatcher waits for it for good, and the frame work of later
 * tests (recomposition, scrolling) never runs. This asks the Choreographer for that frame again.
 */
fun resumeComposeFrames() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    val waiting = AndroidUiDispatcher::class.java.getDeclaredField("scheduledFrameDispatch").apply { isAccessible = true }
    if (waiting.getBoolean(dispatcher)) {
        val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }
        dispatcher.choreographer.postFrameCallback(callback.get(dispatcher) as Choreographer.FrameCallback)
    }
}

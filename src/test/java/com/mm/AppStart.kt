package com.mm

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The host's part of a start, not a test (the plain test run skips it): launches the manifest's
 * launcher activity, lets the splash's time pass, takes the language button that -Dlanguage
 * names (english unless urdu) on a first run, and prints the screen then in front.
 * Run by scripts/start.sh.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        repeat(25) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        val button = if (System.getProperty("language") == "urdu") R.id.btnURDU else R.id.btnEnglish
        activity.findViewById<View>(button)?.takeIf { it.isShown }?.performClick()
        shadowOf(activity).nextStartedActivity?.let { activity = launch(it) }

        println("== " + activity.javaClass.simpleName + ": " + activity.findViewById<TextView>(R.id.tvToolbarTitle)?.text)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView) ?: return
        for (i in 0 until list.childCount) println("  " + texts(list.getChildAt(i)).joinToString(" | "))
    }

    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun texts(view: View): List<CharSequence> = when (view) {
        is TextView -> listOf(view.text)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}

/*
 * Checks that the splash asks for a language only on the first run, stores the choice and opens
 * MainActivity, while a later start moves on without asking.
 */
package com.mm.activities

import android.view.View
import android.widget.Button
import com.mm.AppTest
import com.mm.R
import com.mm.preferences.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SplashActivityTest : AppTest() {

    @Test
    fun firstRunAsksForTheLanguageAndKeepsTheChoice() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val languages = splash.findViewById<View>(R.id.llLanguage)
        // The language buttons stay hidden until 2 s have passed.
        assertEquals(View.GONE, languages.visibility)

        idle(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, languages.visibility)
        // Picking Urdu stores that language, opens MainActivity and finishes the splash.
        splash.findViewById<Button>(R.id.btnURDU).performClick()

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        assertTrue(PreferencesHelper.getAppLanguage())

        // a later start goes straight on to the main screen after 2 s
        val later = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(Duration.ofSeconds(2))
        // The first run is now recorded, so the language buttons stay hidden.
        assertEquals(View.GONE, later.findViewById<View>(R.id.llLanguage).visibility)
        assertEquals(MainActivity::class.java.name, shadowOf(later).nextStartedActivity.component!!.className)
    }
}

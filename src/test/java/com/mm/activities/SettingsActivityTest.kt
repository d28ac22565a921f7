/*
 * Checks that the settings screen stores language, font and text size, and that applying a change
 * or going back restarts MainActivity. Reopened screens must then show the new language,
 * direction, font choice and text scale.
 */
package com.mm.activities

import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import com.mm.AppTest
import com.mm.R
import com.mm.constants.AppConstants
import com.mm.preferences.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SettingsActivityTest : AppTest() {

    private fun start() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    /**
     * A change that takes effect opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this
     * screen.
     */
    private fun SettingsActivity.assertMainOpenedAnew() {
        val main = shadowOf(this).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        assertTrue(isFinishing)
    }

    @Test
    fun languageChangeTurnsTheNextScreenToUrdu() {
        val settings = start()
        // Applying the language already in use only shows a toast and leaves the screen open.
        settings.findViewById<Button>(R.id.btnApply).performClick()
        assertEquals("Language already applied.", ShadowToast.getTextOfLatestToast())
        assertFalse(settings.isFinishing)

        // A letter mark is set first, so the test can show that a language change resets it to -1.
        AppConstants.SELECTED_INDEX = 3
        settings.findViewById<RadioButton>(R.id.rbUrdu).isChecked = true
        settings.findViewById<Button>(R.id.btnApply).performClick()
        assertTrue(PreferencesHelper.appLanguage)
        assertEquals(-1, AppConstants.SELECTED_INDEX)
        settings.assertMainOpenedAnew()

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A MainActivity started after the change shows the Urdu hint and lays out right to left.
        assertEquals("الفاظ تلاش کریں", main.findViewById<EditText>(R.id.etSearch).hint.toString())
        assertEquals(View.LAYOUT_DIRECTION_RTL, main.window.decorView.layoutDirection)
        assertEquals(-1f, start().findViewById<View>(R.id.btnBack).scaleX)
    }

    @Test
    fun fontChoiceIsKept() {
        val settings = start()
        assertTrue(settings.findViewById<RadioButton>(R.id.rbFont).isChecked)
        settings.findViewById<Button>(R.id.btnApplyFont).performClick()
        assertEquals("Font already applied.", ShadowToast.getTextOfLatestToast())

        // Choosing the font that is already in use only shows a toast, as above. Picking another
        // one stores APP_FONT_2, and the screen shows it checked when reopened.
        settings.findViewById<RadioButton>(R.id.rbFont2).isChecked = true
        settings.findViewById<Button>(R.id.btnApplyFont).performClick()
        assertEquals(AppConstants.PrefConstants.APP_FONT_2, PreferencesHelper.appFont)
        settings.assertMainOpenedAnew()
        assertTrue(start().findViewById<RadioButton>(R.id.rbFont2).isChecked)
    }

    @Test
    fun textSizeReachesTheOtherScreens() {
        val settings = start()
        // Moving the seek bar stores the values at once, with no Apply button: progress 2 gives a
        // scale of 1.3.
        settings.findViewById<SeekBar>(R.id.fontSeekbar).progress = 2
        assertEquals(1.3f, PreferencesHelper.textSize)
        assertEquals(2, start().findViewById<SeekBar>(R.id.fontSeekbar).progress)

        val history = Robolectric.buildActivity(FavouriteActivity::class.java).setup().get()
        val title = history.findViewById<TextView>(R.id.tvToolbarTitle)
        val base = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24f, history.resources.displayMetrics)
        // The 24 sp toolbar title times 1.3 comes to 31.2 sp, compared in pixels.
        assertEquals(base * 1.3f, title.textSize, 0.01f)

        // Going back also restarts MainActivity, so the new text size applies there.
        settings.onBackPressed()
        settings.assertMainOpenedAnew()
    }
}

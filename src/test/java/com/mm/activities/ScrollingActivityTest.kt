/*
 * Opens ScrollingActivity for a word saved in the database and checks what it shows: title,
 * meaning, HTML description, an image pager that advances itself, a full-screen picture, sharing,
 * the caution popup and the Urdu layout.
 */
package com.mm.activities

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.mm.AppTest
import com.mm.R
import com.mm.constants.AppConstants
import com.mm.preferences.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class ScrollingActivityTest : AppTest() {

    /**
     * The word's ID is passed as a string extra, as MainActivity passes it.
     */
    private fun open(id: String): ScrollingActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ScrollingActivity::class.java)
            .putExtra(AppConstants.PrefConstants.ID, id)
        return Robolectric.buildActivity(ScrollingActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheWordWithItsDescriptionAndASlidingPager() {
        // The image field holds comma-separated URLs, and each one becomes a page of the pager.
        database.saveData(word(1, "apple", image = "http://localhost/a.png,http://localhost/b.png"))
        val details = open("1")

        assertEquals("Apple", details.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("Apple", details.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        assertEquals("Meaning of apple", details.findViewById<TextView>(R.id.tvMeanings).text.toString())
        val web = details.findViewById<FrameLayout>(R.id.frameLayout).getChildAt(0) as WebView
        val html = shadowOf(web).lastLoadDataWithBaseURL.data
        // The description reaches the WebView as HTML with its tags intact, and with the text size
        // left unchanged the page has font-size: large.
        assertTrue(html, html.contains("<p>About <b>apple</b></p>"))
        assertTrue(html, html.contains("font-size: large;"))

        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.dotsIndicator).visibility)
        val pager = details.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(2, pager.adapter!!.itemCount)
        // Within 2.4 s the pager moves to the second page, and after another 2.4 s it wraps back
        // to the first.
        idle(Duration.ofMillis(2400))
        assertEquals(1, pager.currentItem)
        idle(Duration.ofMillis(2400))
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun onePictureHidesTheDots() {
        database.saveData(word(1, "apple", image = "http://localhost/a.png"))
        // With only one picture there is nothing to page through, so the dots are hidden.
        assertEquals(View.GONE, open("1").findViewById<View>(R.id.dotsIndicator).visibility)
    }

    @Test
    fun aSliderPictureOpensFullScreen() {
        database.saveData(word(1, "apple", image = "http://localhost/a.png,http://localhost/b.png"))
        val details = open("1")
        // ViewPager2 keeps its pages in a RecyclerView that is its first child.
        val pages = details.findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView
        pages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val intent = shadowOf(details).nextStartedActivity
        assertEquals(ImageViewActivity::class.java.name, intent.component!!.className)
        // The clicked page's URL travels under the IMAGE_URL extra.
        assertEquals("http://localhost/a.png", intent.getStringExtra("IMAGE_URL"))
        val image = Robolectric.buildActivity(ImageViewActivity::class.java, intent).setup().get()
        image.findViewById<ImageButton>(R.id.btnBack).performClick()
        assertTrue(image.isFinishing)
    }

    @Test
    fun shareOffersTheTitleDescriptionAndStoreLink() {
        database.saveData(word(1, "apple"))
        val details = open("1")
        details.findViewById<ImageButton>(R.id.ibShare).performClick()

        val chooser = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text starts with the title in capitals, then the description with its HTML
        // tags removed.
        assertTrue(text, text.trim().startsWith("APPLE\n\nAbout apple"))
        // The shared text ends with the app's store address.
        assertTrue(text, text.trimEnd().endsWith("https://play.google.com/store/apps/details?id=com.haio"))
    }

    @Test
    fun cautionNoteClosesWithItsButton() {
        database.saveData(word(1, "apple"))
        val details = open("1")
        details.findViewById<ImageButton>(R.id.ibCaution).performClick()

        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        // The popup shows the caution_text string.
        assertEquals(details.getString(R.string.caution_text), popup.contentView.findViewById<TextView>(R.id.tvDescription).text)
        popup.contentView.findViewById<ImageButton>(R.id.btnClose).performClick()
        assertFalse(popup.isShowing)
    }

    @Test
    fun urduShowsUrduFieldsFirstWithAMirroredBackArrow() {
        PreferencesHelper.setAppLanguage(true)
        database.saveData(word(1, "apple", "سیب"))
        database.saveData(word(2, "kite"))

        val apple = open("1")
        assertEquals(" سیب", apple.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals(" معنی سیب", apple.findViewById<TextView>(R.id.tvMeanings).text.toString())
        // scaleX of -1 mirrors the back arrow to suit right-to-left layout.
        assertEquals(-1f, apple.findViewById<View>(R.id.btnBack).scaleX)
        // Kite has no Urdu form, so its title falls back to English.
        assertEquals(" Kite", open("2").findViewById<TextView>(R.id.tvName).text.toString())
    }
}

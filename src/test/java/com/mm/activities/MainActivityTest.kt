/*
 * Opens MainActivity over four saved words, three of them with Urdu, and checks the sort order in
 * both languages, the letter filter and its mark, search, the menu's targets and the path from
 * opening a word to deleting it from history.
 */
package com.mm.activities

import android.content.Intent
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mm.AppTest
import com.mm.R
import com.mm.constants.AppConstants
import com.mm.preferences.PreferencesHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MainActivityTest : AppTest() {

    @Before
    fun words() {
        // The IDs are not in alphabetical order, so the sorted list shows that order comes from
        // the words. Kite has no Urdu form.
        database.saveData(word(1, "water", "پانی"))
        database.saveData(word(2, "apple", "سیب"))
        database.saveData(word(3, "book", "کتاب"))
        database.saveData(word(4, "kite"))
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Only rows that are laid out count. Idling first lets the latest adapter update reach the
     * screen, and each row reads as title and description joined by " / ".
     */
    private fun MainActivity.rows(): List<String> {
        idle()
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            row.findViewById<TextView>(R.id.tvTitle).text.toString() + " / " + row.findViewById<TextView>(R.id.tvDescription).text
        }
    }

    private fun MainActivity.titles() = rows().map { it.substringBefore(" / ") }

    @Test
    fun listsTheWordsSortedWithTheirMeanings() {
        assertEquals(
            listOf("Apple / Meaning of apple", "Book / Meaning of book", "Kite / Meaning of kite", "Water / Meaning of water"),
            start().rows()
        )
    }

    @Test
    fun urduSortsOnTheUrduWordAndFallsBackToEnglish() {
        PreferencesHelper.setAppLanguage(true)
        // Kite has no Urdu, so it shows in English and sorts ahead of the Urdu words. Every
        // expected text starts with a space.
        assertEquals(listOf(" Kite /  Meaning of kite", " سیب /  معنی سیب", " پانی /  معنی پانی", " کتاب /  معنی کتاب"), start().rows())
    }

    @Test
    fun aTappedLetterListsTheWordsThatStartWithItAndIsMarked() {
        val main = start()
        val letters = main.findViewById<RecyclerView>(R.id.rvAlphabets)
        // Position 1 is the second letter, which the checks below show is "B".
        letters.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // Of the four words, only Book starts with B, and the tapped position is kept in
        // SELECTED_INDEX.
        assertEquals(listOf("Book"), main.titles())
        assertEquals(1, AppConstants.SELECTED_INDEX)
        idle()
        val marked = letters.findViewHolderForAdapterPosition(1)!!.itemView as TextView
        // The picked letter gets the stroked background, while the others keep the plain one.
        assertEquals(R.drawable.ic_round_corner_stroke, shadowOf(marked.background).createdFromResId)
        assertEquals("B", marked.text)
        assertEquals(R.drawable.ic_round_corner, shadowOf(letters.getChildAt(0).background).createdFromResId)
    }

    @Test
    fun searchListsTheWordsThatContainTheTextAndEmptyTextListsAll() {
        val main = start()
        val search = main.findViewById<EditText>(R.id.etSearch)
        // "te" falls inside both kite and water, which shows that search matches anywhere in a
        // word, not only at its start.
        search.setText("te")
        assertEquals(listOf("Kite", "Water"), main.titles())
        search.setText("")
        assertEquals(4, main.titles().size)
    }

    @Test
    fun menuOpensSettingsHistoryAndThePrivacyPolicy() {
        val main = start()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The menu has to be opened again on every call, because picking a row closes the popup.
        fun choose(row: Int): Intent {
            main.findViewById<ImageButton>(R.id.btnMenu).performClick()
            val popup = app.latestPopupWindow
            popup.contentView.findViewById<TextView>(row).performClick()
            assertEquals(false, popup.isShowing)
            return shadowOf(main).nextStartedActivity
        }
        assertEquals(SettingsActivity::class.java.name, choose(R.id.tvSettings).component!!.className)
        assertEquals(FavouriteActivity::class.java.name, choose(R.id.tvHistory).component!!.className)
        val privacy = choose(R.id.tvPrivacyPolicy)
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("https", privacy.data!!.scheme)
    }

    @Test
    fun anOpenedWordIsListedInTheHistoryUntilDeleted() {
        val main = start()
        // In sorted order, child 1 is Book, whose ID 3 travels as a string extra.
        main.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1).performClick()
        val details = shadowOf(main).nextStartedActivity
        assertEquals(ScrollingActivity::class.java.name, details.component!!.className)
        assertEquals("3", details.getStringExtra(AppConstants.PrefConstants.ID))

        val history = Robolectric.buildActivity(FavouriteActivity::class.java).setup().get()
        // The history list shows nothing until delayed work has run, so a second of clock time
        // passes first.
        idle(java.time.Duration.ofSeconds(1))
        val list = history.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(1, list.childCount)
        assertEquals("Book", list.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text)

        list.getChildAt(0).performClick()
        assertEquals("3", shadowOf(history).nextStartedActivity.getStringExtra(AppConstants.PrefConstants.ID))
        list.getChildAt(0).findViewById<ImageButton>(R.id.ibDelete).performClick()
        idle(java.time.Duration.ofSeconds(1))
        assertEquals(0, list.childCount)
        // Deleting the row also clears the word's history mark in the database.
        assertEquals(0, database.getFavProducts().size)
    }
}

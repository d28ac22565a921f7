/*
 * Adds a minimal BaseFragment to MainActivity and checks that it loads the 20 newest words on
 * resume and still reaches its activity after the activity is recreated.
 */
package com.mm.base

import android.os.Bundle
import com.mm.AppTest
import com.mm.R
import com.mm.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric

class BaseFragmentTest : AppTest() {

    /**
     * Its hooks are empty and its layout is borrowed, so only BaseFragment's own behaviour is
     * tested; host exposes mainActivity.
     */
    class WordsFragment : BaseFragment() {
        val host get() = mainActivity
        override fun getLayoutId() = R.layout.adapter_alphabet
        override fun initializeBundle(arguments: Bundle?) {}
        override fun setupUI() {}
        override fun setUpViewModel() {}
        override fun attachListener() {}
        override fun onSavedInstanceState(savedInstanceState: Bundle?) {}
    }

    /**
     * One controller serves each test, so recreate acts on the same activity the fragment was
     * added to.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)

    private fun start() = WordsFragment().also {
        controller.setup().get().supportFragmentManager.beginTransaction().add(R.id.container, it).commitNow()
    }

    @Test
    fun resumeLoadsTheLatestTwentyWords() {
        for (id in 1..25) database.saveData(word(id, "word $id"))
        // With IDs 1 to 25 saved, the list holds the 20 highest IDs, newest first: 25 down to 6.
        assertEquals((25 downTo 6).map { "$it" }, start().latestRecordList.map { it.ID })
    }

    @Test
    fun afterRotationTheRetainedFragmentUsesTheNewActivity() {
        val fragment = start()
        controller.recreate()
        // After recreation, mainActivity must be the new activity instance, not the destroyed one.
        assertSame(controller.get(), fragment.host)
    }
}

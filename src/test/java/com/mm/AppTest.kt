/*
 * Gives the Robolectric tests shared database access, cleanup after each test, a builder for
 * sample words and a way to drain the main looper.
 */
package com.mm

import android.os.Looper
import com.mm.constants.AppConstants
import com.mm.database.LocalDatabaseManager
import com.mm.models.ListDataModel
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Base of the app's tests: a fresh database and alphabet mark for each. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * The instance is looked up on every access, so after destroy the next test gets a new one.
     */
    val database: LocalDatabaseManager get() = LocalDatabaseManager.getInstance(RuntimeEnvironment.getApplication())!!

    @After
    fun closeDatabase() {
        // SELECTED_INDEX is static, so it is reset here as well; otherwise a letter picked in one
        // test would stay marked in the next.
        LocalDatabaseManager.instance?.close()
        LocalDatabaseManager.destroy()
        AppConstants.SELECTED_INDEX = -1
    }

    /**
     * When wordAr is empty, both Urdu fields stay empty too, so such words test the fallback to
     * English.
     */
    fun word(id: Int, word: String, wordAr: String = "", image: String = "http://localhost/$id.png") = ListDataModel().apply {
        this.id = id
        this.word = word
        word_ar = wordAr
        word_meaning = "meaning of $word"
        word_meaning_ar = if (wordAr.isEmpty()) "" else "معنی $wordAr"
        description = "<p>About <b>$word</b></p>"
        description_ar = if (wordAr.isEmpty()) "" else "<p>$wordAr کے بارے میں</p>"
        this.image = image
    }

    /**
     * With ZERO, only tasks already due run and the clock stays put; a longer duration also fires
     * delayed tasks.
     */
    fun idle(time: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(time)
}

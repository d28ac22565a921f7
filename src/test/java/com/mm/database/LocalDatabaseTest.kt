/*
 * Checks that saveData can mark a word for history directly and that a schema upgrade deletes the
 * stored words.
 */
package com.mm.database

import com.mm.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class LocalDatabaseTest : AppTest() {

    @Test
    fun aWordSavedAsFavouriteIsListed() {
        database.saveData(word(1, "apple"), true)
        database.saveData(word(2, "book"))
        assertEquals(listOf("apple"), database.getFavProducts().map { it.WORD })
    }

    @Test
    fun anUpgradeCreatesTheTableAnew() {
        database.saveData(word(1, "apple"))
        val helper = LocalDatabaseHelper(RuntimeEnvironment.getApplication())
        // Upgrading from version 1 to 2 recreates the table, so the saved word is gone.
        helper.onUpgrade(helper.writableDatabase, 1, 2)
        helper.close()
        assertEquals(0, database.getTotalRecordsSize())
    }
}

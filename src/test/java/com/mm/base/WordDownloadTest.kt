/*
 * Points ApiClient at a MockWebServer, starts the splash so that it downloads the word list, and
 * then waits for the results in the database or in a toast. The cases are a full download, an
 * update of a word that is already stored, and a refused connection.
 */
package com.mm.base

import com.mm.AppTest
import com.mm.activities.SplashActivity
import com.mm.api.ApiClient
import com.mm.database.DatabaseConfig
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class WordDownloadTest : AppTest() {

    private val server = MockWebServer()
    /**
     * ApiClient is a shared object, so its address is saved here and restored after each test.
     */
    private val default = ApiClient.baseUrl

    @After
    fun stopServer() {
        server.shutdown()
        ApiClient.baseUrl = default
    }

    /** Starts the splash, whose fetchData downloads the list, and waits for the callback. */
    private fun startDownload(done: () -> Boolean) {
        // The address must be set before the splash starts, because ApiClient.build reads baseUrl
        // when it builds the client.
        ApiClient.baseUrl = server.url("/").toString()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The loop polls for up to 10 s. The sleep gives the network thread time, and idle runs
        // the callback that Retrofit posts to the main looper.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    /**
     * Joins the JSON objects into a single array body.
     */
    private fun respond(vararg words: String) =
        server.enqueue(MockResponse().setBody(words.joinToString(",", "[", "]")))

    @Test
    fun downloadSavesEveryWord() {
        // Fields missing from the JSON, such as book's images, are not set in the parsed model.
        respond("""{"id":1,"word":"apple","word_ar":"سیب","image":"a.png,b.png"}""", """{"id":2,"word":"book"}""")
        startDownload { database.getTotalRecordsSize() == 2 }

        assertEquals("/api/words", server.takeRequest().path)
        val apple = database.getProductByID("1")!!
        assertEquals("سیب", apple.WORD_AR)
        assertEquals("a.png,b.png", apple.IMAGE)
        assertEquals("book", database.getProductByID("2")!!.WORD)
    }

    @Test
    fun downloadedAgainAWordKeepsItsHistoryMark() {
        // The stored word is misspelled and marked for history, so the download must replace its
        // text, keep its mark and add no second row.
        database.saveData(word(1, "aple"))
        database.updateFav("1")
        respond("""{"id":1,"word":"apple"}""")
        startDownload { database.getProductByID("1")!!.WORD == "apple" }

        assertEquals(1, database.getTotalRecordsSize())
        assertEquals(DatabaseConfig.DataTable.IS_FAVE, database.getProductByID("1")!!.IS_FAVE)
        assertEquals(listOf("apple"), database.getFavProducts().map { it.WORD })
    }

    @Test
    fun failedDownloadShowsTheErrorAsAToast() {
        // Starting and then stopping the server leaves the address pointing at a closed port, so
        // the connection is refused.
        server.start()
        server.shutdown()
        startDownload { ShadowToast.getTextOfLatestToast() != null }

        // The toast starts with the exception's class name, and nothing is saved.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("java.net.ConnectException"))
        assertEquals(0, database.getTotalRecordsSize())
    }
}

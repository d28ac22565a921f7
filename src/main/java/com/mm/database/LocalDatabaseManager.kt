/*
 * Wraps one shared writable connection to the DatabaseConfig table and turns its rows into
 * DisplayDataModel lists. getInstance builds the single manager, and its init opens the database
 * through LocalDatabaseHelper. Most methods check that the connection is open and return an empty
 * list, false or 0 otherwise. deleteRecord, the count methods and getSearchCursor use it without
 * that check, so they need it open. Favourites are kept as text in IS_FAVE: the column name itself
 * marks a favourite and an empty string clears it.
 */
package com.mm.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.mm.constants.AppConstants
import com.mm.models.DisplayDataModel
import com.mm.models.ListDataModel
import com.mm.utils.isUrdu
import com.mm.utils.AppUtils

class LocalDatabaseManager private constructor(context: Context) {


    companion object {

        private const val TAG = "LocalDatabaseManager"

        private const val DB_LOG = false

        var instance: LocalDatabaseManager? = null

        /**
         * Builds the manager on the first call only, storing the application context rather than
         * the caller's. Later calls return the same object until destroy.
         */
        fun getInstance(context: Context): LocalDatabaseManager? {

            if (instance == null) {
                instance = LocalDatabaseManager(context.applicationContext)
            }

            return instance
        }

        /**
         * Only drops the reference and does not close the connection; the next getInstance opens a
         * new one.
         */
        fun destroy() {
            instance = null
        }
    }

    private var databaseHelper: LocalDatabaseHelper
    private var database: SQLiteDatabase?


    init {

        // instantiate the database helper
        databaseHelper = LocalDatabaseHelper(context)

        // Opening happens in the constructor, so the helper's onCreate or onUpgrade runs here, on
        // the thread that first calls getInstance.
        database = databaseHelper.writableDatabase

    }

    /**
     * instance still points to this manager afterwards, so later getInstance calls return the
     * closed one.
     */
    fun close() {
        if (database != null && database!!.isOpen) {
            database!!.close()
        }
    }

    fun clearAllData() {

        if (database != null && database!!.isOpen) {
            // A null where clause deletes every row but keeps the table.
            database!!.delete(DatabaseConfig.DataTable.TABLE_NAME, null, null)
        }

    }

    fun deleteRecord(wordMeaning: String): Boolean {

        // Removes every row whose WORD_MEANING equals the argument; true means at least one row
        // was deleted.
        val returnValue = database!!.delete(DatabaseConfig.DataTable.TABLE_NAME, DatabaseConfig.DataTable.WORD_MEANING + "=?", arrayOf(wordMeaning))

        return returnValue > 0
    }

    /**
     * Upserts by product id. A new row takes favStatus, while an existing row gets every field
     * except its stored IS_FAVE, so favStatus is ignored for it. Returns the new row id from
     * insert (or -1 if insert fails), the number of rows updated, or 0 when the connection is
     * closed. Example: saving id 7 with favStatus true while row 7 holds an empty IS_FAVE leaves
     * it empty.
     */
    fun saveData(model: ListDataModel, favStatus: Boolean = false): Long {

        if (database != null && database!!.isOpen) {

            val values = ContentValues()
            values.put(DatabaseConfig.DataTable.ID, model.id.toString())
            values.put(DatabaseConfig.DataTable.WORD, model.word)
            values.put(DatabaseConfig.DataTable.WORD_AR, model.word_ar)
            values.put(DatabaseConfig.DataTable.DESCRIPTION, model.description)
            values.put(DatabaseConfig.DataTable.DESCRIPTION_AR, model.description_ar)
            values.put(DatabaseConfig.DataTable.WORD_MEANING, model.word_meaning)
            values.put(DatabaseConfig.DataTable.WORD_MEANING_AR, model.word_meaning_ar)
            values.put(DatabaseConfig.DataTable.IMAGE, model.image)
            values.put(DatabaseConfig.DataTable.UPDATED_AT, model.updated_at)
            values.put(DatabaseConfig.DataTable.CREATED_BY, model.created_by)
            values.put(DatabaseConfig.DataTable.CREATED_AT, model.created_at)
            values.put(DatabaseConfig.DataTable.SORTING, model.sorting)
            values.put(DatabaseConfig.DataTable.IS_FAVE, if (favStatus) DatabaseConfig.DataTable.IS_FAVE else "")

            // an existing row keeps its favourite state
            if (isDataExist(model.id.toString())) {
                // Non-null because isDataExist has just found the row on the same connection.
                val existingData = getProductByID(model.id.toString())!!
                values.put(DatabaseConfig.DataTable.IS_FAVE, existingData.IS_FAVE)
                // Updates every row that shares this product id, since the column is not unique.
                return database!!.update(DatabaseConfig.DataTable.TABLE_NAME, values, DatabaseConfig.DataTable.ID + " = ?", arrayOf(model.id.toString())).toLong()
            }

            return database!!.insert(DatabaseConfig.DataTable.TABLE_NAME, null, values)
        }
        return 0L
    }

    fun isDataExist(productId: String): Boolean {

        if (database != null && database!!.isOpen) {

            var cursor: Cursor?
            var returnValue = false


            // The id is bound as an argument, so it is matched as a literal string, not spliced
            // into the SQL.
            cursor = database!!.rawQuery("SELECT * FROM " + DatabaseConfig.DataTable.TABLE_NAME + " WHERE " + DatabaseConfig.DataTable.ID + " = ?", arrayOf(productId))

            if (cursor != null && cursor.count > 0) {
                returnValue = true

            }

            cursor!!.close()

            return returnValue
        }
        return false
    }

    fun getAllRecords(): ArrayList<DisplayDataModel> {

        val records = ArrayList<DisplayDataModel>()

        if (database != null && database!!.isOpen) {

            // There is no ORDER BY, so rows come in whatever order SQLite returns.
            val cursor = database!!.rawQuery("SELECT * FROM ${DatabaseConfig.DataTable.TABLE_NAME}", null)

            while (cursor.moveToNext()) {
                records.add(DisplayDataModel(cursor))
            }
            cursor.close()

            return records

        } else
            return records
    }
    fun getLatestRecords(limit: Int): ArrayList<DisplayDataModel> {

        val records = ArrayList<DisplayDataModel>()

        if (database != null && database!!.isOpen) {

            // Newest first: SQLite normally gives each insert a larger COLUMN_ID, so limit 5
            // returns the five most recently inserted rows.
            val cursor = database!!.rawQuery("SELECT * FROM ${DatabaseConfig.DataTable.TABLE_NAME} ORDER BY ${DatabaseConfig.DataTable.COLUMN_ID} DESC LIMIT ?", arrayOf(limit.toString()))

            while (cursor.moveToNext()) {
                records.add(DisplayDataModel(cursor))
            }
            cursor.close()

            return records

        } else
            return records
    }

    fun getAllList(): ArrayList<DisplayDataModel> {

        val records = ArrayList<DisplayDataModel>()
        // The sort column follows isUrdu: WORD_AR when it is true, WORD otherwise; results stop at
        // 1000 rows.
        var sort = DatabaseConfig.DataTable.WORD
        if (isUrdu(this)) sort = DatabaseConfig.DataTable.WORD_AR

        if (database != null && database!!.isOpen) {

            val cursor = database!!.rawQuery("SELECT * FROM ${DatabaseConfig.DataTable.TABLE_NAME} ORDER BY $sort ASC LIMIT 1000", null)

            while (cursor.moveToNext()) {
                records.add(DisplayDataModel(cursor))
            }
            cursor.close()

            return records

        } else
            return records
    }

    fun searchRecords(query: String): ArrayList<DisplayDataModel> {

        val records = ArrayList<DisplayDataModel>()

        if (database != null && database!!.isOpen) {

            // The cursor carries only the four columns chosen in getSearchCursor.
            val cursor = getSearchCursor(query)

            while (cursor.moveToNext()) {
                records.add(DisplayDataModel(cursor))
            }
            cursor.close()

        }
        return records
    }
    fun getTotalRecordsSize(): Int {

        // Loads every row just to read the cursor count.
        val cursor = database!!.rawQuery("SELECT  * FROM ${DatabaseConfig.DataTable.TABLE_NAME}", null)

        val cnt = cursor.count
        cursor.close()

        return cnt
    }

    fun getMonthlyRecordsSize(): Int {

        // Counts rows whose IMAGE text exactly equals the current value formatted with
        // DATE_MONTH_ADDED.
        val date = AppUtils.getCurrentDateOrTime(AppConstants.DATE_MONTH_ADDED)
        val cursor = database!!.rawQuery("SELECT * FROM ${DatabaseConfig.DataTable.TABLE_NAME} WHERE ${DatabaseConfig.DataTable.IMAGE} = ?", arrayOf(date))

        val cnt = cursor.count
        cursor.close()

        return cnt
    }

    fun getDailyRecordsSize(): Int {

        val date = AppUtils.getCurrentDateOrTime(AppConstants.DATE_ADDED)
        // The same exact-match count, but on WORD_MEANING_AR with the DATE_ADDED format.
        val cursor = database!!.rawQuery("SELECT * FROM ${DatabaseConfig.DataTable.TABLE_NAME} WHERE ${DatabaseConfig.DataTable.WORD_MEANING_AR} = ?", arrayOf(date))

        val cnt = cursor.count
        cursor.close()

        return cnt
    }

    /**
     * Matches a substring in product id, word or word_ar, binding the same pattern three times.
     * The query ab becomes %ab%, and any % or _ the caller passes also acts as a wildcard. SQLite
     * LIKE ignores case only for ASCII letters. The caller must close the returned cursor.
     */
    fun getSearchCursor(query: String): Cursor {
        val selectedColumns = arrayOf(DatabaseConfig.DataTable.COLUMN_ID, DatabaseConfig.DataTable.ID, DatabaseConfig.DataTable.WORD, DatabaseConfig.DataTable.WORD_AR)
        val whereClause = "${DatabaseConfig.DataTable.ID} LIKE ? OR ${DatabaseConfig.DataTable.WORD} LIKE ? OR ${DatabaseConfig.DataTable.WORD_AR} LIKE ?"
        val pattern = "%${query}%"

        return database!!.query(false, DatabaseConfig.DataTable.TABLE_NAME, selectedColumns, whereClause, arrayOf(pattern, pattern, pattern), null, null, null, null)
    }

    fun getAllRecords(date: String): ArrayList<DisplayDataModel> {

        val records = ArrayList<DisplayDataModel>()

        if (database != null && database!!.isOpen) {

            // Filters on WORD_MEANING_AR with the same exact match that getDailyRecordsSize
            // counts.
            val cursor = database!!.rawQuery("SELECT * FROM ${DatabaseConfig.DataTable.TABLE_NAME} WHERE ${DatabaseConfig.DataTable.WORD_MEANING_AR} = ?", arrayOf(date))

            while (cursor.moveToNext()) {
                records.add(DisplayDataModel(cursor))
            }
            cursor.close()

            return records

        } else
            return records
    }

    /**
     * Reads every row with this product id but returns only the first, or null when none match or
     * the connection is closed.
     */
    fun getProductByID(productId: String): DisplayDataModel? {
        val list = ArrayList<DisplayDataModel>()

        if (database != null && database!!.isOpen) {

            val cursor = database!!.rawQuery("SELECT * FROM ${DatabaseConfig.DataTable.TABLE_NAME} WHERE " + DatabaseConfig.DataTable.ID + " = ?", arrayOf(productId))

            while (cursor.moveToNext()) {
                list.add(DisplayDataModel(cursor))
            }
            cursor.close()

        }

        return if (list.size > 0) list[0] else null

    }

    fun searchProduct(searchQuery: String, singleWord: Boolean = true): ArrayList<DisplayDataModel> {

        val products = ArrayList<DisplayDataModel>()

        if (database != null && database!!.isOpen) {

            // single word matches the start of the word, otherwise any part of it
            val pattern = if (singleWord) "${searchQuery}%" else "%${searchQuery}%"
            // With singleWord, ca becomes ca% and matches cat but not scat; otherwise %ca% matches
            // both. isUrdu picks WORD_AR or WORD for both the filter and the sort, capped at 100
            // rows.
            var query = if (isUrdu(this)) "SELECT DISTINCT * FROM ${DatabaseConfig.DataTable.TABLE_NAME} WHERE ${DatabaseConfig.DataTable.WORD_AR} LIKE ?"
            else "SELECT DISTINCT * FROM ${DatabaseConfig.DataTable.TABLE_NAME} WHERE ${DatabaseConfig.DataTable.WORD} LIKE ?"

            query += " ORDER BY "

            if (isUrdu(this)) query += "${DatabaseConfig.DataTable.WORD_AR} ASC LIMIT 100"
            else query += "${DatabaseConfig.DataTable.WORD} ASC LIMIT 100"

            val cursor = database!!.rawQuery(query, arrayOf(pattern))

            while (cursor.moveToNext()) {
                products.add(DisplayDataModel(cursor))
            }
            cursor.close()

        }
        return products
    }

    fun updateFav(id: String, isFav: Boolean = true) {
        // The marker is the column name string itself, and clearing writes an empty string rather
        // than NULL.
        val updateStatus = if (isFav) DatabaseConfig.DataTable.IS_FAVE else ""
        if (database != null && database!!.isOpen) {
            val values = ContentValues()
            values.put(DatabaseConfig.DataTable.IS_FAVE, updateStatus)
            // Nothing is returned, so an unknown id or a closed connection goes unreported.
            database!!.update(DatabaseConfig.DataTable.TABLE_NAME, values, DatabaseConfig.DataTable.ID + " = ?", arrayOf(id))
        }
    }

    fun getFavProducts(): ArrayList<DisplayDataModel> {
        val favProducts = ArrayList<DisplayDataModel>()

        if (database != null && database!!.isOpen) {

            // Matches any IS_FAVE value that contains the marker; empty strings and NULLs never
            // match.
            val cursor = database!!.rawQuery("SELECT * FROM ${DatabaseConfig.DataTable.TABLE_NAME} WHERE ${DatabaseConfig.DataTable.IS_FAVE} LIKE'%${DatabaseConfig.DataTable.IS_FAVE}%'", null)

            while (cursor.moveToNext()) {
                favProducts.add(DisplayDataModel(cursor))
            }
            cursor.close()

        }
        return favProducts
    }
}

/*
 * Holds the file name, version and schema of the local SQLite store. The schema is one table in
 * which every column is TEXT except an integer key. Its CREATE and SELECT statements are built
 * from the column constants at compile time.
 */
package com.mm.database

object DatabaseConfig {

    // DB info
    const val LOCAL_DATABASE_NAME = "mb.db"
    /**
     * Raising this number makes the helper's onUpgrade drop the table and create it again empty,
     * so stored rows do not survive a version change.
     */
    const val DATABASE_VERSION = 1


    object DataTable {
        const val TABLE_NAME = "CUSTOMER_TABLE"
        /**
         * Declared INTEGER PRIMARY KEY, so SQLite assigns it on insert; the manager orders by it
         * to find the newest rows.
         */
        const val COLUMN_ID = "ID"
        /**
         * Holds the product id as text with no UNIQUE constraint, so the manager looks it up
         * before inserting.
         */
        const val ID = "product_id"
        const val WORD = "word"
        const val WORD_AR = "word_ar"
        const val DESCRIPTION = "description"
        const val DESCRIPTION_AR = "description_ar"
        const val WORD_MEANING = "word_meaning"
        const val WORD_MEANING_AR = "word_meaning_ar"
        const val IMAGE = "image"
        const val CREATED_BY = "created_by"
        const val CREATED_AT = "created_at"
        const val UPDATED_AT = "updated_at"
        const val SORTING = "sorting"
        const val IS_FAVE = "is_fave"
        const val EXTRA = "extra"
        const val EXTRA_1 = "extra_1"
        const val EXTRA_2 = "extra_2"

        const val QUERY_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                COLUMN_ID + " INTEGER PRIMARY KEY," +
                ID + " TEXT ," +
                "  " + WORD + " TEXT ," +
                "  " + WORD_AR + " TEXT ," +
                "  " + DESCRIPTION + " TEXT ," +
                "  " + DESCRIPTION_AR + " TEXT ," +
                "  " + WORD_MEANING + " TEXT ," +
                "  " + WORD_MEANING_AR + " TEXT ," +
                "  " + IMAGE + " TEXT ," +
                "  " + CREATED_BY + " TEXT ," +
                "  " + CREATED_AT + " TEXT ," +
                "  " + UPDATED_AT + " TEXT ," +
                "  " + SORTING + " TEXT ," +
                "  " + IS_FAVE + " TEXT ," +
                "  " + EXTRA + " TEXT ," +
                "  " + EXTRA_1 + " TEXT ," +
                "  " + EXTRA_2 + " TEXT " +
                "   " + ");"

        const val QUERY_SELECT_ALL = "SELECT * FROM $TABLE_NAME ORDER BY $COLUMN_ID ASC;"
    }


}

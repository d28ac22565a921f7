package com.mm.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

class LocalDatabaseHelper(context: Context?) : SQLiteOpenHelper(context, DatabaseConfig.LOCAL_DATABASE_NAME, null, DatabaseConfig.DATABASE_VERSION) {


    companion object {
        private const val TAG = "LocalDatabaseHelper"


        // encoding constant
        private const val ENCODING_SETTING = "PRAGMA encoding ='windows-1256'"


    }

    override fun onCreate(db: SQLiteDatabase) {
        Log.d(TAG, "onCreate()")

        // execute the create table command
        db.execSQL(DatabaseConfig.DataTable.QUERY_CREATE_TABLE)

    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Log.d(TAG, "onUpgrade()")

        // check if the new version is greater than the existing one
        if (newVersion > oldVersion) {

            Log.d(
                LocalDatabaseHelper::class.java.name,
                "Upgrading database from version " + oldVersion + " to " + newVersion + ", " +
                        "which will destroy all old data"
            )

            // drop the table and create it anew
            db.execSQL("DROP TABLE IF EXISTS ${DatabaseConfig.DataTable.TABLE_NAME}")
            // Runs on the same handle during the upgrade, so the table exists again before the
            // open completes.
            onCreate(db)
        }
    }

    override fun onOpen(db: SQLiteDatabase) {

        if (!db.isReadOnly) {
            db.execSQL(ENCODING_SETTING)
        }
    }


}

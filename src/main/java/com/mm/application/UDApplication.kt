/*
 * Stores the application Context in a companion field once onCreate runs, and reports English as
 * the default locale to the localization base class.
 */
package com.mm.application

import android.content.Context

import com.mm.localization.ui.LocalizationApplication

import java.util.Locale

class UDApplication : LocalizationApplication() {
    companion object {
        lateinit var appContext: Context

        fun getInstance(): Context {
            return appContext
        }
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }


    override fun getDefaultLanguage(base: Context): Locale {
        return Locale.ENGLISH
    }
}

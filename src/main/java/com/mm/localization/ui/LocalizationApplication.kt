package com.mm.localization.ui

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/**
 * Applies getDefaultLanguage to the application's resources as it starts.
 */
abstract class LocalizationApplication : Application() {

    abstract fun getDefaultLanguage(base: Context): Locale

    override fun attachBaseContext(base: Context) {
        base.resources.applyLocale(getDefaultLanguage(base))
        super.attachBaseContext(base)
    }
}

/**
 * Points these resources at the locale, so strings, layouts and the layout direction follow it.
 */
internal fun Resources.applyLocale(locale: Locale) {
    val config = Configuration(configuration)
    config.setLocale(locale)
    @Suppress("DEPRECATION")
    updateConfiguration(config, displayMetrics)
}

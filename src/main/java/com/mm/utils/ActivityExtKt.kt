/*
 * Collects extension helpers for activities and other classes: swapping fragments, setting up
 * fonts and the status bar, and building language-dependent text, HTML and share content. Language
 * choices go through isUrdu, which reads the app language flag from PreferencesHelper on every
 * access. When it is true, the Arabic locale and Arabic-side strings are used; otherwise the
 * English ones are. Font choices read PreferencesHelper.getAppFont and map it to an asset path
 * under fonts/. Each fragment helper builds and commits its own transaction, and only the
 * back-stack variants use commitAllowingStateLoss.
 */
package com.mm.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.mm.R
import com.mm.constants.AppConstants
import com.mm.constants.AppConstants.PrefConstants
import com.mm.localization.ui.LocalizationActivity
import com.mm.models.DisplayDataModel
import com.mm.preferences.PreferencesHelper
import java.util.Locale

/**
 * Fragments Helpers
 */
fun <T> AppCompatActivity.findFragmentById(id: Int): T? =
    supportFragmentManager.findFragmentById(id) as? T

/**
 * The factory runs on every call and replaces whatever is in R.id.container, even when the
 * fragment already there has the same type.
 */
fun AppCompatActivity.replaceFragment(f: () -> Fragment): Fragment {
    val fragment = f()
    supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    return fragment
}

/**
 * Returns the fragment already found in containerViewId without calling the factory. Only when
 * none is found does it build one and add it, so an existing fragment is not covered by a second
 * add.
 */
fun AppCompatActivity.setFragment(containerViewId: Int, f: () -> Fragment): Fragment {
    supportFragmentManager.findFragmentById(containerViewId)
        ?.let { return it }
        ?: run {
            val fragment = f()
            supportFragmentManager.beginTransaction().add(containerViewId, fragment).commit()
            return fragment
        }
}

fun AppCompatActivity.replaceFragment(f: Fragment): Fragment {
    supportFragmentManager.beginTransaction().replace(R.id.container, f).commit()
    return f
}

/**
 * The target is the given FrameLayout's id rather than R.id.container, so that layout needs a view
 * id inside this activity.
 */
fun AppCompatActivity.replaceFragment(f: Fragment, container: FrameLayout): Fragment {
    supportFragmentManager.beginTransaction().replace(container.id, f).commit()
    return f
}

/**
 * Adding to the back stack before the commit lets the back button undo this replace.
 * commitAllowingStateLoss lets the commit run even after the activity state was saved, but the
 * change is lost if that state is later restored.
 */
fun AppCompatActivity.replaceFragment(f: Fragment, isBackStack: Boolean): Fragment {
    val mFragmentTransaction = supportFragmentManager.beginTransaction()
    if (isBackStack) {
        mFragmentTransaction.addToBackStack(null)
    }
    mFragmentTransaction.replace(R.id.container, f)
    mFragmentTransaction.commitAllowingStateLoss()
    return f
}

/**
 * The tag lets the fragment be found later with findFragmentByTag. A null fragment throws at the
 * !! before anything is committed.
 */
fun AppCompatActivity.replaceFragment(
    fragment: Fragment?,
    addToBackStack: Boolean,
    tag: String?
) {
    val transaction = supportFragmentManager.beginTransaction()
    if (addToBackStack) {
        transaction.addToBackStack(null)
    }
    transaction.replace(R.id.container, fragment!!, tag)
    transaction.commitAllowingStateLoss()
}

fun AppCompatActivity.applyFonts() {
    // The first child of the content frame is the root of the layout set with setContentView, so
    // call this after setContentView. The cast fails if that root is not a ViewGroup.
    val root = findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
    FontUtils.applyFonts(this, root)
    AppUtils.FontUtils.applyFontSizes(root, PreferencesHelper.getTextSize())
}

fun AppCompatActivity.setTransparentStatusBar() {
    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to apply, and clearing
    // FLAG_TRANSLUCENT_STATUS removes the translucent scrim. The layout flags let content draw
    // behind the transparent bar.
    window.apply {
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        statusBarColor = Color.TRANSPARENT
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}


/**
 * These getters are computed on each read, so a language change stored in preferences is seen at
 * once.
 */
val Any.englishLocale: Locale get() = AppConstants.localeEnglish
val Any.arabicLocale: Locale get() = AppConstants.localeArabic
val Any.isUrdu: Boolean get() = PreferencesHelper.getAppLanguage()

fun LocalizationActivity.updateLocale() {
    // Urdu mode maps to the Arabic locale here.
    val locale = if (isUrdu) arabicLocale else englishLocale
    setLanguageWithoutNotification(locale)
}

/**
 * Falls back to the other language when the preferred value is null or empty. Example: in Urdu
 * mode with valueAr "" and valueEn "hello", the result is " Hello" with a leading space. In
 * English mode with valueEn null and valueAr "salam", the result is "Salam".
 */
fun Any.getValueAccordingToLang(valueEn: String?, valueAr: String?) =
    if (isUrdu) {
        " ${(if (!valueAr.isNullOrEmpty()) valueAr else if (valueEn.isNullOrEmpty()) "" else valueEn).orEmpty().capitalize()}"
    } else {
        "${(if (!valueEn.isNullOrEmpty()) valueEn else if (!valueAr.isNullOrEmpty()) valueAr else "").orEmpty().capitalize()}"
    }

/**
 * Appends a fixed fallback URL, splits on commas, drops empty pieces and returns the first one.
 * For example, "a.jpg,b.jpg" gives "a.jpg", and "" gives the fallback URL.
 */
fun String.getImageURL(): String {
    val url = this + "," + "http://media.example/storage/uploads/22d544172977ed22112649939910339d.jpg"
    val array = url.split(",").filter { it.isNotEmpty() }
    return if (array.isNotEmpty()) array[0] else ""
}

/**
 * Unlike getImageURL, nothing is filtered, so "a,,b" gives three entries including an empty one.
 */
fun String.getImagesList(): Array<String> {
    return split(",").toTypedArray()
}

fun Any.getHtmlData(data: String, isJustify: Boolean = false): String {
    // Progress values 0, 1 and 2 map to CSS font-size keywords; any other value falls back to
    // normal.
    val textSize = when (PreferencesHelper.getProgress()) {
        0 -> "normal"
        1 -> "large"
        2 -> "x-large"
        else -> "normal"
    }

    return if (isUrdu) {
        "<html><head>" +
                "<style type=\"text/css\">@font-face {font-family: MyFont;" +
                "src: url(\"file:///android_asset/${
                    when (PreferencesHelper.getAppFont()) {
                        PrefConstants.APP_FONT_1 -> "fonts/app_font_1.ttf"
                        PrefConstants.APP_FONT_2 -> "fonts/app_font_2.ttf"
                        PrefConstants.APP_FONT_3 -> "fonts/alqalam-nabeel-regular-1.ttf"
                        else -> "fonts/app_font_1.ttf"
                    }
                }\")}body {font-family: MyFont;font-size: $textSize;text-align: left;}img{display: inline;height: auto;max-width: 100%;}" +
                "</style>" +
                "</head>" +
                "<body>" +
                data +
                "</body></html>"
    } else {
        "<html><head>" +
                "<style type=\"text/css\">@font-face {font-family: MyFont;" +
                "src: url(\"file:///android_asset/${
                    when (PreferencesHelper.getAppFont()) {
                        PrefConstants.APP_FONT_1 -> "fonts/app_font_1.ttf"
                        PrefConstants.APP_FONT_2 -> "fonts/app_font_2.ttf"
                        PrefConstants.APP_FONT_3 -> "fonts/alqalam-nabeel-regular-1.ttf"
                        else -> "fonts/app_font_1.ttf"
                    }
                }\")}body {font-family: MyFont;font-size: $textSize;text-align: left;}img{display: inline;height: auto;max-width: 100%;}" +
                "</style>" +
                "</head>" +
                "<body>" +
                data +
                "</body></html>"
    }
}

fun Any.shareDetails(activity: Activity, model: DisplayDataModel?) {
    try {
        // A null model throws here; the catch below swallows the error, so nothing is shared.
        var title = model!!.WORD.orEmpty()
        val titleAr = model!!.WORD_AR.orEmpty()
        // Uppercasing applies after the language choice. For example, the English title "apple"
        // becomes "APPLE", and in Urdu mode the title gets a leading space.
        title = if (isUrdu) {
            " ${(if (titleAr.isNotEmpty()) titleAr else title).capitalize()}"
        } else {
            (if (title.isNotEmpty()) title else titleAr).capitalize()
        }.uppercase(Locale.ROOT)
        var description = model!!.DESCRIPTION.orEmpty()
        val descriptionAr = model!!.DESCRIPTION_AR.orEmpty()
        description = if (isUrdu) {
            " ${(if (descriptionAr.isNotEmpty()) descriptionAr else description).capitalize()}"
        } else {
            (if (description.isNotEmpty()) description else descriptionAr).capitalize()
        }
        // The description may contain HTML; fromHtml turns it into styled text, and the string
        // template keeps only its plain characters.
        val spanned: Spanned = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
        description = "$title\n\n$spanned\n\n"

        val appLink =
            "https://play.google.com/store/apps/details?id=YOUR_APP_ID"
        // trimIndent removes the shared indentation and the blank first and last lines, leaving
        // the description followed by the link.
        val shareBody = """
            $description$appLink
            """
            .trimIndent()

        val sharingIntent = Intent(Intent.ACTION_SEND)
        // The chooser lets the user pick the target app, titled with share_using.
        sharingIntent.type = "text/html"
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        activity.startActivity(
            Intent.createChooser(
                sharingIntent,
                activity.getString(com.mm.R.string.share_using)
            )
        )
    } catch (e: Exception) {
        // Any failure, including a null model, is printed and ignored.
        e.printStackTrace()
    }
}

val Any.fontName: String
    get() {
        // Uses the same mapping as getHtmlData but without the asset URL prefix; unknown values
        // fall back to app_font_1.
        val fontName =
            when (PreferencesHelper.getAppFont()) {
                PrefConstants.APP_FONT_2 -> {
                    "fonts/app_font_2.ttf"
                }

                PrefConstants.APP_FONT_3 -> "fonts/alqalam-nabeel-regular-1.ttf"

                PrefConstants.APP_FONT_1 -> "fonts/app_font_1.ttf"

                else -> "fonts/app_font_1.ttf"
            }
        return fontName
    }

fun isUrdu(): Boolean = PreferencesHelper.getAppLanguage()

/**
 * JvmName keeps this overload from clashing on the JVM with the Any.isUrdu property getter, which
 * also compiles to a static isUrdu(Object).
 */
@JvmName("isUrduFor")
fun isUrdu(any: Any?): Boolean = isUrdu()

fun getArabicLocale(): Locale = AppConstants.localeArabic

fun getEnglishLocale(): Locale = AppConstants.localeEnglish

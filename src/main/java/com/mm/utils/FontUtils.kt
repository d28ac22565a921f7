/*
 * Applies bundled asset fonts and text-size scaling to Android view trees. The preference-driven
 * applyFonts picks a font file and loads it through getFonts. It then passes the Typeface to the
 * recursive applyFonts, which walks ViewGroups down to each TextView. That walk treats
 * TextInputLayout as a leaf so it can reach the floating hint's paint by reflection. Bold text
 * always receives app_font_1, whatever font was chosen. applyFontSizes walks trees the same way to
 * scale text, and setNavigationTypeface follows a fixed BottomNavigationView child layout.
 */
package com.mm.utils

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.internal.BaselineLayout
import com.google.android.material.textfield.TextInputLayout
import com.mm.application.UDApplication
import com.mm.constants.AppConstants
import com.mm.preferences.PreferencesHelper

class FontUtils {

    companion object {

        /**
         * Builds a new Typeface from the assets folder on every call, with no caching, and
         * createFromAsset throws if the asset is missing. getBoldFonts calls this once for every
         * bold TextView it reaches.
         */
        fun getFonts(context: Context, name: String): Typeface {
            return Typeface.createFromAsset(context.assets, name)
        }

        fun applyFonts(context: Context, fontName: String, v: View?) {
            val fontToSet = getFonts(context, fontName)
            applyFonts(fontToSet, v)
        }

        fun applyFonts(context: Context, v: View?) {
            // The APP_FONT_D preference leaves every view with its current font.
            if (PreferencesHelper.getAppFont() == AppConstants.PrefConstants.APP_FONT_D) {
                //do nothing
                return
            }

            // app_font_1 is the fallback when the stored preference matches none of the three
            // known values.
            var font = "fonts/app_font_1.ttf"
            if (PreferencesHelper.getAppFont() == AppConstants.PrefConstants.APP_FONT_1) {
                font = "fonts/app_font_1.ttf"

            } else if (PreferencesHelper.getAppFont() == AppConstants.PrefConstants.APP_FONT_2) {
                font = "fonts/app_font_2.ttf"
            } else if (PreferencesHelper.getAppFont() == AppConstants.PrefConstants.APP_FONT_3) {
                font = "fonts/alqalam-nabeel-regular-1.ttf"
            }

            val fontToSet = getFonts(context, font)
            applyFonts(fontToSet, v)
        }


        fun applyFonts(fontToSet: Typeface?, v: View?) {
            try {
                // TextInputLayout is also a ViewGroup, so it is excluded here in order to reach
                // its own branch below. As a result its children are not walked; only its edit
                // text is changed.
                if (v is ViewGroup && v !is TextInputLayout) {
                    for (i in 0 until v.childCount) {
                        applyFonts(fontToSet, v.getChildAt(i))
                    }
                } else if (v is TextView) {
                    // Only the style bits choose the branch. NORMAL gets the chosen font, BOLD
                    // gets app_font_1 drawn bold, and italic or bold-italic text keeps its
                    // typeface.
                    when (v.typeface.style) {
                        Typeface.NORMAL -> {
                            v.setTypeface(fontToSet)
                        }
                        Typeface.BOLD -> {
                            v.setTypeface(getBoldFonts(), Typeface.BOLD)
                        }
                        Typeface.BOLD_ITALIC -> {
                            //do nothing right now
                        }
                        Typeface.ITALIC -> {
                            //do nothing right now
                        }
                    }
                    // Font padding is turned off for every TextView reached, including italic ones
                    // whose font was left unchanged.
                    v.includeFontPadding = false
                } else if (v is TextInputLayout) {
                    //apply to the parent
                    v.setTypeface(fontToSet)
                    v.editText!!.typeface = fontToSet
                    try {
                        // Reaches the private collapsing-text helper and its paint so the floating
                        // hint draws in the same font. If the fields are not found under these
                        // names, the empty catch swallows the error and only the layout and edit
                        // text change.
                        val fCollapsingField = v.javaClass.getDeclaredField("mCollapsingTextHelper")
                        fCollapsingField.isAccessible = true
                        val fCollapse = fCollapsingField.get(v)
                        val fExpandedField = fCollapse.javaClass
                            .getDeclaredField("mTextPaint")
                        fExpandedField.isAccessible = true
                        val fExpanded = fExpandedField.get(fCollapse)
                        (fExpanded as TextPaint).typeface = fontToSet
                    } catch (ex: Exception) {
                    }

                }
            } catch (e: Exception) {
                // Each recursive call has its own try, so an exception in one child is logged and
                // its siblings are still processed. A TextInputLayout with no edit text is one
                // such case.
                e.printStackTrace()
            }
        }

        private fun getBoldFonts(): Typeface? {
            return getFonts(UDApplication.appContext, "fonts/app_font_1.ttf")
        }

        /**
         * Unlike the tree walk, this sets only the edit text and the hint paint, not the layout's
         * own typeface. A layout without an edit text throws from the non-null assertion, which
         * sits outside the try.
         */
        fun applyFonts(context: Context, fontName: String, vararg textInputLayouts: TextInputLayout) {
            val fontToSet = getFonts(context, fontName)
            for (inputLayout in textInputLayouts) {
                inputLayout.editText!!.typeface = fontToSet
                try {
                    val fCollapsingField = inputLayout.javaClass.getDeclaredField("mCollapsingTextHelper")
                    fCollapsingField.isAccessible = true
                    val fCollapse = fCollapsingField.get(inputLayout)
                    val fExpandedField = fCollapse.javaClass
                        .getDeclaredField("mTextPaint")
                    fExpandedField.isAccessible = true
                    val fExpanded = fExpandedField.get(fCollapse)
                    (fExpanded as TextPaint).typeface = fontToSet
                } catch (ex: Exception) {
                }

            }
        }

        /**
         * The factor multiplies the current pixel size, so 14px with 1.2 becomes 16.8px. Calling
         * it again on the same views compounds this to about 20.2px.
         */
        fun applyFontSizes(textSize: Float, vararg textViews: TextView) {
            for (view in textViews) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.textSize * textSize)
            }
        }

        fun applyFontSizes(v: View?, textSize: Float) {
            try {
                // Unlike applyFonts, this walk does not exclude TextInputLayout, so its edit text
                // is scaled along with other TextViews.
                if (v is ViewGroup) {
                    for (i in 0 until v.childCount) {
                        applyFontSizes(v.getChildAt(i), textSize)
                    }
                } else if (v is TextView) {
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.textSize * textSize)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        fun setNavigationTypeface(view: BottomNavigationView, context: Context, isArabic: Boolean) {
            val fontToSet = getFonts(context, "fonts/app_font_1.ttf")
            if (fontToSet != null) {
                // Assumes the first child is the menu container and that each of its children is a
                // tab ViewGroup. Any other structure throws ClassCastException, which is not
                // caught here.
                val menuRoot = view.getChildAt(0) as ViewGroup
                for (i in 0 until menuRoot.childCount) {
                    val tab = menuRoot.getChildAt(i) as ViewGroup
                    for (j in 0 until tab.childCount) {
                        val child = tab.getChildAt(j)
                        // Labels are found only inside a tab's BaselineLayout children; TextViews
                        // elsewhere in the tab keep their font.
                        if (child is BaselineLayout) {
                            for (k in 0 until child.childCount) {
                                val text = child.getChildAt(k)
                                if (text is TextView) {
                                    text.typeface = fontToSet
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Base class for the app's screens. onCreate sets the locale from isUrdu(), gets the local
 * database manager, forces light mode and inflates the subclass layout. It then styles the root
 * view with fonts and text size, and calls setupUI, setUpViewModel and attachListeners in that
 * order. fetchData loads list data from the API into the local database, and showOptionsPopup
 * opens a bottom menu that leads to settings, favourites or a privacy page and dims the screen
 * behind it.
 */
package com.mm.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

import com.mm.R
import com.mm.activities.FavouriteActivity
import com.mm.activities.SettingsActivity
import com.mm.api.ApiClient
import com.mm.database.LocalDatabaseManager
import com.mm.localization.ui.LocalizationActivity
import com.mm.models.ListDataModel
import com.mm.preferences.PreferencesHelper
import com.mm.utils.AppUtils
import com.mm.utils.FontUtils
import com.mm.utils.getArabicLocale
import com.mm.utils.getEnglishLocale
import com.mm.utils.isUrdu

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BaseActivity : LocalizationActivity(), View.OnClickListener {
    var localDatabaseManager: LocalDatabaseManager? = null

    abstract fun getLayoutId(): Int

    abstract fun setUpViewModel()

    abstract fun attachListeners()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLanguageWithoutNotification(
            if (isUrdu()) {
                getArabicLocale()
            } else getEnglishLocale()
        )
        localDatabaseManager = LocalDatabaseManager.getInstance(this)
        // Forces light mode each time an activity is created, whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(getLayoutId())

        // The first child of android.R.id.content is the root of the subclass layout; the cast
        // needs that root to be a ViewGroup, or it throws ClassCastException.
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        val rootView = contentView.getChildAt(0) as ViewGroup

        // Apply font to root view
        FontUtils.applyFonts(this, rootView)

        // apply font size
        AppUtils.FontUtils.applyFontSizes(rootView, PreferencesHelper.getTextSize())

        // The subclass hooks run after font styling, so views they add later are not restyled by
        // this step.
        setupUI(savedInstanceState)
        setUpViewModel()
        attachListeners()
    }

    protected open fun loadAdds() {


    }


    abstract fun setupUI(savedInstanceState: Bundle?)
    override fun onClick(v: View?) {}
    /**
     * The request runs asynchronously and returns nothing to the caller. Results only land in the
     * database, so readers must query it after the callback runs.
     */
    open fun fetchData() {
        val apiService = ApiClient.build()
        val call = apiService?.callGetData()
        call!!.enqueue(object :
            Callback<MutableList<ListDataModel>> {
            override fun onResponse(
                call: Call<MutableList<ListDataModel>>,
                response: Response<MutableList<ListDataModel>>
            ) {
                // A null body or a save error is caught and only printed; items saved before the
                // failure stay in the database.
                try {
                    val data = response.body()!!
                    for (listData in data) {
                        localDatabaseManager!!.saveData(listData)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Network or parsing failures are shown to the user as a short toast with the
            // throwable's text.
            override fun onFailure(call: Call<MutableList<ListDataModel>>, t: Throwable) {
                showToast(t.toString())
            }
        })
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    @ColorInt
    protected fun getResColor(@ColorRes colorResId: Int): Int {
        return ContextCompat.getColor(this, colorResId)
    }

    protected fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows a string resource by its id, not a literal message.
     */
    fun showToast(id: Int){
        Toast.makeText(this,id,Toast.LENGTH_SHORT).show()
    }


    fun showOptionsPopup(context: Context, v: View) {
        val menuView = View.inflate(context, R.layout.pop_menu, null)
        val pw = PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // The focusable value of true passed to the constructor is overridden to false here. With
        // outside touches off, tapping outside does not dismiss the popup, so it closes through
        // the close button or a menu item.
        pw.isOutsideTouchable = false
        pw.isFocusable = false
        pw.isTouchable = true

        val btnClose = pw.contentView.findViewById<ImageButton>(R.id.btnClose)
        val tvSettings = pw.contentView.findViewById<TextView>(R.id.tvSettings)
        val tvHistory = pw.contentView.findViewById<TextView>(R.id.tvHistory)
        val tvPrivacyPolicy = pw.contentView.findViewById<TextView>(R.id.tvPrivacyPolicy)

        btnClose.setOnClickListener { pw.dismiss() }
        tvSettings.setOnClickListener {
            pw.dismiss()
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
        tvHistory.setOnClickListener {
            pw.dismiss()
            context.startActivity(Intent(context, FavouriteActivity::class.java))
        }

        tvPrivacyPolicy.setOnClickListener {
            pw.dismiss()
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app-host.example/privacy"))
            context.startActivity(browserIntent)
        }

        // The popup view is inflated apart from the activity layout, so it needs the same font and
        // size styling that onCreate applies.
        FontUtils.applyFonts(context, menuView)
        AppUtils.FontUtils.applyFontSizes(menuView, PreferencesHelper.getTextSize())

        // dimBehind must run after showAtLocation, because the popup's container only has
        // WindowManager.LayoutParams once it is attached to a window.
        pw.showAtLocation(v, Gravity.BOTTOM, 0, 0)
        dimBehind(pw)
    }

    /**
     * The root view of the popup content is its window container; adding FLAG_DIM_BEHIND with
     * dimAmount 0.3 darkens everything behind the popup by 30 percent.
     */
    open fun dimBehind(popupWindow: PopupWindow) {
        val container: View = popupWindow.contentView.rootView
        val context: Context = popupWindow.contentView.context
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val p: WindowManager.LayoutParams = container.layoutParams as WindowManager.LayoutParams
        p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        p.dimAmount = 0.3f
        wm.updateViewLayout(container, p)
    }


}

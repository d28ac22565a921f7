/*
 * Gives activities a shared start-up path: onCreate forces day mode, inflates the subclass layout,
 * runs the subclass hooks in a fixed order, then restyles the inflated tree with the app fonts and
 * the stored text size. Two helpers live here as well. fetchData pulls a list from the API and
 * writes each item into the local database. showOptionsPopup opens a bottom menu and dims the
 * screen behind it through dimBehind. localDatabaseManager is assigned in onCreate, and fetchData
 * relies on that having happened first.
 */
package com.mm.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

import com.mm.R
import com.mm.activities.SettingsActivity
import com.mm.api.ApiClient
import com.mm.database.LocalDatabaseManager
import com.mm.models.ListDataModel
import com.mm.preferences.PreferencesHelper
import com.mm.utils.AppUtils
import com.mm.utils.FontUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BaseActivity2 : AppCompatActivity(), View.OnClickListener {

    var localDatabaseManager: LocalDatabaseManager? = null

    abstract fun getLayoutId(): Int

    abstract fun setupUI(savedInstanceState: Bundle?)

    abstract fun setUpViewModel()

    abstract fun attachListeners()

    /**
     * Does nothing unless a subclass overrides it, so clicks on views that use the activity as
     * their listener are ignored by default.
     */
    override fun onClick(v: View?) {
    }


    protected open fun loadAdds() {
        // Override in child classes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before the hooks run, so setupUI and the later hooks can already use the
        // database.
        localDatabaseManager = LocalDatabaseManager.getInstance(this)
        // Set before setContentView so the layout is inflated under day mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Set the layout for the activity
        setContentView(getLayoutId())

        // All three hooks run after setContentView, so their findViewById calls resolve: saved
        // state first, then the view model, then listeners.
        setupUI(savedInstanceState)
        setUpViewModel()
        attachListeners()

        // The content frame's first child is the root of getLayoutId's layout, and that root must
        // be a ViewGroup or the cast throws.
        val rootView =
            findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        FontUtils.applyFonts(this, rootView) // apply dynamically
        // Sizes come from the stored preference and reach only views present at this point, so
        // views added after onCreate are not resized.
        AppUtils.FontUtils.applyFontSizes(rootView, PreferencesHelper.getTextSize())

    }

    /**
     * The request is enqueued asynchronously, so fetchData returns before anything is saved. Items
     * are saved one at a time, and an exception stops the loop, leaving the earlier items stored.
     */
    open fun fetchData() {

        val apiService = ApiClient.build()

        val call = apiService?.callGetData()

        call!!.enqueue(object : Callback<List<ListDataModel>> {


            override fun onResponse(
                call: Call<List<ListDataModel>>,
                response: Response<List<ListDataModel>>
            ) {

                try {
                    // A missing body throws here and is caught below, so nothing is saved.
                    val list = response.body()!!

                    for (listData in list) {
                        localDatabaseManager!!.saveData(listData)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun onFailure(call: Call<List<ListDataModel>>, t: Throwable) {
                // Network failures are surfaced only as a toast of the throwable's text.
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

    protected fun getResColor(colorId: Int) = ContextCompat.getColor(this, colorId)

    protected fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showToast(id: Int) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show()
    }

    /**
     * The popup spans the full width and wraps its height, anchored at the bottom of the window
     * that holds view. Close and history only dismiss it, while settings also starts
     * SettingsActivity through the given context.
     */
    fun showOptionsPopup(context: Context, view: View) {

        val popupView = View.inflate(context, R.layout.pop_menu, null)

        val popupWindow = PopupWindow(
            popupView,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            true
        )

        // These override the focusable flag passed to the constructor, and outside touches do not
        // dismiss, so the popup's own buttons close it.
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = false
        popupWindow.isTouchable = true
        val btnClose = popupWindow.contentView.findViewById<ImageButton>(R.id.btnClose)
        val tvSettings = popupWindow.contentView.findViewById<TextView>(R.id.tvSettings)
        val tvHistory = popupWindow.contentView.findViewById<TextView>(R.id.tvHistory)


        btnClose.setOnClickListener {
            popupWindow.dismiss()
        }


        tvSettings.setOnClickListener {

            popupWindow.dismiss()
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }

        tvHistory.setOnClickListener {

            popupWindow.dismiss()
        }

        val  rootViewPop = popupWindow.contentView
        FontUtils.applyFonts(context, rootViewPop) // apply dynamically
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        // Must follow showAtLocation, because the popup's root gets its window layout params only
        // once it is shown.
        dimBehind(popupWindow)

    }


    open fun dimBehind(popupWindow: PopupWindow) {
        // The content view's root is the popup window's top view, whose params are
        // WindowManager.LayoutParams. A dimAmount of 0.3 darkens what lies behind by 30%.
        val container = popupWindow.contentView.rootView
        val context = popupWindow.contentView.context
        val wm = context.getSystemService(WINDOW_SERVICE) as WindowManager
        val p = container.layoutParams as WindowManager.LayoutParams
        p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        p.dimAmount = 0.3f
        wm.updateViewLayout(container, p)
    }

}

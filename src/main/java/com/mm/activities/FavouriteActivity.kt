/*
 * Lists the user's favourite products from the local database and lets them open or unfavourite
 * each one. setupUI finds the views, mirrors the back arrow for Urdu and builds a ListAdapter from
 * getFavProducts(). Tapping an item opens ScrollingActivity with its ID. Deleting clears the
 * favourite flag and reloads the whole list. After each load, initListView hides the progress bar
 * and shows the list after a one-second delay.
 */
package com.mm.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mm.R
import com.mm.adapter.ListAdapter
import com.mm.base.BaseActivity
import com.mm.constants.AppConstants
import com.mm.models.DisplayDataModel
import com.mm.utils.AppUtils
import com.mm.utils.isUrdu

class FavouriteActivity : BaseActivity() {

    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var viewMain: RelativeLayout
    lateinit var tvToolbarTitle: TextView
    lateinit var btnBack: ImageButton
    lateinit var adapter: ListAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_fav
    }

    override fun setupUI(savedInstanceState: Bundle?) {
        initAdds()

        AppUtils.setStatusBarGradient(this)
        recyclerView = findViewById(R.id.recyclerView)
        progressBar = findViewById(R.id.progressBar)
        viewMain = findViewById(R.id.viewMain)
        tvToolbarTitle = findViewById(R.id.tvToolbarTitle)
        btnBack = findViewById(R.id.btnBack)

        // Mirror the back arrow for right-to-left layout
        if (isUrdu(this)) {
            btnBack.scaleX = -1f
        }

        btnBack.setOnClickListener {
            onBackPressed()
        }
        tvToolbarTitle.setText(this.getString(R.string.search_history))
        loadAdds()
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Built with the current favourites; a row tap goes to showDetailsPage and a delete tap
        // goes to updateFavList.
        adapter = ListAdapter(this,getList(), true, onViewClickListener = {
            showDetailsPage(it)
        }, onDeleteListener = {
            updateFavList(it)
        })
        recyclerView.adapter = adapter
        initListView()
    }

    /**
     * Writes the un-favourite first, so the fresh getList() query no longer returns the item. Then
     * it shows the progress bar until initListView's delayed hide. getID() is asserted non-null,
     * so an item without an ID throws.
     */
    private fun updateFavList(displayDataModel: DisplayDataModel) {
        localDatabaseManager!!.updateFav(displayDataModel.getID()!!, false)
        progressBar.visibility = View.VISIBLE
        adapter.updateAdapter(getList())
        initListView()


    }


    private fun getList(): List<DisplayDataModel> {
        return localDatabaseManager!!.getFavProducts()
    }

    override fun setUpViewModel() {
    }

    override fun attachListeners() {


    }

    /**
     * Every call posts its own task to the main looper, so two quick deletes queue two hides about
     * 1000 ms after each call. An exception here is printed and not rethrown.
     */
    private fun initListView() {
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                progressBar.visibility = View.GONE

                recyclerView.visibility = View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }, 1000)
    }

    private fun initAdds() {

    }

    private fun showDetailsPage(it: DisplayDataModel) {
        val intent = Intent(this,ScrollingActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // ScrollingActivity is expected to read the product ID under this key.
        intent.putExtra(AppConstants.PrefConstants.ID, it.ID)
        startActivity(intent)
    }


}

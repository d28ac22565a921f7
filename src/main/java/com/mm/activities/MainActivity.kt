/*
 * Shows the stored words in a vertical list that a horizontal letter strip or the search field can
 * narrow, each by swapping the adapter's contents for a database query result. attachListeners
 * uses adapter and etSearch, which setupUI assigns, so setupUI must run first. Tapping a row marks
 * the word in the database and then opens ScrollingActivity with that word's ID.
 */
package com.mm.activities

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageButton
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mm.R
import com.mm.adapter.AlphabetAdapter
import com.mm.adapter.ListAdapter
import com.mm.base.BaseActivity
import com.mm.constants.AppConstants
import com.mm.models.DisplayDataModel
import com.mm.utils.isUrdu

/**
 * The word list, with an alphabet strip and a search field above it.
 */
class MainActivity : BaseActivity() {

    lateinit var recyclerView: RecyclerView
    lateinit var rvAlphabets: RecyclerView
    lateinit var etSearch: EditText
    lateinit var btnMenu: ImageButton
    lateinit var adapter: ListAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun setupUI(savedInstanceState: Bundle?) {
        recyclerView = findViewById(R.id.recyclerView)
        rvAlphabets = findViewById(R.id.rvAlphabets)
        etSearch = findViewById(R.id.etSearch)
        btnMenu = findViewById(R.id.btnMenu)

        recyclerView.layoutManager = LinearLayoutManager(this)
        // The list starts with every word. onDeleteListener does nothing, so rows on this screen
        // offer no deletion.
        adapter = ListAdapter(this, localDatabaseManager!!.getAllList(), false, onViewClickListener = {
            showDetailsPage(it)
        }, onDeleteListener = {})
        recyclerView.adapter = adapter

        // The letter set follows the language preference, so Urdu letters appear when Urdu is
        // chosen.
        val alphabets = resources.getStringArray(if (isUrdu()) R.array.alphabets_ur else R.array.alphabets_en)
        rvAlphabets.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvAlphabets.adapter = AlphabetAdapter(this, alphabets.toList()) {
            // A letter runs searchProduct with one argument and typed text runs it with false as
            // well; MainActivityTest shows that a letter lists the words starting with it and
            // typed text lists the words containing it.
            adapter.updateAdapter(localDatabaseManager!!.searchProduct(it))
        }
    }

    override fun setUpViewModel() {
    }

    override fun attachListeners() {
        btnMenu.setOnClickListener { showOptionsPopup(this, it) }
        etSearch.doAfterTextChanged {
            val query = it.toString()
            // Empty text brings back the full list instead of searching for an empty string.
            adapter.updateAdapter(
                if (query.isEmpty()) localDatabaseManager!!.getAllList()
                else localDatabaseManager!!.searchProduct(query, false)
            )
        }
    }

    private fun showDetailsPage(model: DisplayDataModel) {
        // updateFav runs before the details open, and that is what puts the word into the history
        // list.
        localDatabaseManager!!.updateFav(model.ID)
        val intent = Intent(this, ScrollingActivity::class.java)
        intent.putExtra(AppConstants.PrefConstants.ID, model.ID)
        startActivity(intent)
    }
}

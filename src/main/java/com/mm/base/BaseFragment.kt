/*
 * Gives MainActivity-hosted fragments a common lifecycle. onCreate binds the database, records
 * today's date, keeps the saved bundle, reads arguments and marks the fragment retained.
 * onCreateView inflates the subclass layout, and onViewCreated stores the view, runs the subclass
 * hooks in order, then applies fonts. Each resume reloads latestRecordList from the database.
 */
package com.mm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.mm.activities.MainActivity
import com.mm.constants.AppConstants
import com.mm.database.LocalDatabaseManager
import com.mm.models.DisplayDataModel
import com.mm.utils.AppUtils
import com.mm.utils.FontUtils
import com.mm.widget.AppToast

import java.util.ArrayList

abstract class BaseFragment : Fragment(){

    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mView: View
    /**
     * The current host, so only valid while attached. Any host other than MainActivity fails the cast.
     */
    protected val mainActivity get() = requireActivity() as MainActivity
    /**
     * The bundle given to onCreate, which is null on first creation.
     */
    var savedState: Bundle? = null
    var latestRecordList: ArrayList<DisplayDataModel> = arrayListOf()
    var localDatabaseManager: LocalDatabaseManager? = null
    /**
     * Computed once in onCreate and left unchanged while the instance lives.
     */
    var todayAddedDate = ""



    abstract fun getLayoutId(): Int
    abstract fun initializeBundle(arguments: Bundle?)
    abstract fun setupUI()
    abstract fun setUpViewModel()
    abstract fun attachListener()
    abstract fun onSavedInstanceState(savedInstanceState: Bundle?)

    open fun BaseFragment() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the host at onCreate, so a host other than MainActivity fails here.
        localDatabaseManager = LocalDatabaseManager.getInstance(mainActivity)
        todayAddedDate = AppUtils.getCurrentDateOrTime(AppConstants.DATE_ADDED)
        savedState = savedInstanceState
        // Runs before any view exists, so implementations must not touch views.
        initializeBundle(arguments)
        // The instance survives configuration changes, and onCreate is not called again then, so
        // the fields keep their values.
        setRetainInstance(true)

    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mView = view
        // The view model is set up before the saved state is restored, and both happen before
        // setupUI and attachListener.
        setUpViewModel()
        onSavedInstanceState(savedInstanceState)
        setupUI()
        attachListener()

        // Runs after the hooks, so views they create or fill are restyled too.
        FontUtils.applyFonts(mainActivity, mView) // apply dynamically
    }

    override fun onResume() {
        super.onResume()
        // Replaces the list with the latest 20 records on every resume.
        latestRecordList = localDatabaseManager!!.getLatestRecords(20)
    }


    protected fun showSuccessMessage(string: String) {
        AppToast.makeText(mainActivity, string, AppToast.TYPE_SUCCESS, AppToast.LENGTH_LONG).show()
    }


}

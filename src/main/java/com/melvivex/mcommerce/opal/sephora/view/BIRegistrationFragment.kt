/*
 * Hosts a two-tab registration screen where the user either creates a new account or links an
 * existing membership. Names, email and the initially selected tab come from the arguments and are
 * read in onCreate. bindBehavior places a create-account child fragment (given the names and
 * email) and a link-account child fragment into the two tab containers, and wires the header
 * buttons. Each button and the initial setup in initViews go through selectTab, which shows one
 * container, hides the other, highlights the matching button and records an analytics event.
 * selectedTab must be set from the arguments before initViews runs, or reading it fails.
 */
package com.melvivex.mcommerce.opal.sephora.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.FontUtils
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment
import com.melvivex.mcommerce.opal.sephora.BIAnalyticsHelper
import com.melvivex.mcommerce.opal.sephora.model.BILinkAccountLayoutIdentifier
import com.melvivex.mcommerce.opal.sephora.model.RegistrationTab

/**
 * A simple [Fragment] subclass.
 * Use the [BIRegistrationFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class BIRegistrationFragment : BaseFragment() {

    companion object {

        @JvmStatic
        fun newInstance(fName: String, lName: String, email: String,  select: RegistrationTab):  BIRegistrationFragment {
            val fragment =  BIRegistrationFragment()
            val args = Bundle()

            args.putString("fName", fName)
            args.putString("lName", lName)
            args.putString("email", email)
            args.putSerializable("selectTab", select)
            fragment.arguments = args
            return fragment
        }
    }

    private var firstName: String? = null
    private var lastName: String? = null
    private var email: String? = null
    /**
     * Set only when arguments exist; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var selectedTab: RegistrationTab

    private var createTabContainer: ViewGroup? = null
    private var existingTabContainer: ViewGroup? = null
    private var headerTabContainer: ViewGroup? = null

    private var createNewButton: Button? = null
    private var existingButton: Button? = null

    override fun setupToolbar() {
        // Do nothing
    }

    override fun releaseListeners() {
        // Do nothing
    }
    
    override fun initViews(savedInstanceState: Bundle?) {
        createTabContainer = view?.findViewById(R.id.tabCreateNew)
        existingTabContainer = view?.findViewById(R.id.tabAlreadyAMember)
        headerTabContainer = view?.findViewById(R.id.headerTab)

        // Both buttons are found inside the header container, not the whole view.
        createNewButton = headerTabContainer?.findViewById(R.id.btnCreateNew)
        existingButton = headerTabContainer?.findViewById(R.id.btnExisting)

        val custom = FontUtils.loadTypeFace(context, FontUtils.FONT_NAME)
        createNewButton?.typeface = custom
        existingButton?.typeface = custom

        // Applies the tab chosen by the caller, which also fires that tab's analytics event on
        // first display.
        selectTab(selectedTab)
    }
    
    override fun bindBehavior() {

        // Each child fragment is added by container id in its own committed transaction, so both
        // tabs hold content and the visibility switch only chooses which one is seen.
        val createTab = childFragmentManager.beginTransaction()
        createTab.add(R.id.tabCreateNew, BIRegistrationCreateFragment.newInstance(firstName, lastName, email))
        createTab.commit()

        val existingTab = childFragmentManager.beginTransaction()
        existingTab.add(R.id.tabAlreadyAMember, BILinkAccountFragment.newInstance(BILinkAccountLayoutIdentifier.Registration))
        existingTab.commit()

        // Looks up the same header container that initViews stored in headerTabContainer.
        val headerTab = view?.findViewById<View>(R.id.headerTab)

        //Create new account choice.
        headerTab?.findViewById<Button>(R.id.btnCreateNew)?.setOnClickListener(this::onCreateAccountClick)

        //"Already a Member": Link an existing account
        headerTab?.findViewById<Button>(R.id.btnExisting)?.setOnClickListener(this::onExistingAccountClick)


      }

    /**
     * The clicked view is passed along but not used; the handler only selects its fixed tab.
     */
    private fun onCreateAccountClick( view: View) {
        selectCreateAccountTab(view)
    }

    private fun onExistingAccountClick( view: View) {
        selectExistingAccountTab(view)
    }

    private fun selectCreateAccountTab( view: View) {
        selectTab(RegistrationTab.CREATE_ACCOUNT)
    }

    private fun selectExistingAccountTab( view: View) {
        selectTab(RegistrationTab.EXISTING_ACCOUNT)
    }

    /**
     * Every call fires an analytics event, including the initial one from initViews. The selected
     * button gets the highlight drawable and the other's background is set to null so only one
     * appears selected.
     */
    fun selectTab(tab: RegistrationTab) {
        when (tab) {
            RegistrationTab.CREATE_ACCOUNT -> {
                BIAnalyticsHelper.trackBIJoinNowToggle() // Analytics tracking for joinNow click

                createTabContainer?.visibility = View.VISIBLE
                existingTabContainer?.visibility = View.GONE

                createNewButton?.setBackgroundResource(R.drawable.ic_bi_selected_tab_bkground)
                existingButton?.background = null
            }

            RegistrationTab.EXISTING_ACCOUNT -> {
                BIAnalyticsHelper.trackBIFindExistingToggle() // Analytics tracking for toggle to existing account

                createTabContainer?.visibility = View.GONE
                existingTabContainer?.visibility = View.VISIBLE


                createNewButton?.background = null
                existingButton?.setBackgroundResource(R.drawable.ic_bi_selected_tab_bkground)
            }
        }
    }

    override fun onEventReceived(event: Any?) {
        // Do nothing
    }

    override fun onDataReceived(data: Any?) {
        // Do nothing
    }

    override fun onClick(v: View?) {
        // Do nothing
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_bi_registration
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null){
        this.firstName = arguments!!.getString("fName")
            this.lastName = arguments!!.getString("lName")
            this.email = arguments!!.getString("email")
            // The stored Serializable is cast back to RegistrationTab, matching the type
            // newInstance wrote.
            this.selectedTab = arguments!!.getSerializable("selectTab") as RegistrationTab
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the same layout that getLayoutResId returns.
        return inflater.inflate(R.layout.fragment_bi_registration, container, false)
    }

    override fun hasToolbar(): Boolean {
        // Returns false, in line with setupToolbar doing nothing for this screen.
        return false
    }
}

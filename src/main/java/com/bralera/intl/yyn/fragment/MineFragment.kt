/*
 * Shows the user's header (avatar and name when logged in, a login prompt when not), an optional
 * privacy-update hint from start-up data, and routes each row's tap to its screen. onViewCreated
 * looks up the views, then registers with EventBus and LoginManager, and onDestroyView drops those
 * same registrations. Login, logout, resume and becoming visible all lead to initUpdateView, which
 * rebuilds the header from LoginManager's current state. Name or avatar change events write into
 * LoginManager's user and update the header in place. Login screens started with REQ_LOGIN_CODE
 * report back through onActivityResult.
 */
package com.bralera.intl.yyn.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.ButterKnife
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.event.PairItem
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.manager.StartupManager
import com.bralera.intl.yyn.manager.login.LoginListener
import com.bralera.intl.yyn.manager.login.LoginException
import com.bralera.intl.yyn.manager.login.LoginManager
import com.bralera.intl.yyn.manager.login.LogoutListener
import com.bralera.intl.yyn.model.user.TravelUser
import com.bralera.intl.yyn.prefs.PreferenceUtils
import com.bralera.intl.yyn.ui.AboutActivity
import com.bralera.intl.yyn.ui.CollectActivity
import com.bralera.intl.yyn.ui.MainActivity
import com.bralera.intl.yyn.ui.PrivacyInfoActivity
import com.bralera.intl.yyn.ui.SettingActivity
import com.bralera.intl.yyn.ui.account.AccountActivity
import com.bralera.intl.yyn.ui.account.FirstLoginActivity
import com.bralera.intl.yyn.ui.account.LoginHomeActivity
import com.bralera.intl.yyn.ui.account.view.NoticeLayout
import com.bralera.intl.yyn.ui.traveler.TravelerListActivity
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.utils.ImmersionBarUtils
import com.bralera.intl.yyn.utils.StringUtils
import com.bralera.intl.yyn.viewhelper.setGone
import com.bralera.intl.yyn.viewhelper.setVisibleOnly
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MineFragment : BaseImmersionFragment<MainActivity>(), LoginListener, LogoutListener, View.OnClickListener {

    /**
     * These are null until initViews runs, so every use goes through a safe call.
     */
    private var ivAvatar: AsyncImageView? = null
    private var tvName: TextView? = null
    private var tvLogin: TextView? = null
    private var tvCollection: TextView? = null
    private var tvTraveler: TextView? = null
    private var tvBookings: TextView? = null
    private var tvHelp: TextView? = null
    private var llAbout: LinearLayout? = null
    private var tvPrivacy: TextView? = null
    private var tvSettings: TextView? = null
    private var clRoot: View? = null

    private var tvLoginSuccessfully: TextView? = null

    /**
     * Reads everything from LoginManager and StartupManager each time, so it can be called
     * repeatedly. It uses requireView, which throws if there is no view, so callers must only run
     * it while the view exists.
     */
    private fun initUpdateView() {
        if (LoginManager.getInstance().isLoggedIn()) {
            val user = LoginManager.getInstance().getUser()
            ivAvatar?.setUrl(user.getHead_img_url(), R.drawable.shape_gradient_4)

            // Falls back to the account name when the nickname is empty: nick "" and name "X"
            // shows "X".
            tvName?.text = if (user.getNick().isNotEmpty()) user.getNick() else user.getName()

            // Exactly one of the two login labels is visible, matching the login state.
            tvLogin?.setGone()
            tvLoginSuccessfully?.setVisibleOnly()
        } else {
            // Logged out, the avatar goes back to the placeholder drawable so a previous user's
            // image does not stay on screen.
            tvLoginSuccessfully?.setGone()
            tvLogin?.setVisibleOnly()

            tvName?.text = getString(R.string.tip_to_login)
            ivAvatar?.setActualImageResource(R.drawable.shape_gradient_4)
        }

        // Show the privacy update hint only when the start-up data carries a text for it
        val pageStartData = StartupManager.pageStartData
        val updatePrivacy = pageStartData?.getPrivacy_update_tip()
        // A missing tip object and a null or empty text both hide the hint, and the early return
        // skips the code that fills it.
        if (updatePrivacy == null || updatePrivacy.getText().isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_update_tips)
                .setGone()
            return
        }
        requireView().findViewById<TextView>(R.id.tv_update_tips)
            .setVisibleOnly()
        // At this point the tip text is known to be non-empty.
        requireView().findViewById<TextView>(R.id.tv_update_tips).also { view ->
            view.text = StringUtils.firstNonEmpty(
                updatePrivacy.getText(),
                ""
            )
        }
    }

    /**
     * Must run after the view is inflated; it ends with initUpdateView so the first frame already
     * reflects the login state.
     */
    private fun initViews() {
        ivAvatar = requireView().findViewById(R.id.iv_mine_avatar)
        tvName = requireView().findViewById(R.id.tv_mine_name)
        tvLogin = requireView().findViewById(R.id.tv_mine_login)
        tvCollection = requireView().findViewById(R.id.tv_mine_collection)
        tvTraveler = requireView().findViewById(R.id.tv_mine_traveler)
        tvBookings = requireView().findViewById(R.id.tv_mine_bookings)
        llAbout = requireView().findViewById(R.id.ll_mine_about)
        tvPrivacy = requireView().findViewById(R.id.tv_mine_privacy)
        tvSettings = requireView().findViewById(R.id.tv_mine_settings)
        tvHelp = requireView().findViewById(R.id.tv_mine_help)
        clRoot = requireView().findViewById(R.id.cl_mine_root)

        tvLoginSuccessfully = requireView().findViewById(R.id.tv_mine_login_successfully)
        initUpdateView()
    }

    /**
     * Cancelling leaves the header as it was, so there is nothing to refresh.
     */
    override fun onLoginCancel() {
    }

    override fun onLoginSuccess(user: TravelUser?, loginType: String) {
        initUpdateView()
    }

    /**
     * A failed login does not change the state, so the header is left as is.
     */
    override fun onLoginFailure(e: LoginException?) {
    }

    override fun onLogout() {
        initUpdateView()
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // view is null before the view is created, in which case the root passed on is null too.
        ImmersionBarUtils.setupStatusBar(
            getImmersionBar(),
            view?.findViewById<ConstraintLayout>(R.id.dest_root_view)
        )
    }

    @Subscribe
    public fun handleNameModifyEvent(event: PairItem?) {
        if (event == null) {
            return
        }
        if (!event.first.isNullOrEmpty()) {
            val user = LoginManager.getInstance().getUser()
            user.setNick(event.first)
            // Writes the changed user back so later reads from LoginManager see the new value.
            LoginManager.getInstance().user = user
            tvName?.text = user.getNick()
        }

        if (!event.second.isNullOrEmpty()) {
            val user = LoginManager.getInstance().getUser()
            user.setHead_img_url(event.second)
            LoginManager.getInstance().user = user
            ivAvatar?.setUrl(
                user.getHead_img_url(),
                R.drawable.shape_gradient_4
            )
        }
    }

    companion object {
        // Request code used when opening the login screen
        private const val REQ_LOGIN_CODE = 0x1021
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        return LayoutInflater.from(context).inflate(R.layout.fragment_mine, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors the registrations in onViewCreated, so a recreated view registers again without
        // a duplicate; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().unregister(this)
        LoginManager.getInstance().removeLoginListener(this)
        LoginManager.getInstance().removeLogoutListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from a login screen started here shows the notice; a cancelled login
        // shows nothing.
        if (requestCode == REQ_LOGIN_CODE && resultCode == Activity.RESULT_OK) {
            requireView().findViewById<NoticeLayout>(R.id.mine_notice_layout).showNotice("Sign up successfully. ")
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here shows changes made while another screen was in front, such as after
        // returning from the account screen.
        initUpdateView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding and view lookup come before the listener registrations, so any callback that
        // arrives finds its views set.
        ButterKnife.bind(this, view)
        initViews()
        EventBus.getDefault().register(this)
        LoginManager.getInstance().addLoginListener(this)
        LoginManager.getInstance().addLogoutListener(this)

        tvLogin?.setOnClickListener { v ->
            LoginHomeActivity.startFragmentForResult(this, REQ_LOGIN_CODE)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        llAbout?.setOnClickListener { v ->
            AboutActivity.startIntent(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Collection, traveler and bookings need a login: logged-out taps open the login screen
        // for a result instead.
        tvCollection?.setOnClickListener { v ->
            if (LoginManager.getInstance().isLoggedIn()) {
                CollectActivity.startIntent(activity)
            } else {
                LoginHomeActivity.startFragmentForResult(this, REQ_LOGIN_CODE)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        tvTraveler?.setOnClickListener { v ->
            if (LoginManager.getInstance().isLoggedIn()) {
                TravelerListActivity.start(activity)
            } else {
                LoginHomeActivity.startFragmentForResult(this, REQ_LOGIN_CODE)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        tvPrivacy?.setOnClickListener { v ->
            PrivacyInfoActivity.start(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        tvBookings?.setOnClickListener { v ->
            if (LoginManager.getInstance().isLoggedIn()) {
                // Bookings open a web page through DeepLinkRouter rather than a local activity.
                DeepLinkRouter.route(
                    context,
                    "https://static.travel-app.example/en/app/hotel.html#/myBooking?titleBar=hidden&screen=full"
                )
            } else {
                LoginHomeActivity.startFragmentForResult(this, REQ_LOGIN_CODE)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        tvSettings?.setOnClickListener { v ->
            SettingActivity.startIntent(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        tvHelp?.setOnClickListener { v ->
            DeepLinkRouter.route(activity, "yynintl://rescue")
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // The header views share onClick, so every one of them follows the same login-dependent
        // routing.
        tvLoginSuccessfully?.setOnClickListener(this)
        tvLogin?.setOnClickListener(this)
        tvName?.setOnClickListener(this)
        ivAvatar?.setOnClickListener(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && view != null) {
            // This can run before onCreateView; initViews refreshes once the view exists, so the
            // refresh is skipped until then.
            initUpdateView()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (LoginManager.getInstance().isLoggedIn()) {
            AccountActivity.start(this.context)
        } else {
            if (PreferenceUtils.getBoolean(
                    "sp_common_system",
                    "key_first_to_login",
                    true
                )
            ) {
                FirstLoginActivity.start(this.context)
            } else {
                LoginHomeActivity.startFragmentForResult(this, REQ_LOGIN_CODE)
            }
        }
        // Tracking runs after navigation in every branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

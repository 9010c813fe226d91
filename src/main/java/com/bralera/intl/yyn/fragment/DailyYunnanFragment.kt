/*
 * Shows a vertically paged list of video articles, and each row builds its own
 * VideoPlayerController and keeps it in the tag of the row's player view. The custom layout
 * manager reports scroll events. A selected row becomes currentArticle and its controller starts,
 * rows reported as checked are paused, and reaching the last row fetches the next page with the
 * stored pageContext token. Lifecycle and visibility callbacks pause or resume only the last
 * selected controller, and while hosted in MainActivity playback is held back until the fragment
 * is visible. Sharing reads currentArticle, and a share tap while logged out starts a login whose
 * successful result reopens the share dialog.
 */
package com.bralera.intl.yyn.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewConfigurationCompat
import androidx.recyclerview.widget.RecyclerView
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.adapter.SimpleAdapter
import com.bralera.intl.yyn.adapter.bind
import com.bralera.intl.yyn.config.AppPreferences
import com.bralera.intl.yyn.listener2.ItemActionListener
import com.bralera.intl.yyn.manager.FavoriteManager
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.manager.NetworkStateManager
import com.bralera.intl.yyn.manager.ShareManager
import com.bralera.intl.yyn.manager.login.LoginManager
import com.bralera.intl.yyn.model.Article
import com.bralera.intl.yyn.model.CollectInfo
import com.bralera.intl.yyn.model.ShareInfo
import com.bralera.intl.yyn.network.BaseNetRequest
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.ArticleList
import com.bralera.intl.yyn.listener.MediaShareClickListener
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.DailyYunLayoutManager
import com.bralera.intl.yyn.ui.MainActivity
import com.bralera.intl.yyn.ui.account.LoginHomeActivity
import com.bralera.intl.yyn.ui.view.LiveCoverView
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.utils.ImmersionBarUtils
import com.bralera.intl.yyn.utils.StringUtils
import com.bralera.intl.yyn.video.manager.MediaPlayerView
import com.bralera.intl.yyn.video.manager.VideoPlayerController
import com.bralera.intl.yyn.viewhelper.setGone
import com.bralera.intl.yyn.viewhelper.setVisibleOnly
import kotlinx.android.synthetic.main.fragment_daily_yun_nan.*
import kotlinx.android.synthetic.main.item_daily_yun_nan.view.*
import retrofit2.Call
import retrofit2.Response

class DailyYunnanFragment : NetworkTempleteFragment<BaseActivity>(),
    LiveCoverView.OnCoverViewClickListener {

    companion object {
        private const val PARAM_TITLE = "title"

        /**
         * A null title falls back to a fixed default, so setupToolBarTitle finds a string under
         * PARAM_TITLE for fragments made here.
         */
        fun newInstance(title: kotlin.String?): DailyYunnanFragment {
            val fragment = DailyYunnanFragment()
            val dict = Bundle()
            dict.putString(PARAM_TITLE, title ?: "Daily Yunnan")
            fragment.arguments = dict
            return fragment
        }
    }

    /**
     * Set by onVisible and cleared by onInvisible; when the host is MainActivity, playVideoAt and
     * onResume skip starting playback while it is false.
     */
    private var visible = false
    /**
     * Paging touch slop in pixels, read in initView; onItemAction compares scroll deltas against
     * it.
     */
    var touchSlop: kotlin.Int = 0
        private set
    private var tipsLayout: ConstraintLayout? = null
    /**
     * -1 means no row is selected yet, so the first onItemSelect, even at position 0, counts as a
     * change and starts playback.
     */
    var lastPosition = -1
    var currentArticle: Article? = null
    /**
     * Controller of the last selected row, taken from that row's view tag in playVideoAt; onPause,
     * onResume, onDestroy and the visibility callbacks act on this one only.
     */
    var videoPlayer: VideoPlayerController? = null
    private var mediaPlayerView: MediaPlayerView? = null
    private var layoutManager: DailyYunLayoutManager? = null
    lateinit var simpleAdapter: SimpleAdapter<Article>
    internal var isFetching = false
    val requestCodeLogin = 101
    /**
     * The same list is handed to the adapter in initView, so its indices match the positions the
     * layout manager reports to onItemSelect.
     */
    private var audioList: java.util.ArrayList<Article> = java.util.ArrayList()
    /**
     * Empty before the first page arrives; each response replaces it with data.context, which is
     * sent with the next fetchEveryDay call.
     */
    private var pageContext: kotlin.String = ""

    private fun showCellularWarning() {
        // The toast appears only when connected, not on Wi-Fi, and the preference is still unset;
        // the preference is set first, so later calls stay silent.
        if (NetworkStateManager.INSTANCE.isConnect && NetworkStateManager.INSTANCE.isWifi == false) {
            if (!AppPreferences.isPlayVideoWithCellular()) {
                AppPreferences.setPlayVideoWithCellular()
                TipsToast.show("Using cellular data now")
            }
        }
    }

    private fun setupToolBarTitle() {
        val title = arguments?.getString(PARAM_TITLE)
        dialy_activity_title_bar_title_tv.text = title
        dialy_activity_title_bar_title_tv.bringToFront()
        dialy_activity_title_bar_back_iv.bringToFront()
        // When the host is MainActivity the back arrow is hidden; in any other host it is shown
        // and its click finishes the host activity.
        if (mActivity is MainActivity) {
            dialy_activity_title_bar_back_iv.setGone()
        } else {
            dialy_activity_title_bar_back_iv.setVisibleOnly()
        }
    }

    /**
     * Called only for the refresh load in onDataLoaded; it switches the title text and back icon
     * to white.
     */
    private fun setupBlackStyleToolBar() {
        dialy_activity_title_bar_title_tv.setTextColor(
            ContextCompat.getColor(
                mActivity,
                R.color.white
            )
        )
        dialy_activity_title_bar_back_iv.setImageResource(R.drawable.ic_back_white)
    }

    private fun inflateStubLayout() {
        val tipsShown = AppPreferences.isYunNanTipsShown()
        // The preference is set at once, before the delayed inflate, so the tips stub is scheduled
        // at most once across launches.
        if (!tipsShown) {
            AppPreferences.setYunNanTipsShown()
            dialy_activity_audio_list.postDelayed(
                {
                    // Runs two seconds later and does nothing if the fragment's view is gone by then;
                    // the stub can be inflated only once, which the preference flag above ensures.
                    tipsLayout = view?.findViewById<ViewStub>(R.id.daily_yun_nan_stub)?.inflate() as? ConstraintLayout
                },
                2000L
            )
        }
    }

    override fun setupListeners() {
        dialy_activity_title_bar_back_iv.setOnClickListener {
            mActivity.finish()
        }

        // layoutManager stays null until initView creates it, so the safe call registers nothing
        // if this runs earlier.
        layoutManager?.setListener(object : ItemActionListener {
            override fun onItemCheck(firstShown: Boolean, position: Int, convertView: View) {
                // releaseVideoAt does not use its position argument; it only pauses the controller
                // found in convertView.
                releaseVideoAt(if (firstShown) 0 else 1, convertView)
            }

            override fun onItemSelect(position: Int, lastOne: Boolean, convertView: View) {
                // Reporting the same position again does nothing to playback, though a last-row
                // report still triggers a page request.
                if (position != lastPosition) {
                    lastPosition = position
                    // The position indexes audioList directly, so it must be within the items
                    // appended so far.
                    currentArticle = audioList[position]
                    playVideoAt(position, convertView)
                }

                if (lastOne) {
                    requestMoreData()
                }
            }

            override fun onItemAction(dy: Int) {
                val tips: ConstraintLayout? = tipsLayout
                // Tips are hidden only after the stub was inflated and only for a positive dy
                // above touchSlop; with a slop of 16, dy 20 hides them, while dy 10 or -30 do not.
                if (dy > 0 && dy > touchSlop && tips != null) {
                    if (tips.visibility == View.VISIBLE) {
                        tips.visibility = View.GONE

                    }
                }
            }
        })
    }

    override fun initView() {
        // Paging slop, the larger threshold meant for page-style scrolling, is used rather than
        // the plain touch slop.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(
            ViewConfiguration.get(
                mActivity
            )
        )
        setRecyclerView(dialy_activity_audio_list)
        setLoadingView(daily_yun_nan_loading_view)
        setupToolBarTitle()
        // bind wraps audioList in the adapter; onDataLoaded later appends to that same list.
        simpleAdapter = dialy_activity_audio_list.bind(audioList)
        layoutManager = DailyYunLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        dialy_activity_audio_list.layoutManager = layoutManager
        dialy_activity_audio_list.setFootViewAddMore(false)
        // Every article uses the same item layout, and each bound row gets its own
        // VideoPlayerController.
        simpleAdapter.map(R.layout.item_daily_yun_nan, { true }, { e ->
            val itemView = this
            // Stored in the player view's tag below, so playVideoAt and releaseVideoAt can find
            // this row's controller from the row view alone.
            val controller = VideoPlayerController(
                mActivity,
                itemView.daily_yun_nan_media_player
            )

            itemView.daily_yun_nan_media_player.setShareButtonVisible(false, false)
            itemView.daily_yun_nan_media_player.setOnMediaShareClickListener(object :
                MediaShareClickListener {
                override fun onShareButtonClicked(fullScreen: Boolean) {
                    // Shares with e, the article bound to this row, and passes whether the player
                    // is full screen.
                    shareVideo(e, fullScreen)
                }

            })

            val liveCoverRightView = LiveCoverView(mActivity)
            liveCoverRightView.setOnCoverViewClickListener(this@DailyYunnanFragment)
            liveCoverRightView.setData("", "", null,
                null, e.like)
            itemView.daily_yun_nan_media_player.setFullScreenRightCoverView(liveCoverRightView)
            itemView.daily_yun_nan_media_player.tag = controller
            controller.play(e.play_url, false, "", e.pic, false, false, false, true, false)

            // The address line is shown only for a non-blank addr, and its click routes only when
            // addr_url is non-empty.
            if (!StringUtils.isBlank(e.addr)) {
                itemView.tv_daily_secnic_address.visibility = View.VISIBLE
                itemView.tv_daily_secnic_address.text = e.addr
                itemView.tv_daily_secnic_address.setOnClickListener {
                    if (!TextUtils.isEmpty(e.addr_url)) {
                        DeepLinkRouter.route(itemView.context, e.addr_url)
                    }
                }
            } else {
                itemView.tv_daily_secnic_address.visibility = View.GONE
            }

            itemView.tv_daily_secnic_name.text = e.title
            itemView.tv_daily_secnic_intro.text = e.brief

            itemView.daily_yun_nan_bg.setImageUrlWithBlur(e.pic, 25, 4, 4)
        })
    }

    /**
     * On success it flips the article's isCollection between 0 and 1, so the next share dialog
     * shows the new favorite state; a failure leaves it unchanged.
     */
    private class CollectCallback(private val article: Article) :
        FavoriteManager.FavoriteCallback {
        override fun onFailure(error: String) {}
        override fun onSuccess(error: String) {
            if (article.isCollection == 0) {
                article.isCollection = 1
            } else {
                article.isCollection = 0
            }
        }
    }

    override fun onCoverAudioClick() {}
    override fun onCoverPraiseClick() {}

    /**
     * Only a successful result for requestCodeLogin reopens sharing, and it does so for
     * currentArticle.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == requestCodeLogin) {
            val article = currentArticle
            article?.let {
                shareVideo(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer?.release()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Inside MainActivity, resuming plays only if onVisible has run since the last
        // onInvisible.
        if (mActivity is MainActivity) {
            if (!visible) {
                return
            }
        }
        videoPlayer?.resume()
    }


    @Synchronized
    override fun onVisible() {
        visible = true
        showCellularWarning()
        // Starts only the last selected controller; it is null until a row has been selected.
        videoPlayer?.getVideoPlayer()?.start()
    }

    @Synchronized
    override fun onInvisible() {
        visible = false
        // The pause is posted to the root view and runs 400 ms later.
        getRootView().postDelayed({ videoPlayer?.pause() }, 400L)
    }

    private fun releaseVideoAt(position: Int, convertView: View?) {
        if (convertView == null)
            return

        // Reads the controller back from the tag set during binding; a row without one is ignored
        // by the safe cast.
        val tag = convertView.findViewById<MediaPlayerView>(R.id.daily_yun_nan_media_player)?.tag
        val videoPlayer =
            tag as? VideoPlayerController
        videoPlayer?.getVideoPlayer()?.pause()
    }

    private fun shareVideo(article: Article, fullScreen: Boolean = false) {
        // An article with no share data opens no dialog.
        if (article.share == null) {
            return
        }
        // The listener acts only when logged out, starting login for a result; taps while logged
        // in do nothing here.
        val itemClickListener =
            ShareManager.OnItemClickListener { shareType: Int ->
                val isLoggedIn = LoginManager.getInstance().isLoggedIn
                if (!isLoggedIn) {
                    LoginHomeActivity.startForResult(
                        mActivity, requestCodeLogin
                    )
                }
            }

        val collectCallback: FavoriteManager.FavoriteCallback = CollectCallback(article)

        showShareDialog(
            mActivity,
            article,
            fullScreen,
            ShareManager.SHARE_TYPE.SHARE_TYPE_ALL,
            itemClickListener,
            collectCallback
        )
    }

    @Synchronized
    private fun playVideoAt(position: Int, convertView: View?) {
        if (convertView == null) return

        // The controller is recorded even when playback is skipped below, so onVisible or onResume
        // can start it later.
        mediaPlayerView = convertView.findViewById(R.id.daily_yun_nan_media_player)
        videoPlayer = mediaPlayerView?.tag as? VideoPlayerController
        if (mActivity is MainActivity) {
            if (!visible) {
                return
            }
        }

        showCellularWarning()
        videoPlayer?.getVideoPlayer()?.start()
    }

    override fun requestData(refresh: Boolean) {
        // The second argument is true only while pageContext is empty, that is, for the first page
        // request.
        startRequest(0, TextUtils.isEmpty(pageContext),
            NetworkServices.getApiService().fetchEveryDay(pageContext))
    }

    override fun applyImmersionBar() {
        super.applyImmersionBar()
        ImmersionBarUtils.setupStatusBar(getImmersionBar(), dialy_activity_title_bar_title_tv)
    }

    override fun getLayoutId(): Int = R.layout.fragment_daily_yun_nan

    private fun showShareDialog(
        context: Context,
        article: Article,
        fullScreen: Boolean,
        type: ShareManager.SHARE_TYPE,
        itemClickListener: ShareManager.OnItemClickListener?,
        collectCallback: FavoriteManager.FavoriteCallback?
    ) {
        // The dialog is built from the currentArticle field, not from the article parameter;
        // nothing is shown if it or its share data is null.
        val currentArticle = currentArticle
        currentArticle?.let {
            val currentShare = currentArticle.share
            currentShare?.let {
                val shareInfo =
                    ShareInfo(currentShare.url, currentShare.pic, currentShare.title)
                shareInfo.share_content = currentShare.content
                shareInfo.isFullScreenLiveShare = fullScreen
                val collectInfo = CollectInfo()
                collectInfo.id = currentArticle.id
                collectInfo.__ref = currentArticle.__ref
                // isCollection 1 means the article is already a favorite; any other value shows it
                // as not yet a favorite.
                collectInfo.setCurrentFavor(currentArticle.isCollection == 1)
                collectInfo.type = "video"
                // Collecting is allowed only for a logged-in user.
                collectInfo.setAllowCollect(LoginManager.getInstance().isLoggedIn)
                collectInfo.setItemClickListener(itemClickListener)
                collectInfo.setCallback(collectCallback)
                ShareManager.getInstance().share(
                    context,
                    shareInfo,
                    type,
                    collectInfo,
                    null
                )
            }
        }
    }

    override fun onDataLoaded(dataType: Int, refresh: Boolean, response: Response<*>) {
        // Toolbar styling and the tips stub run only on the refresh path, which requestMoreData
        // never takes.
        if (refresh) {
            setupBlackStyleToolBar()
            inflateStubLayout()
        }
        val articleList = response.body() as? ArticleList
        // A null body or null data leaves both the list and the page token unchanged.
        if (articleList == null || articleList.data == null) {
            return
        }
        pageContext = articleList.data!!.context
        // Appends and notifies only the new range; with 10 items held and 5 received, positions 10
        // to 14 are inserted.
        val start = audioList.size
        val count = articleList.data!!.list.size
        audioList.addAll(articleList.data!!.list)
        simpleAdapter.notifyItemRangeInserted(start, count)
    }

    override fun onDataReset() {}

    fun requestMoreData() {
        // Returns at once while isFetching is set, which is from just before enqueue until onStart
        // clears it.
        if (isFetching) {
            return
        }
        isFetching = true
        val request =
            NetworkServices.getApiService().fetchEveryDay(pageContext)
        request.enqueue(object : BaseNetRequest<ArticleList>() {
            override fun onStart() {
                isFetching = false
            }

            override fun onSuccess(
                call: Call<ArticleList?>,
                response: Response<ArticleList?>
            ) {
                // Passes refresh as false, so the response is appended without restyling the
                // toolbar or inflating tips.
                onDataLoaded(0, false, response)
            }
        })
    }
}

/*
 * Shows a vertical list of replay videos and plays the row that the layout manager reports as
 * selected. requestData loads a page using the cursor held in pageContext. setupView appends that
 * page to audioList and scrolls to the article whose id came in the arguments. The adapter binder
 * gives each row its own VideoPlayerController, stored as the player view's tag, so later
 * callbacks can find it from the row view. nowPlayItem and playStartTime are shared by play
 * reporting, sharing and the login round trip, and playbackActive limits playback to the selected
 * page when hosted in MainActivity.
 */
package com.bralera.intl.yyn.ui.live

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewConfigurationCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.adapter.SimpleAdapter
import com.bralera.intl.yyn.adapter.bind
import com.bralera.intl.yyn.config.AppPreferences
import com.bralera.intl.yyn.listener2.ItemActionListener
import com.bralera.intl.yyn.fragment.NetworkTempleteFragment
import com.bralera.intl.yyn.listener.MediaShareClickListener
import com.bralera.intl.yyn.manager.DeepLinkRouter
import com.bralera.intl.yyn.manager.EventTrackManager
import com.bralera.intl.yyn.manager.FavoriteManager
import com.bralera.intl.yyn.manager.NetworkStateManager
import com.bralera.intl.yyn.manager.ShareManager
import com.bralera.intl.yyn.manager.login.LoginManager
import com.bralera.intl.yyn.model.Article
import com.bralera.intl.yyn.model.CollectInfo
import com.bralera.intl.yyn.model.ShareInfo
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.network.model.ArticleList
import com.bralera.intl.yyn.ui.BaseActivity
import com.bralera.intl.yyn.ui.DailyYunLayoutManager
import com.bralera.intl.yyn.ui.MainActivity
import com.bralera.intl.yyn.ui.account.LoginHomeActivity
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.LiveCoverView
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.TipsToast
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView
import com.bralera.intl.yyn.utils.ImmersionBarUtils
import com.bralera.intl.yyn.utils.StringUtils
import com.bralera.intl.yyn.video.manager.MediaPlayerView
import com.bralera.intl.yyn.video.manager.VideoPlayerController
import com.bralera.intl.yyn.viewhelper.setGone
import com.bralera.intl.yyn.viewhelper.setVisibleOnly
import retrofit2.Response

/**
 * Also receives clicks from the cover view that each bound row attaches to its full-screen player.
 */
class LiveReplayFragment : NetworkTempleteFragment<BaseActivity>(), LiveCoverView.OnCoverViewClickListener {

    companion object Factory {
        /**
         * A null title is stored as "Daily Yunnan". A null id is stored as null, and retriveIntent
         * then reads it as an empty articleId.
         */
        fun newInstance(title: String?, id: String?): LiveReplayFragment {
            val live = LiveReplayFragment()
            val bundle = Bundle()
            bundle.putString("ID", id)
            bundle.putString("title", title ?: "Daily Yunnan")
            live.arguments = bundle
            return live
        }
    }

    /**
     * Player view of the row most recently passed to playVideo.
     */
    private var mediaPlayerView: MediaPlayerView? = null
    /**
     * Paging touch slop in pixels for this device; onItemAction compares against it before hiding
     * the tips layout.
     */
    var touchSlop: Int = 0
    private var tipsLayout: ConstraintLayout? = null
    /**
     * Bound in initView, so it must not be used before the view exists.
     */
    lateinit var simpleAdapter: SimpleAdapter<Article>
    /**
     * Backing list shared with the adapter; pages are only appended to it, so adapter positions
     * match indexes here.
     */
    private val audioList: ArrayList<Article> = ArrayList()
    /**
     * Cursor for the next page. It starts empty and is replaced by the context value in each
     * response.
     */
    private var pageContext: String = ""
    private var articleId: String = ""
    /**
     * Passed to the login screen and matched in onActivityResult, so a share can resume after
     * login.
     */
    val requestCodeLogin = 101
    /**
     * Article whose watch time is being measured and whose share data is used.
     */
    var nowPlayItem: Article? = null
    /**
     * Start of the current watch period; reportPlayEvent turns the time since then into the
     * duration it sends.
     */
    private var playStartTime: Long = System.currentTimeMillis()
    /**
     * Starts at -1, so the first onItemSelect, even at position 0, counts as a change.
     */
    var selectedPosition = -1
    private var layoutManager: DailyYunLayoutManager? = null
    /**
     * True only between onPageSelected and onPageUnSelected; playback starts only while it is true
     * when hosted in MainActivity.
     */
    private var playbackActive = false
    /**
     * Runs the delayed tips inflation; its callbacks are cleared in onDestroy.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Adapter position of the article named by articleId; 0 until a page containing it arrives.
     */
    private var targetPosition: Int = 0

    /**
     * Controller that the page, lifecycle and destroy callbacks start, pause and release.
     */
    var player: VideoPlayerController? = null

    override fun getLayoutId(): Int {
        return 2131492914
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBarUtils.setupStatusBar(getImmersionBar(), requireView().findViewById(R.id.dialy_activity_title_bar_title_tv))
    }

    override fun retriveIntent() {
        // Bundle.getString with a default returns "" for both a missing key and a stored null.
        articleId = arguments?.getString("ID", "") ?: ""
    }

    override fun initView() {
        // Needs mActivity to be attached, so it runs here rather than in a field initializer.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(mActivity))

        bindRefreshView(requireView().findViewById(R.id.dialy_activity_audio_list))
        bindLoadingView(requireView().findViewById(R.id.daily_yun_nan_loading_view))

        initToolBar()

        // The adapter keeps a reference to audioList, so later addAll calls only need a
        // range-insert notification.
        simpleAdapter = requireView().findViewById<PullToRefreshRecyclerView>(R.id.dialy_activity_audio_list)
                .bind(audioList)

        layoutManager = DailyYunLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)

        requireView().findViewById<PullToRefreshRecyclerView>(R.id.dialy_activity_audio_list).layoutManager = layoutManager

        requireView().findViewById<PullToRefreshRecyclerView>(R.id.dialy_activity_audio_list).setFootViewAddMore(false)

        layoutManager?.scrollToPosition(targetPosition)

        // The predicate accepts every article, so all rows use this one layout.
        simpleAdapter.map(2131493137,
                { _: Article -> true },
                { article: Article ->
                    val itemView: View = this
                    // A new controller is created on every bind; the row's player view holds it
                    // through its tag.
                    val playerController = VideoPlayerController(mActivity, itemView.findViewById(R.id.daily_yun_nan_media_player))

                    // indexOf uses equals and returns the first match, or -1 when the article is
                    // not in the list.
                    val articlePosition = audioList.indexOf(article)
                    itemView.findViewById<MediaPlayerView>(R.id.daily_yun_nan_media_player).setShareButtonVisible(false, false)
                    itemView.findViewById<MediaPlayerView>(R.id.daily_yun_nan_media_player).setOnMediaShareClickListener(object : MediaShareClickListener {
                        override fun onShareButtonClicked(shareToAll: Boolean) {
                            shareArticle(article, shareToAll)
                        }
                    })
                    // Only the first bind of the target row claims player, so the opening video is
                    // the deep-linked one, not whichever row binds first.
                    if (targetPosition == articlePosition && player == null) {
                        player = playerController
                        nowPlayItem = article
                        playStartTime = System.currentTimeMillis()
                    }
                    val coverView = LiveCoverView(mActivity)
                    coverView.setOnCoverViewClickListener(this@LiveReplayFragment)

                    coverView.setData("", "", null, null, article.like)
                    itemView.findViewById<MediaPlayerView>(R.id.daily_yun_nan_media_player).setFullScreenRightCoverView(coverView)
                    // playVideo and releaseVideo read this tag to find the row's controller
                    // without keeping a list.
                    itemView.findViewById<MediaPlayerView>(R.id.daily_yun_nan_media_player).tag = playerController

                    playerController.play(
                            article.play_url,
                            false,
                            "",
                            article.pic,
                            false,
                            true,
                            true,
                            true,
                            false
                    )

                    // The address line shows only for a non-blank addr. Tapping it routes only
                    // when addr_url is non-empty.
                    if (!StringUtils.isBlank(article.addr)) {
                        itemView.findViewById<TextView>(R.id.tv_daily_secnic_address).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tv_daily_secnic_address).text = article.addr
                        itemView.findViewById<TextView>(R.id.tv_daily_secnic_address).setOnClickListener {
                            if (!TextUtils.isEmpty(article.addr_url)) {
                                DeepLinkRouter.route(itemView.context, article.addr_url)
                            }
                        }

                    } else {
                        itemView.findViewById<TextView>(R.id.tv_daily_secnic_address).visibility = View.GONE
                    }
                    itemView.findViewById<TextView>(R.id.tv_daily_secnic_name).text = article.title
                    itemView.findViewById<TextView>(R.id.tv_daily_secnic_intro).text = article.brief
                    itemView.findViewById<AsyncImageView>(R.id.daily_yun_nan_bg).setImageUrlWithBlur(article.pic, 25, 4, 4)
                })
    }

    /**
     * Title and back button are brought to the front so they stay above the full-screen list.
     */
    private fun initToolBar() {

        val title = arguments?.getString("title")
        requireView().findViewById<TextView>(R.id.dialy_activity_title_bar_title_tv).text = title

        requireView().findViewById<TextView>(R.id.dialy_activity_title_bar_title_tv).bringToFront()
        requireView().findViewById<AppCompatImageView>(R.id.dialy_activity_title_bar_back_iv).bringToFront()

        // Inside MainActivity the back button is hidden, since finishing the host would close the
        // main screen.
        if (mActivity is MainActivity) {
            requireView().findViewById<AppCompatImageView>(R.id.dialy_activity_title_bar_back_iv).setGone()
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.dialy_activity_title_bar_back_iv).setVisibleOnly()
        }
    }

    override fun initListener() {
        requireView().findViewById<AppCompatImageView>(R.id.dialy_activity_title_bar_back_iv).setOnClickListener { mActivity.finish() }
        layoutManager?.setListener(
                object : ItemActionListener {
                    // A row leaving focus has its own controller paused. The position argument is
                    // not used to choose the row.
                    override fun onItemCheck(selected: Boolean, position: Int, itemView: View) {
                        releaseVideo(if (selected) 0 else 1, itemView)
                    }

                    // Repeated selects for the same position are ignored. On a change, the
                    // previous article's watch time is reported first, and then nowPlayItem and
                    // the start time move to the new row.
                    override fun onItemSelect(position: Int, selected: Boolean, itemView: View) {
                        if (position != selectedPosition) {
                            reportPlayEvent()
                            selectedPosition = position
                            nowPlayItem = audioList.get(position)
                            playStartTime = System.currentTimeMillis()
                            playVideo(position, itemView)
                        }
                    }

                    override fun onItemAction(position: Int) {
                        tipsLayout?.let {
                            // Does nothing until the delayed ViewStub inflation has set
                            // tipsLayout.
                            if (position > 0 && position > touchSlop) {
                                if (it.visibility == View.VISIBLE) {
                                    it.visibility = View.GONE
                                }
                            }
                        }

                    }

                })
    }

    /**
     * Synchronized on the fragment together with onPageUnSelected and playVideo, so their updates
     * to playbackActive and player do not interleave.
     */
    @Synchronized
    override fun onPageSelected() {
        playbackActive = true
        showCellularWarning()
        player?.videoPlayer?.start()
    }

    /**
     * playbackActive drops right away, so a select arriving during the 400 ms delay will not start
     * playback in MainActivity.
     */
    @Synchronized
    override fun onPageUnSelected() {
        playbackActive = false
        // The pause runs later and reads player at that moment.
        handler.postDelayed({
            player?.pause()
        }, 400)

    }

    override fun onResume() {
        super.onResume()
        // Outside MainActivity the fragment always resumes. Inside it, only the selected page
        // resumes.
        if (mActivity is MainActivity && !playbackActive) return
        // Restarting the clock means reported duration does not include time spent in the
        // background.
        playStartTime = System.currentTimeMillis()
        player?.resume()

    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    /**
     * The last watch period is reported before the controller is released. Only the controller
     * held in player is released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        reportPlayEvent()
        player?.release()
        // Stops a pending tips inflation from calling requireView after the view is gone.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /*
   * 进行首次展示和非Wi-Fi环境播放toast
   * */
    private fun showCellularWarning() {
        // The preference is set before the toast, so the message shows only the first time
        // playback starts on a connected, non-Wi-Fi network.
        if (NetworkStateManager.INSTANCE.isConnect() && !NetworkStateManager.INSTANCE.isWifi() && !AppPreferences.isPlayVideoWithCellular()) {
            AppPreferences.setPlayVideoWithCellular()
            TipsToast.show("Using cellular data now")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a successful login, the share is reopened for nowPlayItem, not necessarily the row
        // that started it.
        if (resultCode == Activity.RESULT_OK && requestCode == requestCodeLogin) {
            nowPlayItem?.let { shareArticle(it, false) }
        }
    }

    private fun shareArticle(article: Article, fromFullScreen: Boolean) {
        // Articles without share data open no share sheet.
        article.share?.let {
            val shareSource = ShareManager.OnItemClickListener {
                // Opens login for a result only when the user is logged out. onActivityResult then
                // retries the share.
                LoginManager.getInstance().apply { if (!isLoggedIn()) LoginHomeActivity.startForResult(mActivity, requestCodeLogin) }
            }
            val shareCollectCallback = LiveReplayFragment.ShareCollectCallback(article)
            submitVideoShare(mActivity, article, fromFullScreen, ShareManager.SHARE_TYPE.SHARE_TYPE_ALL, shareSource, shareCollectCallback)
        }
    }

    /**
     * Toggles the local favourite flag after the favourite request succeeds. Any value other than
     * 0 becomes 0, so 1 becomes 0 and 0 becomes 1.
     */
    class ShareCollectCallback constructor(private val article: Article) : FavoriteManager.FavoriteCallback {
        override fun onSuccess(message: String?) {
            if (article.isCollection == 0) {
                article.isCollection = 1
            } else {
                article.isCollection = 0
            }
        }

        override fun onFailure(message: String?) {

        }
    }

    override fun onCoverAudioClick() {
    }

    override fun onCoverPraiseClick() {

    }


    private fun submitVideoShare(context: Context, item: Article?, isFullScreenLiveShare: Boolean,
                                 shareType: ShareManager.SHARE_TYPE, itemClickListener: ShareManager.OnItemClickListener, callback: FavoriteManager.FavoriteCallback) {
        // Share and collect data are read from nowPlayItem. Nothing is shown when it has no share
        // model.
        val shareModel = nowPlayItem?.share ?: return
        val shareInfo = ShareInfo(shareModel.url, shareModel.pic, shareModel.title)
        shareInfo.share_content = shareModel.content
        shareInfo.isFullScreenLiveShare = isFullScreenLiveShare

        val collectInfo = CollectInfo()
        collectInfo.id = nowPlayItem?.id
        collectInfo.__ref = nowPlayItem?.__ref
        // Only the value 1 counts as already favourited.
        collectInfo.isCurrentFavor = nowPlayItem?.isCollection == 1
        collectInfo.type = "video"
        // Collecting is allowed only for a logged-in user.
        collectInfo.isAllowCollect = LoginManager.getInstance().isLoggedIn
        collectInfo.itemClickListener = itemClickListener
        collectInfo.callback = callback
        ShareManager.getInstance().share(context, shareInfo, shareType, collectInfo, null)
    }

    override fun requestData(isFirstRequest: Boolean) {
        // Each call asks for the page after pageContext; an empty cursor requests the first page.
        val call = NetworkServices.getApiService().fetchReplaySwipe(pageContext, "200")
        requestPage(refresh = true, call = call)
    }

    override fun setupView(type: Int, isFirstRequest: Boolean, response: Response<*>) {
        // The dark toolbar style and the tips are set up only once, on the first response.
        if (isFirstRequest) {
            setupBlackStyleToolBar()
            inflateTipsView()
        }
        // A body that is missing or not an ArticleList is skipped, leaving the list and cursor
        // unchanged.
        val body = response.body() as? ArticleList
        body?.let {
            val data = it.data
            data?.let {
                pageContext = it.context
                // The old size is taken before addAll, so it is where the new range starts. For
                // example, 10 old items and 5 new ones give notifyItemRangeInserted(10, 5).
                val size = audioList.size
                val contentSize = it.list.size

                audioList.addAll(it.list)
                simpleAdapter.notifyItemRangeInserted(size, contentSize)
                // Only this page's items are scanned, so index is relative to the new batch and is
                // offset by the old size to give the adapter position.
                it.list.forEachIndexed { index, article ->
                    if (article.id == articleId) {
                        // A matching article also restarts the watch clock and becomes nowPlayItem
                        // before any row is selected.
                        targetPosition = size + index
                        nowPlayItem = article
                        playStartTime = System.currentTimeMillis()
                        layoutManager?.scrollToPosition(targetPosition)
                    }
                }
            }
        }
    }

    private fun setupBlackStyleToolBar() {
        requireView().findViewById<TextView>(R.id.dialy_activity_title_bar_title_tv).setTextColor(ContextCompat.getColor(mActivity, 2131100140))
        requireView().findViewById<AppCompatImageView>(R.id.dialy_activity_title_bar_back_iv).setImageResource(2131231077)
    }

    private fun inflateTipsView() {
        // The preference is set right away, so the tips show at most once even if the fragment is
        // destroyed before the delay ends.
        if (!AppPreferences.isYunNanTipsShown()) {
            AppPreferences.setYunNanTipsShown()
            mainHandler.postDelayed({
                tipsLayout = requireView().findViewById<ViewStub>(R.id.daily_yun_nan_stub).inflate() as? ConstraintLayout
            }, 2000)
        }
    }

    /**
     * The row's controller becomes player even when playback is blocked, so a later onPageSelected
     * starts the right video.
     */
    @Synchronized
    private fun playVideo(position: Int, itemView: View?) {
        if (itemView == null) return
        val tag = itemView.findViewById<MediaPlayerView>(R.id.daily_yun_nan_media_player)
        mediaPlayerView = tag
        player = mediaPlayerView?.getTag() as? VideoPlayerController
        if (mActivity is MainActivity && !playbackActive) return
        showCellularWarning()
        player?.videoPlayer?.start()
    }

    /**
     * Pauses without releasing, so the row can start again when selected.
     */
    private fun releaseVideo(position: Int, itemView: View?) {
        if (itemView == null) return
        val tag = itemView.findViewById<MediaPlayerView>(R.id.daily_yun_nan_media_player)
        (tag?.getTag() as? VideoPlayerController)?.videoPlayer?.pause()
    }

    private fun reportPlayEvent(){
        // Nothing is reported until some article has become nowPlayItem.
        val item = nowPlayItem ?: return
        val reportItem = EventTrackManager.ReportItem()
        reportItem.action = EventTrackManager.ReportAction.PLAY.value // 播放行为
        reportItem.app_city = "0"

        reportItem.item_id = item.id
        var sensorsEvent: String = EventTrackManager.ReportItemType.VIDEO.toString()
        if (!TextUtils.isEmpty(sensorsEvent)) {
            reportItem.item_type = sensorsEvent
        }

        val map = HashMap<String, String>()
        // Whole seconds by integer division; for example, 12,500 ms since playStartTime gives
        // "12".
        map["duration"] = "${(System.currentTimeMillis()-playStartTime)/1000}"
        reportItem.setAttr_map(map)

        EventTrackManager.INSTANCE.trackEvent(reportItem)
    }


}

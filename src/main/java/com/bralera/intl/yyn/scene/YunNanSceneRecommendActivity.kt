/*
 * Shows a scene recommendation screen for an id passed in the launch intent, with a collapsing
 * image header over a list. The id is read in retriveIntent and sent in requestData through
 * fetchData, and setupView then fills the header texts, the background image and the list adapter
 * that initView created. While the app bar collapses, an offset listener switches the title bar
 * between a white style showing the title and a status-bar style with no title. One video
 * controller, chosen through setLastMediaPlayer, is paused, resumed and released along with the
 * activity lifecycle.
 */
package com.bralera.intl.yyn.scene

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.bralera.intl.yyn.R
import com.bralera.intl.yyn.manager.PhoneInfoManager
import com.bralera.intl.yyn.network.NetworkServices
import com.bralera.intl.yyn.ui.NetworkTempleteActivity
import com.bralera.intl.yyn.ui.view.AsyncImageView
import com.bralera.intl.yyn.ui.view.ImmersionTitleBar
import com.bralera.intl.yyn.ui.view.LoadingView
import com.bralera.intl.yyn.ui.view.flexibledivider.HorizontalDividerItemDecoration
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.HeaderAdapterWrapper
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshAdapter
import com.bralera.intl.yyn.ui.view.pullToRefreshRecyclerView.PullToRefreshRecyclerView
import com.bralera.intl.yyn.utils.ImmersionBarUtils
import com.bralera.intl.yyn.video.manager.MediaPlayerView
import com.bralera.intl.yyn.video.manager.VideoPlayerController
import retrofit2.Call
import retrofit2.Response

class YunNanSceneRecommendActivity : NetworkTempleteActivity() {

    private var mId: String? = ""
    /**
     * Filled from the response in setupView and shown in the title bar only while the header is
     * collapsed.
     */
    private var mTitle: String? = ""
    private lateinit var mCoordinatorLayout: CoordinatorLayout
    private lateinit var mToolbar: Toolbar
    private lateinit var mAppBarLayout: AppBarLayout
    private lateinit var mCollapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var mAdapter: YunNanSceneRecommendAdapter
    private lateinit var mTvTitle: TextView
    private lateinit var mTvContent: TextView
    private lateinit var mHeadLayout: LinearLayout
    private lateinit var mHeadBg: AsyncImageView
    private lateinit var mImmersionTitleBar: ImmersionTitleBar

    /**
     * Public so list items can reach it; onPause, onResume and onDestroy forward to whichever
     * controller was stored last.
     */
    var mLastVideoMediaPlayer: VideoPlayerController? = null

    /**
     * Binds every view field, including mLoadingView and mRecyclerView, which are inherited rather
     * than declared here; it must run before any lateinit view below is read.
     */
    private fun initVars() {
        mToolbar = findViewById<Toolbar>(R.id.activity_scene_recommend_toolbar)
        mAppBarLayout = findViewById<AppBarLayout>(R.id.activity_scene_recommend_app_bar_layout)
        mCoordinatorLayout = findViewById<CoordinatorLayout>(R.id.activity_scene_recommend_root_layout)
        mCollapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.activity_scene_recommend_collapsing_toolbar_layout)
        mTvTitle = findViewById<TextView>(R.id.activity_scene_recommend_head_title_tv)
        mTvContent = findViewById<TextView>(R.id.activity_scene_recommend_head_content_tv)
        mHeadLayout = findViewById<LinearLayout>(R.id.activity_scene_recommend_head_layout)
        mLoadingView = findViewById<LoadingView>(R.id.activity_scene_recommend_loading_view)
        mRecyclerView = findViewById<PullToRefreshRecyclerView>(R.id.activity_scene_recommend_list_rv)
        mHeadBg = findViewById<AsyncImageView>(R.id.activity_scene_recommend_iv)
        mImmersionTitleBar = findViewById<ImmersionTitleBar>(R.id.title_bar)
    }


    override fun getLayoutId(): Int {
        return 2131492957
    }

    override fun initListener() {
        mImmersionTitleBar.backButton.setOnClickListener { onBackPressed() }
        // Switch the title bar style once the header has scrolled under the toolbar
        mAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (Math.abs(verticalOffset) >= mHeadLayout.height - mToolbar.height - PhoneInfoManager.INSTANCE.statusBarHeight) {
                setWhiteImmersionBar(mToolbar)
                mImmersionTitleBar.setTitleText(mTitle)
                mImmersionTitleBar.backButton.setImageResource(2131231074)
            } else {
                ImmersionBarUtils.setupStatusBar(mImmersionBar, mToolbar)
                // Clears the title so it only appears in the collapsed state.
                mImmersionTitleBar.titleTv.text = ""
                mImmersionTitleBar.backButton.setImageResource(2131231077)
            }
        })
    }

    @TargetApi(23)
    override fun initView() {
        initVars()

        // mAdapter is created only inside this block, and setupView depends on it being set.
        mRecyclerView?.let {
            mAdapter = YunNanSceneRecommendAdapter(it, this)
            // The header wrapper sits inside the pull-to-refresh adapter; the two flags are passed
            // through as given.
            it.adapter = PullToRefreshAdapter(HeaderAdapterWrapper(mAdapter), false, true)
            it.setHasFixedSize(true)
            it.addItemDecoration(HorizontalDividerItemDecoration.Builder(it.context)
                    .color(ContextCompat.getColor(it.context, 2131099837))
                    .sizeResId(2131165559)
                    .build())
            it.layoutManager = LinearLayoutManager(this@YunNanSceneRecommendActivity)
        }

        ImmersionBarUtils.setupStatusBar(mImmersionBar, mToolbar)
    }

    /**
     * A missing or empty id closes the screen; finish does not return early, so the caller's flow
     * goes on after it.
     */
    override fun retriveIntent() {
        mId = intent.getStringExtra(PARAM_ID)
        if (TextUtils.isEmpty(mId)) {
            finish()
        }
    }

    /**
     * The refresh flag is not used, so every request fetches the same id with no paging.
     */
    override fun requestData(refresh: Boolean) {
        val call: Call<YunnanSceneRecommendResponse> = NetworkServices.getApiService().fetchSubImpression(mId)
        fetchData(call = call)
    }

    override fun setupView(requestCode: Int, refresh: Boolean, response: Response<*>) {
        // A null body, a body of another type or null data leaves the screen unchanged.
        val data = (response.body() as? YunnanSceneRecommendResponse)?.data ?: return

        mTitle = data.title
        mTvTitle.text = data.title
        mTvContent.text = data.brief
        mHeadBg.setUrl(data.image)
        // Replaces the whole list with the response items and then redraws all rows.
        mAdapter.setItems(data.list)
        mAdapter.notifyDataSetChanged()
        // Turns off the load-more footer, as no further page is requested here.
        mRecyclerView?.setFootViewAddMore(false)
    }

    /**
     * The controller is taken from the view's tag; a null view or a tag of another type clears the
     * field, and a found controller starts playing at once.
     */
    fun setLastMediaPlayer(mediaPlayerView: MediaPlayerView?) {
        mLastVideoMediaPlayer = mediaPlayerView?.tag as? VideoPlayerController
        mLastVideoMediaPlayer?.videoPlayer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the stored player after the base teardown; a null controller is skipped.
        mLastVideoMediaPlayer?.release()
    }

    override fun onPause() {
        super.onPause()
        mLastVideoMediaPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        mLastVideoMediaPlayer?.resume()
    }

    companion object {
        const val PARAM_ID = "param_id"
        /**
         * Starts this screen with the id stored under PARAM_ID, which retriveIntent reads back.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, YunNanSceneRecommendActivity::class.java)
            intent.putExtra(PARAM_ID, id)
            context.startActivity(intent)
        }
    }
}

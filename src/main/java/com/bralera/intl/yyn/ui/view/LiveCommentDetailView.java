/*
 * Shows one live comment's detail view: its replies in a pull-to-refresh list, a like button with
 * a Lottie animation, and a footer for posting a reply. Data arrives in two steps. Callers stage a
 * list with setComments or setMoreComments, then showComments or appendMoreComments hands that
 * list to the adapter and sets the load-more footer. User actions go out through two listener
 * interfaces: CommentActionListener for posting and liking, and DetailViewChangeListener for
 * refresh, retry and load-more. Each method that changes the display state shows either the
 * LoadingView or the list and hides the other. The Comment held in mComment decides whether post
 * and like clicks are forwarded.
 */
package com.bralera.intl.yyn.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.LiveCommentDetailAdapter;
import com.bralera.intl.yyn.model.Comment;
import com.bralera.intl.yyn.network.model.CommentDetailInfo;
import com.bralera.intl.yyn.ui.view.recyclerView.LoadMoreListener;
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView;
import com.bralera.intl.yyn.ui.view.recyclerView.RefreshListener;
import com.bralera.intl.yyn.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LiveCommentDetailView extends RelativeLayout {

    @BindView(R.id.live_detail_collapse_tv)
    TextView mCollapseTxt;
    @BindView(R.id.live_detail_post_footer)
    LiveCommentDetailPostFooter mLiveCommentDetailPostFooter;
    @BindView(R.id.lv_live)
    LoadingView mLoadingView;
    @BindView(R.id.live_comment_detail)
    PullRefreshRecyclerView mRecyclerView;
    @BindView(R.id.live_detail_good_llt)
    View mGoodLlt;
    @BindView(R.id.live_detail_good_iv)
    ImageView mGoodIv;
    @BindView(R.id.live_detail_good_lottie)
    LottieAnimationView mGoodAnimationView;
    @BindView(R.id.live_detail_good_txt)
    TextView mGoodCountTxt;

    private Context context;
    /**
     * Staged replies for a first load or a refresh; they reach the adapter only when showComments
     * runs.
     */
    private List<Comment> mComments = new ArrayList<>();
    /**
     * Staged next page; appendMoreComments hands it to the adapter, so it must be filled first or
     * the previous page is added again.
     */
    private List<Comment> mMoreComments = new ArrayList<>();
    /**
     * Starts as an empty Comment, so the click handlers can call isValid before setComment has
     * ever run.
     */
    private Comment mComment = new Comment();
    /**
     * Reply count shown in the footer, parsed from a string by StringUtils.parseIntOrZero in
     * setComment and setupFooterCommentCount.
     */
    private int mCommentCount;
    private LiveCommentDetailAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private CommentActionListener mPostListener;
    private DetailViewChangeListener mListener;

    public LiveCommentDetailView(Context context) {
        this(context, null);
    }

    public LiveCommentDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before setListeners, because the listeners attach to views that
     * ButterKnife.bind assigns in initView; in the other order those fields would still be null.
     */
    public LiveCommentDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setListeners();
    }

    private void setListeners() {
        mLiveCommentDetailPostFooter.setCommentPostListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mPostListener != null) {
                    // Both the listener and a valid comment are required; otherwise the tap is
                    // only reported to Sensors tracking, which runs in every case.
                    if (mComment.isValid()) {
                        mPostListener.onCommentPosted(mComment.getCoral_id(), mComment.getId());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mGoodLlt.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mPostListener != null) {
                    if (mComment.isValid()) {
                        mPostListener.onGoodClicked(mComment, mGoodAnimationView, mGoodCountTxt);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // While the animation plays, the static icon is hidden. It is restored on both end and
        // cancel, so an interrupted play does not leave the like button without an icon.
        mGoodAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mGoodIv.setVisibility(View.GONE);
                mGoodAnimationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mGoodIv.setVisibility(View.VISIBLE);
                mGoodAnimationView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mGoodIv.setVisibility(View.VISIBLE);
                mGoodAnimationView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Retry, pull-to-refresh and footer taps are only forwarded to DetailViewChangeListener;
        // with no listener set they do nothing.
        mLoadingView.setRetryListener(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRetry();
                }
            }
        });
        mRecyclerView.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
        mRecyclerView.setOnClickFootViewListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mListener != null) {
                    mListener.onLoadMore();
                }
            }
        });
    }

    /**
     * Puts the LoadingView into its loading state and hides the list; showContent reverses this.
     */
    public void hideContent() {
        mLoadingView.showLoading();
        mRecyclerView.setVisibility(GONE);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // lets ButterKnife.bind(this) find them.
        LayoutInflater.from(context).inflate(R.layout.live_comment_detail, this, true);
        ButterKnife.bind(this);
        mAdapter = new LiveCommentDetailAdapter();
        // The layout manager is kept in a field because showComments and addComment scroll through
        // it.
        mLayoutManager = new LinearLayoutManager(this.context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setEnableTopDivider(boolean isEnabled) {
        mAdapter.setShowDivider(isEnabled);
    }

    /**
     * Hides any running like animation and shows the static icon: true picks the pressed drawable
     * and false the normal one.
     */
    public void setGoodBoolean(boolean b) {
        mGoodAnimationView.setVisibility(View.GONE);
        mGoodIv.setVisibility(View.VISIBLE);
        if (b) {
            mGoodIv.setImageResource(R.drawable.ic_good_pressed);
        } else {
            mGoodIv.setImageResource(R.drawable.ic_good_normal);
        }

    }

    /**
     * A null comment is ignored and the previous one is kept. For example, repnum "12" sets the
     * footer count to 12, and the like count is formatted from getUp through
     * live_detail_good_count.
     */
    public void setComment(Comment comment) {
        if (comment != null) {
            mComment = comment;
            mCommentCount = StringUtils.parseIntOrZero(comment.getRepnum());
            mGoodCountTxt.setText(context.getString(R.string.live_detail_good_count, mComment.getUp()));
            mLiveCommentDetailPostFooter.setCommentCount(mCommentCount);
        }
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the staged page; a
     * null list throws from addAll.
     */
    public void setMoreComments(List<Comment> comments) {
        mMoreComments.clear();
        mMoreComments.addAll(comments);
    }

    /**
     * A null listener is ignored, and the previous click listener on the collapse text stays in
     * place.
     */
    public void setOnCollapseClickedListerner(OnClickListener listener) {
        if (listener != null) {
            mCollapseTxt.setOnClickListener(listener);
        }
    }

    public void setOnLiveCommentDetailViewChangedListener(DetailViewChangeListener listener) {
        mListener = listener;
    }

    public void setOnLiveCommentPostFooterClickedListerner(CommentActionListener listener) {
        mPostListener = listener;
    }

    /**
     * Updates both the stored count and the footer. For example, "7" stores 7 and shows 7.
     */
    public void setupFooterCommentCount(String commentCount) {
        mCommentCount = StringUtils.parseIntOrZero(commentCount);
        mLiveCommentDetailPostFooter.setCommentCount(mCommentCount);
    }

    public void showContent() {
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the LoadingView's empty state with the no-comments tip and hides the list.
     */
    public void showLoading() {
        mLoadingView.showEmpty(context.getString(R.string.live_comment_empty_tips));
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * The adapter adds the reply and the list scrolls to the top. The footer shows mCommentCount +
     * 1 while mCommentCount is left unchanged, so a stored count of 7 shows as 8.
     */
    public void addComment(Comment comment) {
        if (comment == null) {
            return;
        }
        mAdapter.addReply(comment);
        mLayoutManager.scrollToPosition(0);
        mLiveCommentDetailPostFooter.setCommentCount(mCommentCount + 1);
    }

    /**
     * Sets the load-more footer to (false, true, true), a combination used only here.
     */
    public void endLoadingState() {
        mRecyclerView.applyLoadMoreState(false, true, true);
    }

    /**
     * Redraws the whole list after the staged page is added. noMore true sets all three footer
     * flags false; otherwise they are (true, true, false), the same pair of outcomes as in
     * showComments.
     */
    public void appendMoreComments(boolean noMore) {
        mAdapter.addComments(mMoreComments);
        mAdapter.notifyDataSetChanged();
        if (noMore) {
            mRecyclerView.applyLoadMoreState(false, false, false);
        } else {
            mRecyclerView.applyLoadMoreState(true, true, false);
        }
    }

    public void setComments(List<Comment> comments) {
        mComments.clear();
        mComments.addAll(comments);
    }

    /**
     * Stops the refresh indicator and scrolls to the top before replacing the adapter's rows with
     * the staged list, so a refresh starts from the first reply.
     */
    public void showComments(boolean noMore) {
        mLoadingView.setVisibility(GONE);
        mRecyclerView.setVisibility(VISIBLE);
        mRecyclerView.stopRefreshing();
        mLayoutManager.scrollToPosition(0);
        mAdapter.setComments(mComments);
        mAdapter.notifyDataSetChanged();
        if (noMore) {
            mRecyclerView.applyLoadMoreState(false, false, false);
        } else {
            mRecyclerView.applyLoadMoreState(true, true, false);
        }

    }

    public void showCommentsOrEmpty(boolean isRefresh) {
        // A failed first load (isRefresh false) or an empty list shows the load-failed state. A
        // failed refresh with rows already showing keeps them and only shows a toast; for example,
        // isRefresh true with 3 rows leaves the list visible.
        if (mAdapter.getComments().size() == 0 || !isRefresh) {
            mRecyclerView.setVisibility(GONE);
            mLoadingView.showLoadFailed();
        } else {
            mLoadingView.setVisibility(GONE);
            mRecyclerView.setVisibility(VISIBLE);
            mRecyclerView.stopRefreshing();
            TipsToast.INSTANCE.show(context.getString(R.string.comment_load_fail));
        }
    }


    /**
     * Makes the same choice as showCommentsOrEmpty, except the error state is built from the
     * Retrofit response through showResponseError.
     */
    public void showCommentsResult(boolean isRefresh, Response<CommentDetailInfo> r) {
        if (!isRefresh || mAdapter.getComments().size() == 0) {
            mRecyclerView.setVisibility(GONE);
            mLoadingView.showResponseError(r);
        } else {
            mLoadingView.setVisibility(GONE);
            mRecyclerView.setVisibility(VISIBLE);
            mRecyclerView.stopRefreshing();
            TipsToast.INSTANCE.show(context.getString(R.string.comment_load_fail));
        }
    }

    /**
     * onGoodClicked receives the animation view and the count text, so the handler can play the
     * animation and update the count itself.
     */
    public interface CommentActionListener {

        void onCommentPosted(String coral_id, String comment_id);

        void onGoodClicked(Comment comment, LottieAnimationView angle, TextView goodCountTxt);
    }

    /**
     * Callbacks for refresh, retry from the error state, and loading the next page.
     */
    public interface DetailViewChangeListener {

        void onRefresh();

        void onRetry();

        void onLoadMore();
    }

}

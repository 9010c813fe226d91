/*
 * Footer under a live comment list that shows praise and comment counts and plays a Lottie praise
 * animation when tapped. Taps from four areas reach onClickView, which tells them apart by view id
 * and forwards each to PostFooterListener. The Article given to setArticleData is kept so the
 * article tap can pass it on.
 */
package com.bralera.intl.yyn.ui.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.utils.StringUtils;

public class LiveCommentListPostFooter extends ConstraintLayout {

    @BindView(R.id.live_comment_list_praise_tv)
    TextView mCommentCountTxt;
    @BindView(R.id.live_comment_list_empty_tv)
    TextView mCommentTv;
    @BindView(R.id.live_comment_post_footer_praise_tv)
    TextView mPraiseTv;
    @BindView(R.id.post_footer_praise_lav)
    LottieAnimationView mPraiseAnim;
    @BindView(R.id.post_footer_praise_iv)
    ImageView mPraiseIv;
    @BindView(R.id.live_comment_list_post_divider)
    View mDivider;

    private Article mArticle;
    private PostFooterListener mListener;

    public LiveCommentListPostFooter(Context context) {
        this(context, null);
    }

    public LiveCommentListPostFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCommentListPostFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_comment_list_post_footer, this, true);
        ButterKnife.bind(this);
        // Lifts the footer so it casts a shadow over the list content on API levels that support
        // elevation.
        ViewCompat.setElevation(this, 10f);

        mPraiseAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // INVISIBLE rather than GONE keeps the icon's layout space, so the footer does not
                // shift while the animation plays.
                mPraiseIv.setVisibility(View.INVISIBLE);
                mPraiseAnim.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Visibility is not restored here; restoring the icon is left to
                // onAnimationCancel.
                mPraiseAnim.cancelAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mPraiseIv.setVisibility(View.VISIBLE);
                mPraiseAnim.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Every branch needs a listener. The praise branch starts the animation before notifying, and
     * the article branch also needs an article from setArticleData.
     */
    @OnClick
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.live_comment_list_praise_cll:
                if (mListener != null) {
                    mPraiseAnim.setVisibility(View.VISIBLE);
                    mPraiseAnim.playAnimation();
                    mListener.onPraiseClicked();
                }
                break;
            case R.id.live_comment_list_praise_tv:
                if (mListener != null) {
                    mListener.onCommentCountClicked();
                }
                break;
            case R.id.live_comment_list_empty_tv:
                if (mListener != null) {
                    mListener.onCommentClicked();
                }
                break;
            case R.id.live_comment_list_comment_rl:
                if (mListener != null) {
                    if (mArticle != null) {
                        mListener.onArticleClicked(mArticle);
                    }
                }
                break;
            default:
                break;
        }
    }


    @SuppressLint("SetTextI18n")
    public void setCommentCount(int commentCount) {
        // A count of 0 shows an empty label and 15 shows "15".
        if (commentCount == 0) {
            mCommentCountTxt.setText("");
        } else {
            mCommentCountTxt.setText("" + commentCount);
        }
    }

    public void setOnCommentPostFooterViewListerner(PostFooterListener listener) {
        this.mListener = listener;
    }


    @SuppressLint("SetTextI18n")
    public void setPraiseCount(String praiseCount) {
        // When isNonPositiveNumber returns true, the label is cleared; otherwise the string is
        // shown exactly as given, with no reformatting.
        if (StringUtils.isNonPositiveNumber(praiseCount)) {
            mPraiseTv.setText("");
        } else {
            mPraiseTv.setText(praiseCount);
        }
    }

    public void setArticleData(Article article, String favnum, int comment_num) {
        // A null article is ignored completely, so neither count is updated either.
        if (article != null) {
            mArticle = article;
            setPraiseCount(favnum);
            setCommentCount(comment_num);
        }
    }

    public interface PostFooterListener {

        void onArticleClicked(Article article);

        void onCommentClicked();

        void onCommentCountClicked();

        void onPraiseClicked();
    }

}

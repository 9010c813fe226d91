/*
 * Shows a pull-to-refresh header for CustomPtrFrameLayout that displays a quote, its author and a
 * cover image taken from the startup page data, plus a Lottie loading animation. The frame drives
 * it through RefreshUiHandler callbacks: position changes size the content container and fade the
 * text in with the pull distance, and prepare shows and plays the animation. Begin advances to the
 * next quote and hides the animation, and complete and reset hide it again. Quotes and images are
 * read lazily from StartupManager and cycled by one shared index.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.StartupManager;
import com.bralera.intl.yyn.network.model.PageStart;
import com.bralera.intl.yyn.ui.view.home.CustomPtrFrameLayout;
import com.bralera.intl.yyn.ui.view.home.RefreshPositionIndicator;
import com.bralera.intl.yyn.ui.view.home.RefreshUiHandler;

import java.util.List;

public class HomePullToRefreshHeader extends FrameLayout implements RefreshUiHandler {

    TextView firstLineTv;
    TextView secondLineTv;
    TextView authorTv;
    AsyncImageView coverImage;
    private LinearLayout contentContainer;

    List<PageStart.LoadingSubContent> contents;
    List<String> imageUrls;

    int contentIndex = 0;

    private LottieAnimationView loadingAnim;

    public HomePullToRefreshHeader(Context context) {
        super(context);
        initView(null);
    }

    private void loadContent() {
        // The lists are read only while both are still null. A refresh that begins before the
        // startup data exists therefore tries again on the next refresh, and once loaded the lists
        // are kept for the life of the view.
        if(contents == null&&imageUrls == null) {
            PageStart.PageStartData startData = StartupManager.pageStartData;
            PageStart.LoadingContent content = startData == null ? null : startData.getLoadingContent();

            if(content != null) {
                contents = content.getContent();
                imageUrls = content.getImage();
            }
        }
    }

    private void stopLoadingAnim() {
        loadingAnim.cancelAnimation();
    }


    protected void initView(AttributeSet attrs) {
        // Inflating with this view as root attaches the layout directly into this FrameLayout.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.ptr_header_home, this);
        contentContainer = headerView.findViewById(R.id.pull_to_refresh_content_container);
        loadingAnim = headerView.findViewById(R.id.pull_to_refresh_anim);
        firstLineTv = headerView.findViewById(R.id.pull_to_refresh_content_line1);
        secondLineTv = headerView.findViewById(R.id.pull_to_refresh_content_line2);
        authorTv = headerView.findViewById(R.id.pull_to_refresh_content_author);
        coverImage = headerView.findViewById(R.id.pull_to_refresh_content_cover);


        // The animation starts out stopped; it is played only from onUIRefreshPrepare.
        stopLoadingAnim();
        loadContent();
    }


    public HomePullToRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public HomePullToRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    @Override
    public void onUIReset(CustomPtrFrameLayout frame) {
        loadingAnim.setVisibility(View.GONE);
    }

    @Override
    public void onUIRefreshPrepare(CustomPtrFrameLayout frame) {
        loadingAnim.playAnimation();
        loadingAnim.setVisibility(View.VISIBLE);
    }

    /**
     * Field initializers run right after the super constructor and before initView, so resources
     * are available here. For example, 100 dp becomes 300 px at density 3.
     */
    private int offsetPx = (int) (100 * getResources().getDisplayMetrics().density);

    @Override
    public void onUIRefreshBegin(CustomPtrFrameLayout frame) {
        loadContent();
        // The quote advances each time a refresh begins, not on every pull.
        showNextContent();
        loadingAnim.setVisibility(View.GONE);
    }

    private void showNextContent() {
        // With no quotes the previous text stays; the cover image is only updated when imageUrls is
        // non-empty, since it is indexed modulo its own size.
        if(contents == null||contents.size() <= 0) return;
        // Each list is indexed modulo its own size: with 3 quotes and 2 images, index 4 shows
        // quote 1 and image 0.
        PageStart.LoadingSubContent content = contents.get(contentIndex%contents.size());
        String contentText = content.getText();
        authorTv.setText(content.getAuthor());
        if(imageUrls != null&&!imageUrls.isEmpty()) {
            String imageUrl = imageUrls.get(contentIndex%imageUrls.size());
            coverImage.setUrl(imageUrl, R.drawable.common_placeholder_article);
        }
        // Text longer than 32 characters is split: a 50-character quote puts 32 characters on the
        // first line and 18 on the second.
        if(contentText.length() > 32) {
            firstLineTv.setVisibility(View.VISIBLE);
            secondLineTv.setVisibility(View.VISIBLE);
            firstLineTv.setText(contentText.substring(0, 32));
            secondLineTv.setText(contentText.substring(32, contentText.length()));
        } else {
            firstLineTv.setVisibility(View.VISIBLE);
            secondLineTv.setVisibility(View.GONE);
            firstLineTv.setText(contentText);
        }

        // Incremented after display, so the next refresh shows the following entry.
        contentIndex++;
    }

    @Override
    public void onUIRefreshComplete(CustomPtrFrameLayout frame) {
        stopLoadingAnim();
        loadingAnim.setVisibility(View.GONE);
    }


    @Override
    public void onUIPositionChange(CustomPtrFrameLayout frame, boolean isUnderTouch, byte status, RefreshPositionIndicator ptrIndicator) {
        // Asks the frame to hold the header at offsetPx while loading.
        frame.setOffsetToKeepHeaderWhileLoading(offsetPx);
        // The container is never shorter than offsetPx and follows the pull beyond it.
        if(ptrIndicator.getCurrentOffset()>offsetPx) {
            contentContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ptrIndicator.getCurrentOffset()));
        } else {
            contentContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, offsetPx));
        }

        // Alpha rises linearly and reaches full at offsetPx. With offsetPx 300 and an offset of
        // 150, it is 127 (0.85 × 150, truncated); any pull past 300 is clamped to 255.
        int alpha = (int) (255f/offsetPx*ptrIndicator.getCurrentOffset());
        if(alpha > 255) alpha = 255;
        firstLineTv.setTextColor(Color.argb(alpha, 74,74,74));
        secondLineTv.setTextColor(Color.argb(alpha, 74,74,74));
        authorTv.setTextColor(Color.argb(alpha, 74,74,74));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

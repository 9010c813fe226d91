/*
 * Shows the pictures and videos of a city or scenic spot in a two-column grid, loaded one page at
 * a time from the image/video recommendation endpoint. onCreate reads the ids and title from the
 * intent and wires pull-to-refresh, the footer's load-more tap and the loading view's retry to
 * loadPage, then loads the first page. loadPage keeps the next-page token in nextContext between
 * requests. showPage passes each page to the adapter and decides whether the grid, the empty
 * notice or a load-more footer shows. Every network callback returns early once the activity is
 * finishing, so a late response leaves the views alone.
 */
package com.bralera.intl.yyn.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.VideoAndPictureGridAdapter;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.ArticleList;
import com.bralera.intl.yyn.ui.view.LoadingView;
import com.bralera.intl.yyn.ui.view.TitleBar;
import com.bralera.intl.yyn.ui.view.recyclerView.PullRefreshRecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Two-column grid of the videos and pictures of a city or a scenic spot, loaded page by page from
 * the image/video recommendation list. Videos are listed before pictures.
 */
public class VideoAndPictureListActivity extends BaseActivity {

    private static final String PARAM_CITY_ID = "city_id";
    private static final String PARAM_SCENIC_ID = "scenic_id";
    private static final String PARAM_TITLE = "title";
    /**
     * Items asked for per request; whether more pages exist is decided by the server's isOver flag
     * and token, not by how many items come back.
     */
    private static final int PAGE_SIZE = 20;

    private TitleBar mTitleBar;
    private LoadingView mLoadingView;
    private PullRefreshRecyclerView mRecyclerView;
    private VideoAndPictureGridAdapter adapter;

    private String cityId;
    private String scenicId;
    /**
     * Token for the next page; null when there is none.
     */
    private String nextContext;

    /**
     * Either id may be empty; the list is of the scenic spot when scenicId is set, else of the
     * city.
     */
    public static void startIntent(Context context, String cityId, String scenicId, String title) {
        // A null context is ignored instead of failing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VideoAndPictureListActivity.class);
        intent.putExtra(PARAM_CITY_ID, cityId);
        intent.putExtra(PARAM_SCENIC_ID, scenicId);
        intent.putExtra(PARAM_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_and_picture_list);
        mTitleBar = findViewById(R.id.title_bar);
        mLoadingView = findViewById(R.id.loadingView);
        mRecyclerView = findViewById(R.id.plr_video_picture);

        cityId = getIntent().getStringExtra(PARAM_CITY_ID);
        scenicId = getIntent().getStringExtra(PARAM_SCENIC_ID);
        String title = getIntent().getStringExtra(PARAM_TITLE);
        // A missing or empty title falls back to the generic list title.
        mTitleBar.setTitleText(TextUtils.isEmpty(title) ? getString(R.string.video_picture_list_title) : title);
        mTitleBar.setBackClickListener(this);

        // The adapter holds both the articles and the flat image list that showPage rebuilds.
        adapter = new VideoAndPictureGridAdapter(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh reloads from the first page and replaces what is shown; the footer tap
        // asks for the page named by nextContext.
        mRecyclerView.setOnRefreshListener(() -> loadPage(true));
        mRecyclerView.setOnClickFootViewListener(() -> loadPage(false));
        // Retry shows the spinner again before reloading from the first page.
        mLoadingView.setRetryListener(() -> {
            mLoadingView.showLoading();
            loadPage(true);
        });

        mLoadingView.showLoading();
        // The grid stays hidden until the first page arrives, so only the loading view shows in
        // the meantime.
        mRecyclerView.setVisibility(View.GONE);
        loadPage(true);
    }

    /**
     * The first page replaces the list; a later page is appended. Without a next token, load-more
     * ends at once.
     */
    private void loadPage(final boolean firstPage) {
        // Load-more without a token sends no request; the footer's load-more state is set with all
        // three flags off.
        if (!firstPage && nextContext == null) {
            mRecyclerView.applyLoadMoreState(false, false, false);
            return;
        }
        // The first page sends an empty token; a later page sends the token the previous response
        // returned. A missing id is sent as an empty string, not null.
        String pageContext = firstPage ? "" : nextContext;
        NetworkServices.getApiService().fetchImgVideoRecommend(nullToEmpty(cityId), nullToEmpty(scenicId), PAGE_SIZE, pageContext)
                .enqueue(new BaseNetRequest<ArticleList>() {
                    @Override
                    protected void onResponseFailed(@NonNull Call<ArticleList> call, @Nullable Response<ArticleList> response) {
                        if (isFinishing()) {
                            return;
                        }
                        // A failed first load with nothing on screen swaps the grid for the error
                        // view. A failed refresh or load-more keeps the items already shown, stops
                        // the spinner and sets the footer with its last two flags on.
                        if (firstPage && adapter.getItemCount() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            mLoadingView.showResponseError(response);
                        } else {
                            mRecyclerView.stopRefreshing();
                            mRecyclerView.applyLoadMoreState(false, true, true);
                        }
                    }

                    @Override
                    protected void onSuccess(@NonNull Call<ArticleList> call, @NonNull Response<ArticleList> response) {
                        if (isFinishing()) {
                            return;
                        }
                        // A successful HTTP response with no body or no data takes the failure
                        // path, so the same error view or footer state follows.
                        ArticleList.InnerData data = response.body() == null ? null : response.body().getData();
                        if (data == null) {
                            onResponseFailed(call, response);
                            return;
                        }
                        // The token is dropped when the server reports the end or sends an empty
                        // one. For example, isOver false with a non-empty context keeps that
                        // context for the next load-more.
                        nextContext = data.isOver() || TextUtils.isEmpty(data.getContext()) ? null : data.getContext();
                        showPage(firstPage, data.getList());
                    }

                    @Override
                    protected void onError(@NonNull Call<ArticleList> call, @NonNull Throwable t) {
                        if (isFinishing()) {
                            return;
                        }
                        // Network errors split the same way as failed responses, but the
                        // full-screen view shows the load-failed state instead of the response's
                        // error.
                        if (firstPage && adapter.getItemCount() == 0) {
                            mRecyclerView.setVisibility(View.GONE);
                            mLoadingView.showLoadFailed();
                        } else {
                            mRecyclerView.stopRefreshing();
                            mRecyclerView.applyLoadMoreState(false, true, true);
                        }
                    }
                });
    }

    /**
     * The pictures of each article are collected in order, so an article's image_position indexes
     * the whole list handed to the image viewer.
     */
    private void showPage(boolean firstPage, List<Article> articles) {
        // On the first page the image list is emptied after the articles are replaced, then
        // refilled by the loop below, so positions start again from zero. A later page appends to
        // both lists.
        if (firstPage) {
            adapter.setArticles(articles);
            adapter.getImages().clear();
        } else {
            adapter.appendArticles(articles);
        }
        for (Article article : articles) {
            adapter.addImages(article.getImages());
        }
        // The whole grid is redrawn, because both replacing and appending go through here.
        adapter.notifyDataSetChanged();
        mRecyclerView.stopRefreshing();
        // The item count covers everything loaded so far, so only an empty first page or an empty
        // refresh shows the empty notice; an empty later page keeps the grid.
        if (adapter.getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mLoadingView.showEmpty(getString(R.string.data_empty));
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // The footer offers more only while a next token exists: the first two flags follow it and
        // the third is off.
        mRecyclerView.applyLoadMoreState(nextContext != null, nextContext != null, false);
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}

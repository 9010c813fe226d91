/*
 * Extends the comment presenter with a detail load: it fetches an article's detail by id, stores
 * the returned article in the shared fields the comment methods read, and shows it through the
 * narrower detail view.
 */
package com.bralera.intl.yyn.ui.live;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bralera.intl.yyn.network.ApiRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.VideoDetail;

import retrofit2.Call;
import retrofit2.Response;

public class LiveDetailPresenter extends LiveCommentPresenter {
    /**
     * Same object as the base class's view, kept with the type that has the detail callbacks.
     */
    private VideoDetailView detailView;

    LiveDetailPresenter(@NonNull VideoDetailView view) {
        super(view);
        detailView = view;
    }

    public void loadVideoDetail(String articleId, String type, String channel) {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        // Set before the request so each callback can ignore a reply whose tag is not the most
        // recently requested id.
        this.articleId = articleId;
        NetworkServices.getApiService().fetchLiveListByType(articleId, type, channel).enqueue(
            new ApiRequest<VideoDetail>(articleId) {
            @Override
            protected void onResponseFailed(Call<VideoDetail> call, Response<VideoDetail> response) {
                // Only the latest requested article is handled
                if (LiveDetailPresenter.this.articleId == null || !LiveDetailPresenter.this.articleId.equals(getPath())) {
                    return;
                }
                detailView.showLoadError(response);
            }

            @Override
            protected void onSuccess(Call<VideoDetail> call, Response<VideoDetail> response) {
                if (LiveDetailPresenter.this.articleId == null || !LiveDetailPresenter.this.articleId.equals(getPath())) {
                    return;
                }
                if (detailView != null) {
                    final VideoDetail.DataBean dataBase = response.body().getData();
                    if (dataBase != null && dataBase.getDetail() != null) {
                        // The fetched article becomes the one comment loading and likes use, and
                        // articleId (one field, also reached through super) takes the id the
                        // detail reports.
                        article = dataBase.getDetail();
                        LiveDetailPresenter.super.articleId = article.getId();
                        detailView.showVideoDetail(dataBase);
                    } else {
                        detailView.showLoadError(null);
                    }
                }
            }

            @Override
            protected void onError(Call<VideoDetail> call, Throwable t) {
                if (LiveDetailPresenter.this.articleId == null || !LiveDetailPresenter.this.articleId.equals(getPath())) {
                    return;
                }
                // A transport error resets the view rather than showing a load error.
                detailView.onDataReset();
            }
        });
    }
}

/*
 * Loads the replies of one comment page by page and pushes them into a LiveCommentDetailView.
 * showComment resets the paging state, loads the first page and wires the view's refresh, retry
 * and load-more callbacks. loadFirstPage and loadNextPage both call fetchCommentReplies with the
 * current comment's coral id and id, differing only in the cursor. The shared lastCursor is
 * overwritten by every successful response, so the next load-more continues from it. loadMore
 * records whether a first-page load came from a refresh and is handed to the view when that load
 * fails.
 */
package com.bralera.intl.yyn.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralera.intl.yyn.model.Comment;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.CommentDetailInfo;
import com.bralera.intl.yyn.ui.view.LiveCommentDetailView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 评论列表的 Presenter, 处理一些与网络和回调相关的操作
 */
public class CommentDetailPresenter {

    private LiveCommentDetailView view;
    /**
     * Starts as an empty Comment; showComment rejects null, so it is never replaced with null.
     */
    private Comment currentComment = new Comment();
    /**
     * First-page list: the original comment at index 0 followed by its replies, rebuilt on each
     * successful first-page load.
     */
    private List<Comment> comments = new ArrayList<>();
    /**
     * Holds only the most recent next page, cleared before each fill, so the view receives just
     * the new batch to append.
     */
    private List<Comment> replies = new ArrayList<>();

    /**
     * True only for a first-page load started by onRefresh; initial loads and retries set it
     * false.
     */
    private boolean loadMore = false;
    /**
     * Cursor from the last successful response; null asks fetchCommentReplies for the first page.
     */
    private String lastCursor;

    public CommentDetailPresenter(LiveCommentDetailView view) {
        this.view = view;
    }

    public void showComment(Comment comment) {
        if (comment == null) {
            return;
        }
        // Cleared before loading so a load-more for a new comment cannot reuse the previous
        // comment's cursor.
        lastCursor = null;
        this.currentComment = comment;
        view.hideContent();
        loadMore = false;
        view.setComment(comment);
        loadFirstPage();

        // The listener is replaced on every call, and its callbacks read the fields, so they
        // always act on the current comment.
        view.setOnLiveCommentDetailViewChangedListener(new LiveCommentDetailView.DetailViewChangeListener() {
            @Override
            public void onRefresh() {
                // Unlike a retry, a refresh does not hide the content and flags loadMore so a
                // failure is reported as a failed refresh.
                loadMore = true;
                loadFirstPage();
            }

            @Override
            public void onRetry() {
                view.hideContent();
                loadMore = false;
                loadFirstPage();
            }

            @Override
            public void onLoadMore() {
                // Reads lastCursor at the moment of the callback; if no page has arrived yet it is
                // null and the request starts from the beginning.
                loadNextPage(lastCursor);
            }
        });
    }

    private void loadFirstPage() {

        if (currentComment == null) {
            return;
        }

        BaseNetRequest<CommentDetailInfo> request = new BaseNetRequest<CommentDetailInfo>() {
            @Override
            protected void onSuccess(@NonNull Call<CommentDetailInfo> call, @NonNull Response<CommentDetailInfo> response) {

                CommentDetailInfo.InnerData data = response.body().getData();

                if (data != null) {

                    lastCursor = data.getLast();
                    // A hasnext of 0 means this is the last page; any other value is taken as more
                    // pages to come.
                    boolean noMorePage = data.getHasnext() == 0;
                    comments.clear();
                    // The original comment is marked as not a reply and put first, so an original
                    // with 3 replies on the page gives a 4-item list.
                    Comment ori_comm = data.getOri_comm();

                    if (ori_comm != null) {
                        ori_comm.setReply(false);
                        comments.add(ori_comm);
                        // The footer count comes from the original's reply count, not from the
                        // list size, since only one page of replies is loaded.
                        view.setupFooterCommentCount(ori_comm.getRepnum());
                    }
                    comments.addAll(data.getRep_list());

                    view.setComments(comments);
                    // An empty result leaves the view in its loading state instead of showing the
                    // list.
                    if (comments.size() == 0) {
                        view.showLoading();
                    } else {
                        view.showComments(noMorePage);
                    }
                } else {
                    // A body with no data is reported like a failed response, with a null
                    // response.
                    view.showCommentsResult(loadMore, null);
                }
            }

            @Override
            protected void onResponseFailed(@NonNull Call<CommentDetailInfo> call, @Nullable Response<CommentDetailInfo> response) {
                view.showCommentsResult(loadMore, response);
            }

            @Override
            protected void onError(@NonNull Call<CommentDetailInfo> call, @NonNull Throwable throwable) {
                view.showCommentsOrEmpty(loadMore);
            }
        };
        NetworkServices.getApiService().fetchCommentReplies(currentComment.getCoral_id(), currentComment.getId(), null).enqueue(request);
    }

    private void loadNextPage(String cursor) {

        if (currentComment == null) {
            return;
        }
        BaseNetRequest<CommentDetailInfo> request = new BaseNetRequest<CommentDetailInfo>() {
            @Override
            protected void onSuccess(@NonNull Call<CommentDetailInfo> call, @NonNull Response<CommentDetailInfo> response) {

                CommentDetailInfo.InnerData data = response.body().getData();
                if (data != null) {
                    // The cursor only advances on success, so a failed page is requested again
                    // with the same cursor.
                    lastCursor = data.getLast();
                    boolean noMorePage = data.getHasnext() == 0;

                    replies.clear();
                    replies.addAll(data.getRep_list());
                    view.setMoreComments(replies);
                    view.appendMoreComments(noMorePage);
                } else {
                    // Every failure of a next-page load only ends the loading indicator; the list
                    // is not rebuilt.
                    view.endLoadingState();
                }
            }

            @Override
            protected void onResponseFailed(@NonNull Call<CommentDetailInfo> call, @Nullable Response<CommentDetailInfo> response) {
                view.endLoadingState();
            }

            @Override
            protected void onError(@NonNull Call<CommentDetailInfo> call, @NonNull Throwable throwable) {
                view.endLoadingState();
            }
        };
        NetworkServices.getApiService().fetchCommentReplies(currentComment.getCoral_id(), currentComment.getId(), cursor).enqueue(request);
    }

}

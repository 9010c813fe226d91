/*
 * Drives the comment panel of a live or video article: it sends likes, loads comment pages by
 * cursor, upvotes comments, posts comments and replies, and deletes comments, reporting each
 * result to a CommentView. The article set through setArticle is shared state that praise and
 * loadComments need before they do anything, and several callbacks compare it with the tag a
 * request was built with so they can drop replies for an article no longer shown. Comment pages
 * build up in one list across calls, with lastCursor carrying the position between them. A single
 * loading dialog is reused by the upvote, post, reply and delete flows, and each flow shows it
 * before enqueuing its asynchronous request.
 */
package com.bralera.intl.yyn.ui.live;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.model.Comment;
import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.network.ApiRequest;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetworkServices;
import com.bralera.intl.yyn.network.model.CommentGoodInfo;
import com.bralera.intl.yyn.network.model.CommentInfo;
import com.bralera.intl.yyn.network.model.CommentListInfo;
import com.bralera.intl.yyn.network.model.LivePraiseInfo;
import com.bralera.intl.yyn.ui.view.ConfirmDialog;
import com.bralera.intl.yyn.ui.view.LottieLoadingDialogFragment;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.ListUtils;
import com.bralera.intl.yyn.video.util.VideoPlayerUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LiveCommentPresenter {
    /**
     * The only receiver of results; subclasses may also keep it under a narrower type.
     */
    private CommentView view;
    protected Article article;
    protected String articleId;
    /**
     * Paging cursor taken from the last comment page; null asks for the first page, and an empty
     * value after a load stops further non-first loads.
     */
    protected String lastCursor = null;
    /**
     * Holds every comment loaded so far, and it is handed whole to the view on both first loads
     * and appends.
     */
    protected List<Comment> comments = new ArrayList<>();
    /**
     * A single dialog instance shared by every flow below, so one flow's dismiss also closes a
     * dialog another flow opened.
     */
    protected LottieLoadingDialogFragment loadingDialog = LottieLoadingDialogFragment.newInstanceWithoutBackPress();

    LiveCommentPresenter(@NonNull CommentView view) {
        this.view = view;
    }

    /**
     * Must be called before praise or loadComments, which return quietly while article is null;
     * the id is cached alongside it.
     */
    public void setArticle(@NonNull Article article) {
        this.article = article;
        articleId = article.getId();
    }

    public void praise(String count) {
        if (article != null) {
            // Event and slow live articles count as "live" and everything else as "video", so a
            // slow live article sends type "live".
            String type = (article.isEventLive() || article.isSlowLive()) ? "live" : "video";
            NetworkServices.getApiService().likeLive(article.getId(), type, count).enqueue(new BaseNetRequest<LivePraiseInfo>() {
                @Override
                protected void onSuccess(Call<LivePraiseInfo> call, Response<LivePraiseInfo> response) {
                    LivePraiseInfo.LivePraise praise = response.body().getData();
                    // Checked again because the callback runs later; the view receives the
                    // server's like total, not the count sent.
                    if (article != null && praise != null && view != null) {
                        view.showMessage(praise.getLikes());
                    }
                }
            });
        }
    }

    /**
     * A non-first call only proceeds when the previous page left a non-empty cursor; for example,
     * after a page returning an empty "last" value, loadComments(false) does nothing while
     * loadComments(true) still starts over.
     */
    public void loadComments(boolean isFirst) {
        if (article != null && !TextUtils.isEmpty(article.getCoral_id())
            && (isFirst || !TextUtils.isEmpty(lastCursor))) {
            if (isFirst) {
                // Clearing the cursor makes the request fetch from the first page.
                lastCursor = null;
            }
            final String coralId =  article.getCoral_id();
            NetworkServices.getApiService().fetchCommentList(coralId, lastCursor).enqueue(
                new ApiRequest<CommentListInfo>(coralId) {
                @Override
                protected void onResponseFailed(Call<CommentListInfo> call, Response<CommentListInfo> response) {
                    showErrorState();
                }

                @Override
                protected void onSuccess(Call<CommentListInfo> call, Response<CommentListInfo> response) {
                    loadingDialog.dismissAllowingStateLoss();
                    CommentListInfo.InnerData commentList = response.body().getData();
                    if (commentList != null) {
                        // Ignore responses that belong to a previously shown article
                        if (article == null || !article.getCoral_id().equals(getPath())) {
                            return;
                        }

                        // The cursor is saved before the list is merged so the next non-first call
                        // continues after this page; a hasnext of 0 tells the view there is no
                        // more.
                        lastCursor = commentList.getLast();
                        boolean noMore = commentList.getHasnext() == 0;
                        if (isFirst) {
                            // A first page replaces the earlier list, and the view also gets the
                            // total count from the response.
                            comments.clear();
                            if (ListUtils.size(commentList.getOri_list()) > 0) {
                                comments.addAll(attachCoralId(commentList.getOri_list(), getPath()));
                            }
                            view.showComments(comments, commentList.getOritotal(), noMore);
                        } else {
                            if (ListUtils.size(commentList.getOri_list()) > 0) {
                                comments.addAll(attachCoralId(commentList.getOri_list(), getPath()));
                            }
                            // The view gets the full accumulated list, not just the new page.
                            view.appendComments(comments, noMore);
                        }
                    }
                }

                @Override
                protected void onError(Call<CommentListInfo> call, Throwable t) {
                    showErrorState();
                }

                // A failed first load shows the network error, while a failed later page only
                // shows the empty state.
                private void showErrorState() {
                    if (isFirst) {
                        view.showNetworkError();
                    } else {
                        view.showEmptyState();
                    }
                }

                // Stamps the coral id on every comment and its replies
                private List<Comment> attachCoralId(List<Comment> commentList, String coralId) {
                    if (ListUtils.size(commentList) > 0) {
                        for (Comment comment : commentList) {
                            if (comment != null) {
                                comment.setCoral_id(coralId);
                                List<Comment> replies = comment.getReply_list().getRep_list();
                                if (ListUtils.size(replies) > 0) {
                                    for (Comment reply : replies) {
                                        reply.setCoral_id(coralId);
                                    }
                                }
                            }
                        }
                    }
                    // Comments are changed in place and the same list is returned.
                    return commentList;
                }
            });
        }
    }

    /**
     * isUpvote is not sent to the server; it is only passed on to the view with the result.
     */
    public void likeComment(final Comment comment, final boolean isUpvote, FragmentManager fm) {
        if (comment != null && comment.isValid()) {
            loadingDialog.show(fm, "");
            NetworkServices.getApiService().upvoteComment(comment.getCoral_id(), comment.getId()).enqueue(
                new ApiRequest<CommentGoodInfo>(comment.getId()) {
                @Override
                protected void onResponseFailed(Call<CommentGoodInfo> call, Response<CommentGoodInfo> response) {
                    loadingDialog.dismissAllowingStateLoss();
                    // The server's message is preferred, with a fixed string as the fallback.
                    if (response != null && response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                        TipsToast.INSTANCE.show(response.body().getMsg());
                    } else {
                        TipsToast.INSTANCE.show(R.string.comment_upvote_repeat);
                    }
                }

                @Override
                protected void onSuccess(Call<CommentGoodInfo> call, Response<CommentGoodInfo> response) {
                    loadingDialog.dismissAllowingStateLoss();
                    // This local shadows the comment parameter; its comment id is matched against
                    // the id the request was built with before the view is updated.
                    CommentGoodInfo.InnerData comment = response.body().getData();
                    if (comment != null && comment.getComment_id().equals(getPath()) && view != null) {
                        view.updateGoodStatus(comment, isUpvote);
                    }
                }

                @Override
                protected void onError(Call<CommentGoodInfo> call, Throwable t) {
                    loadingDialog.dismissAllowingStateLoss();
                    TipsToast.INSTANCE.show(R.string.comment_upvote_fail);
                }
            });
        }
    }

    /**
     * articleId here shadows the field and may be empty, while coralId, content and fm are
     * required; an empty source is sent as "normal".
     */
    public void postComment(final String articleId, final String coralId, final String content, String source, FragmentManager fm) {
        if (!TextUtils.isEmpty(coralId) && !TextUtils.isEmpty(content) && fm != null) {
            loadingDialog.show(fm, "");
            if (TextUtils.isEmpty(source)) {
                source = "normal";
            }
            NetworkServices.getApiService().commentLive(articleId, coralId, content, source).enqueue(
                new ApiRequest<CommentInfo>(coralId) {
                @Override
                protected void onResponseFailed(Call<CommentInfo> call, Response<CommentInfo> response) {
                    // The failure, token and error callbacks return early when no article is set
                    // or the coral id no longer matches the request's tag.
                    if (article == null || TextUtils.isEmpty(coralId) || !coralId.equals(getPath())) {
                        return;
                    }
                    if (response != null && response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                        VideoPlayerUtils.dismissDialogWithMessage(loadingDialog, response.body().getMsg());
                    } else {
                        VideoPlayerUtils.dismissDialogWithMessage(loadingDialog, CodeUtil.getStringById(R.string.comment_upload_fail));
                    }
                }

                @Override
                protected void onTokenInvalid(Call<CommentInfo> call, Response<CommentInfo> response) {
                    if (article == null || TextUtils.isEmpty(coralId) || !coralId.equals(getPath())) {
                        return;
                    }
                    VideoPlayerUtils.dismissDialogWithMessage(loadingDialog, CodeUtil.getStringById(R.string.comment_upload_expired));
                }

                @Override
                protected void onSuccess(Call<CommentInfo> call, Response<CommentInfo> response) {
                    // The dialog is closed before the body is read, and the view is updated only
                    // when the coral id still matches.
                    VideoPlayerUtils.dismissDialog(loadingDialog);
                    Comment comment = response.body().getData();
                    if (comment != null) {
                        if (view != null && article != null && !TextUtils.isEmpty(coralId) && coralId.equals(getPath())) {
                            view.updateComment(coralId, comment);
                        }
                    }
                }

                @Override
                protected void onError(Call<CommentInfo> call, Throwable t) {
                    if (article == null || TextUtils.isEmpty(coralId) || !coralId.equals(getPath())) {
                        return;
                    }
                    VideoPlayerUtils.dismissDialogWithMessage(loadingDialog, CodeUtil.getStringById(R.string.comment_upload_fail));
                }
            });
        }
    }

    /**
     * Unlike postComment, nothing here checks the current article; the request is tagged with
     * commentId, and that tag tells addReply which comment gets the reply.
     */
    public void postReply(final String coralId, final String commentId, final String content, FragmentManager fm) {
        if (!TextUtils.isEmpty(coralId) && !TextUtils.isEmpty(commentId) && !TextUtils.isEmpty(content) && fm != null) {
            loadingDialog.show(fm, "");
            NetworkServices.getApiService().replyComment(coralId, content, commentId).enqueue(
                new ApiRequest<CommentInfo>(commentId) {
                @Override
                protected void onResponseFailed(Call<CommentInfo> call, Response<CommentInfo> response) {
                    if (response != null && response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                        VideoPlayerUtils.dismissDialogWithMessage(loadingDialog, response.body().getMsg());
                    } else {
                        VideoPlayerUtils.dismissDialogWithMessage(loadingDialog, CodeUtil.getStringById(R.string.nav_reply_fail));
                    }
                }

                @Override
                protected void onTokenInvalid(Call<CommentInfo> call, Response<CommentInfo> response) {
                    VideoPlayerUtils.dismissDialogWithMessage(loadingDialog, CodeUtil.getStringById(R.string.network_token));
                }

                @Override
                protected void onSuccess(Call<CommentInfo> call, Response<CommentInfo> response) {
                    VideoPlayerUtils.dismissDialog(loadingDialog);
                    Comment reply = response.body().getData();
                    if (reply != null && view != null) {
                        // The reply is stamped with the coral id the same way loaded comments are.
                        reply.setCoral_id(coralId);
                        view.addReply(getPath(), reply);
                    }
                }

                @Override
                protected void onError(Call<CommentInfo> call, Throwable t) {
                    VideoPlayerUtils.dismissDialogWithMessage(loadingDialog, CodeUtil.getStringById(R.string.nav_reply_fail));
                }
            });
        }
    }

    /**
     * Nothing is sent until the user confirms; cancelling does nothing, and the loading dialog is
     * only shown after confirmation.
     */
    public void deleteComment(final Comment comment, final FragmentManager fm) {
        if (comment != null && comment.isValid() && fm != null) {
            ConfirmDialog dialog = ConfirmDialog.newInstance("", CodeUtil.getStringById(R.string.comment_delete_message),
                CodeUtil.getStringById(R.string.comment_delete_cancel), CodeUtil.getStringById(R.string.comment_delete_confirm));
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    loadingDialog.show(fm, "");
                    NetworkServices.getApiService().deleteComment(comment.getCoral_id(), comment.getId()).enqueue(
                        new BaseNetRequest<NetResponse>() {
                            @Override
                            protected void onResponseFailed(Call<NetResponse> call, Response<NetResponse> response) {
                                loadingDialog.dismissAllowingStateLoss();
                                if (response != null && response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                                    TipsToast.INSTANCE.show(response.body().getMsg());
                                } else {
                                    TipsToast.INSTANCE.show(R.string.comment_delete_fail);
                                }
                            }

                            @Override
                            protected void onSuccess(Call<NetResponse> call, Response<NetResponse> response) {
                                if (view != null) {
                                    // The view removes the comment before the loading dialog is
                                    // closed.
                                    view.removeComment(comment);
                                }
                                loadingDialog.dismissAllowingStateLoss();
                            }

                            @Override
                            protected void onError(Call<NetResponse> call, Throwable t) {
                                loadingDialog.dismissAllowingStateLoss();
                                TipsToast.INSTANCE.show(R.string.comment_delete_fail);
                            }
                        });
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show(fm, "");
        }
    }
}

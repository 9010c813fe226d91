/*
 * Declares the callbacks a comment screen implements so comment code can push results to it: the
 * first page with total and post permission, appended pages, replies, likes, edits, removals, and
 * error or empty states.
 */
package com.bralera.intl.yyn.ui.live;

import com.bralera.intl.yyn.model.Comment;
import com.bralera.intl.yyn.network.model.CommentGoodInfo;

import java.util.List;

public interface CommentView {

  void showMessage(String message);

  void updateGoodStatus(CommentGoodInfo.InnerData data, boolean isAdd);

  void addReply(String nekeGalleryId, Comment comment);

  void showComments(List<Comment> commentList, int total,
      boolean isAllowPost);

  void appendComments(List<Comment> commentList, boolean isAllowPost);

  void showNetworkError();

  void showEmptyState();

  void removeComment(Comment comment);

  void updateComment(String nekeGalleryId, Comment comment);

}

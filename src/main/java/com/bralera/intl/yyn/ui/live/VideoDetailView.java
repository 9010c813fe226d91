/*
 * Extends the comment callbacks with ones for resetting, showing and failing to load a video's
 * detail.
 */
package com.bralera.intl.yyn.ui.live;

import com.bralera.intl.yyn.network.model.VideoDetail;

import retrofit2.Response;

public interface VideoDetailView extends CommentView {

  void onDataReset();

  void showVideoDetail(VideoDetail.DataBean videoDetail);

  void showLoadError(Response<VideoDetail> response);

}

/*
 * A vertical header for a district page: a blurred background image, name, tag, optional weather,
 * an introduction and a video player. The constructor inflates and binds the layout, creates the
 * video controller and sizes the player. setData fills every view and starts the video. Outside
 * code drives the player with the pause, resume and release methods. When the screen-change
 * listener is registered, onBeforeChangeScreen and onAfterChangeScreen pause and replay the video
 * around a screen change. The flag wasPlayingBeforeChange carries state between those two calls.
 * Tapping any weather view opens the weather detail page, titled with the district name.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.listener.ScreenChangeListener;
import com.bralera.intl.yyn.manager.PhoneInfoManager;
import com.bralera.intl.yyn.model.HomeWeatherModel;
import com.bralera.intl.yyn.model.Video;
import com.bralera.intl.yyn.network.model.DistrictCardInfo;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.PackageUtils;
import com.bralera.intl.yyn.video.manager.MediaPlayerView;
import com.bralera.intl.yyn.video.manager.VideoPlayerController;

import java.util.Properties;

public class DistrictDetailHeaderView extends LinearLayout implements ScreenChangeListener {
    private Context context;

    @BindView(R.id.district_detail_header_bg_iv)
    AsyncImageView mDistrictDetailHeaderBgIv;
    @BindView(R.id.district_detail_header_district_tv)
    TextView mDistrictDetailHeaderDistrictTv;
    @BindView(R.id.district_weather_icon_aiv)
    AsyncImageView mDistrictWeatherIconAiv;
    @BindView(R.id.district_detail_weather_temperature_tv)
    TextView mDistrictDetailWeatherTemperatureTv;
    @BindView(R.id.district_detail_weather_air_tv)
    TextView mDistrictDetailWeatherAirTv;
    @BindView(R.id.district_detail_header_media_mpv)
    MediaPlayerView mMediaPlayerView;
    @BindView(R.id.scenic_detail_header_intro_see_more_view)
    TextIntroductionView mIntroductionView;
    @BindView(R.id.scenic_detail_tag)
    TextView scenic_detail_tag;


    private VideoPlayerController playerController;
    /**
     * Set by setData and used as the page title when a weather view is tapped.
     */
    private String name;

    /**
     * Set by setData. While it is null, playVideo and the after-change callback do nothing.
     */
    private Video video;
    private HomeWeatherModel weather;

    /**
     * Set true just before a screen change and passed to the next play call, then reset after the
     * change.
     */
    private boolean wasPlayingBeforeChange = false;


    public DistrictDetailHeaderView(Context context) {
        this(context, null);
    }

    public DistrictDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistrictDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        // Must follow initViews, because the player view is bound there.
        registerChangeScreenListener();
    }

    private void registerChangeScreenListener() {
        // The player reports screen changes to this view only when isAndroidLollipop returns
        // false. Otherwise neither callback below is triggered through this registration.
        if (!PackageUtils.isAndroidLollipop()) {
            mMediaPlayerView.setIMediaPlayerChangeScreenListener(this);
        }
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        ButterKnife.bind(this, inflater.inflate(R.layout.layout_district_detail_header, this, true));
        // Created after binding, since it needs the bound player view.
        playerController = new VideoPlayerController(context, mMediaPlayerView);
        int videoHeight;
        // The player spans the screen width minus a px_32 margin on each side, with its height set
        // for 16:9. For example, width 1080 and a margin of 32 give 1016 by 1016 * 9 / 16 = 571
        // after integer division.
        int barHeight = PhoneInfoManager.INSTANCE.getScreenWidthPx() - (int) context.getResources().getDimension(R.dimen.px_32) * 2;
        videoHeight = barHeight * 9 / 16;

        ViewGroup.LayoutParams params = mMediaPlayerView.getLayoutParams();
        params.width = barHeight;
        params.height = videoHeight;
        mMediaPlayerView.setLayoutParams(params);
    }

    public void playVideo() {
        if (video != null && playerController != null && context != null) {

            //播放视频
            playerController.play(video.getPlayUrl(), false, video.getTitle(), video.getCoverUrl(), false, true, wasPlayingBeforeChange);

            Properties properties = new Properties();
            properties.put("title", video.getTitle());
            properties.put("type", "区县名片视频");

        }
    }

    public boolean isVideoPlaying() {
        // Returns the controller's exitFullScreenIfNeeded result, and false when there is no
        // controller.
        return null != playerController && playerController.exitFullScreenIfNeeded();
    }

    public void pauseVideo() {
        if (null != playerController) {
            playerController.pause();
        }
    }

    public void resumeVideo() {
        if (null != playerController) {
            playerController.resume();
        }
    }

    public void releaseVideo() {
        if (null != playerController) {
            playerController.release();
        }
    }


    @Override
    public void onAfterChangeScreen(boolean isFullScreen) {
        if (!PackageUtils.isAndroidLollipop()) {
            if (video != null) {
                // playVideo reads the flag before it is cleared, so this order matters.
                playVideo();
                wasPlayingBeforeChange = false;
            }
        }
    }

    @Override
    public void onBeforeChangeScreen(boolean isFullScreen) {
        if (!PackageUtils.isAndroidLollipop()) {
            if (playerController != null) {
                // The flag is set even if nothing was playing.
                wasPlayingBeforeChange = true;
                playerController.pause();
            }
        }
    }

    public void setData(DistrictCardInfo.DataBean data, String subjectId) {
        // A null data object leaves every view as it was.
        if (data == null) {
            return;
        }
        scenic_detail_tag.setText(data.getTag());
        mDistrictDetailHeaderDistrictTv.setText(data.getAbbr());
        mDistrictDetailHeaderBgIv.setImageUrlWithBlur(data.getImage(), 25, 4, 4);

        weather = data.getWeather();
        // All three weather views are shown or hidden together. GONE removes their space when the
        // weather is missing or not valid.
        if (weather != null && weather.isValid()) {
            mDistrictWeatherIconAiv.setVisibility(View.VISIBLE);
            mDistrictDetailWeatherTemperatureTv.setVisibility(View.VISIBLE);
            mDistrictDetailWeatherAirTv.setVisibility(View.VISIBLE);
            mDistrictWeatherIconAiv.setUrl(weather.getIcon(), R.color.color_ECECEC);
            mDistrictDetailWeatherTemperatureTv.setText(weather.getTemperature());
            mDistrictDetailWeatherAirTv.setText(weather.getAir());
        } else {
            mDistrictWeatherIconAiv.setVisibility(View.GONE);
            mDistrictDetailWeatherTemperatureTv.setVisibility(View.GONE);
            mDistrictDetailWeatherAirTv.setVisibility(View.GONE);
        }

        mIntroductionView.setData(CodeUtil.getStringById(R.string.yyn_desc), data.getBrief());

        // Stored before the video starts, so a weather tap after this gets the current name.
        name = data.getName();

        data.getId();

        video = data.getVideo();
        mMediaPlayerView.setShareButtonVisible(false, false);//隐藏分享
        // Plays the new video right away. If the data has no video, nothing plays.
        playVideo();
    }

    @OnClick
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.district_weather_icon_aiv:
            case R.id.district_detail_weather_temperature_tv:
            case R.id.district_detail_weather_air_tv:
                // Checks the same weather conditions as setData and also needs a detail URL.
                // Otherwise the tap is ignored.
                if (weather != null && weather.isValid() && !TextUtils.isEmpty(weather.getH5_url_detail())) {
                    BaseWebViewActivity.startIntent(context, weather.getH5_url_detail(), name, false, true, null, false, true, false);
                }
                break;
        }
    }
}

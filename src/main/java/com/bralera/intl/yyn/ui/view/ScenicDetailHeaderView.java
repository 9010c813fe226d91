/*
 * Builds the header of a scenic spot detail screen: inflates its layout, sizes an embedded video
 * player to 16:9, and fills name, grade, opening time, weather, visitor capacity and introduction
 * from a Scenic passed to setData. setData either starts playback through a VideoPlayerController
 * or, without a playable URL, shows a static cover that opens the video and picture list. The host
 * forwards pause, resume and stop calls to the player. When PackageUtils.isAndroidLollipop() is
 * false, the player view reports screen switches, and the view pauses before and replays after
 * each one, sharing the changingScreen flag between those callbacks.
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.listener.MediaShareClickListener;
import com.bralera.intl.yyn.listener.ScreenChangeListener;
import com.bralera.intl.yyn.manager.PhoneInfoManager;
import com.bralera.intl.yyn.model.HomeWeatherModel;
import com.bralera.intl.yyn.model.Scenic;
import com.bralera.intl.yyn.model.Video;
import com.bralera.intl.yyn.ui.VideoAndPictureListActivity;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.PackageUtils;
import com.bralera.intl.yyn.utils.StringUtils;
import com.bralera.intl.yyn.video.manager.MediaPlayerView;
import com.bralera.intl.yyn.video.manager.VideoPlayerController;

public class ScenicDetailHeaderView extends LinearLayout implements ScreenChangeListener, MediaShareClickListener {
    private Context context;
    @BindView(R.id.header_bg_iv)
    AsyncImageView mHeaderBgIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.star_rank_level_tv)
    TextView mStarLevelTv;
    @BindView(R.id.media_player_view)
    MediaPlayerView mMediaPlayerView;
    @BindView(R.id.hot_tv)
    TextView mHotTv;
    @BindView(R.id.one_minute_tv)
    TextView mOneMinuteTv;
    @BindView(R.id.scenic_weather_iv)
    AsyncImageView mScenicWeatherIconAiv;
    @BindView(R.id.scenic_weather_tp_tv)
    TextView mScenicDetailWeatherTemperatureTv;
    @BindView(R.id.scenic_weather_air_tv)
    TextView mScenicDetailWeatherAirTv;
    @BindView(R.id.one_minute_container)
    LinearLayout mScenicDetailHeaderOneMinuteLayout;
    @BindView(R.id.introduction_view)
    TextIntroductionView mIntroductionView;
    /**
     * Loaded once in initView; it stands in for any empty population or capacity value, and
     * isPlaceholderOrEmpty compares against it.
     */
    private String placeholderText;
    private VideoPlayerController player; // 播放器
    /**
     * True only from onBeforeChangeScreen until the end of onAfterChangeScreen; passed as the last
     * argument to player.play so that a replay knows it follows a screen switch.
     */
    private boolean changingScreen = false;
    @BindView(R.id.header_cover_iv)
    AsyncImageView mScenicHeaderCover;
    @BindView(R.id.scenic_detail_tag)
    TextView scenic_detail_tag;

    /**
     * Assigned from the scenic in setData; playVideo and onAfterChangeScreen do nothing while it
     * is null.
     */
    private Video video;
    private Scenic scenic;

    public ScenicDetailHeaderView(Context context) {
        this(context, null);
    }


    public ScenicDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScenicDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        initListeners();
    }


    /**
     * Must run after initView, because mMediaPlayerView is only assigned by the bind there. The
     * screen-change listener is registered only when isAndroidLollipop() is false, and both screen
     * callbacks test the same condition.
     */
    private void initListeners() {
        mMediaPlayerView.setOnMediaShareClickListener(this);

        if (!PackageUtils.isAndroidLollipop()) {
            mMediaPlayerView.setIMediaPlayerChangeScreenListener(this);

        }
    }

    private void playVideo() {
        // Lets setData and the screen callbacks call this freely: with no context, video or
        // player, nothing plays.
        if (null == context || video == null || player == null) {
            return;
        }
        player.play(video.getPlayUrl(), false, video.getTitle(), video.getCoverUrl(), false, true, changingScreen);
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflating with attachToRoot true puts the layout under this LinearLayout, so the bind
        // below finds its views; every later field access depends on that bind.
        View rootView = LayoutInflater.from(context).inflate(2131493299, this, true);
        ButterKnife.bind(this, rootView);
        // The controller wraps the bound player view, so it has to be created after the bind.
        player = new VideoPlayerController(context, mMediaPlayerView);
        // screen width minus the horizontal margin on both sides
        int videoWidthPx = PhoneInfoManager.INSTANCE.getScreenWidthPx()
                - (int) context.getResources().getDimension(2131165278) * 2;
        // Integer arithmetic throughout, and the cast truncates the margin before doubling it: a
        // 1080 px screen with a 30.5 px margin gives 1080 - 30*2 = 1020 px wide and 1020*9/16 =
        // 573 px high.
        ViewGroup.LayoutParams params = mMediaPlayerView.getLayoutParams();
        params.width = videoWidthPx;
        params.height = videoWidthPx * 9 / 16;
        mMediaPlayerView.setLayoutParams(params);
        placeholderText = context.getString(2131755170);
    }

    public void pauseVideo() {
        if (player != null) {
            player.pause();
        }
    }

    public void resumeVideo() {
        if (player != null) {
            player.resume();
        }
    }

    public void stopVideo() {
        if (player != null) {
            player.release();
        }
    }

    public boolean isVideoPlaying() {
        // The result comes from player.exitFullScreenIfNeeded(), not from a playback query; it is
        // false when there is no player.
        return player != null && player.exitFullScreenIfNeeded();
    }

    /**
     * Gives the host the one-minute container so it can add its own content below the header.
     */
    public LinearLayout getBottomContentLayout() {
        return mScenicDetailHeaderOneMinuteLayout;
    }

    //切换横竖屏调用
    @Override
    public void onAfterChangeScreen(boolean isFull) {
        // Replays the stored video while changingScreen is still true, then clears the flag; it is
        // skipped until setData has stored a video.
        if (!PackageUtils.isAndroidLollipop()) {
            if (video != null && player != null) {
                playVideo();
                changingScreen = false;
            }
        }
    }

    @Override
    public void onBeforeChangeScreen(boolean isFull) {
        if (!PackageUtils.isAndroidLollipop()) {
            if (player != null) {
                // The flag is set before pausing so it is already true when onAfterChangeScreen
                // replays.
                changingScreen = true;
                player.pause();
            }
        }
    }


    /**
     * Wired by the binding class to the three weather views and the share icon. A weather click
     * needs a scenic, its weather and a non-empty detail URL before it opens that page in a web
     * view titled with the scenic name.
     */
    @OnClick
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.scenic_weather_iv:
            case R.id.scenic_weather_tp_tv:
            case R.id.scenic_weather_air_tv:
                if (scenic == null) {
                    return;
                }
                if (scenic.getWeather() == null) {
                    return;
                }
                if (TextUtils.isEmpty(scenic.getWeather().getH5_url_detail())) {
                    return;
                }
                BaseWebViewActivity.startIntent(context, scenic.getWeather().getH5_url_detail(), scenic.getName(),
                        false, true, null, false, true, false);
                break;
            // The share icon opens the scenic's video and picture list rather than a share dialog.
            case R.id.share_iv:
                if (scenic != null) {
                    VideoAndPictureListActivity.startIntent(context, "", scenic.getId(), scenic.getName());
                }
                break;

        }
    }

    /**
     * A null scenic returns at once and leaves the previous display as it was. Otherwise the
     * texts, weather and capacity are filled first, and the choice between cover and playback
     * comes last because the cover branch returns early.
     */
    public void setData(Scenic scenic, String tagWord) {
        if (scenic == null) {
            return;
        }
        this.scenic = scenic;
        scenic_detail_tag.setText(scenic.getTag());

        // Keeps the player's own share button hidden, so onShareButtonClicked has nothing to
        // handle.
        mMediaPlayerView.setShareButtonVisible(false, false);

        mNameTv.setText(scenic.getName());
        mHeaderBgIv.setImageUrlWithBlur(scenic.getCoverImage(), 25, 4, 4);

        // The opening time is formatted into a string resource; a non-empty grade is put in front
        // of it with four spaces, for example "5A" followed by four spaces and then the time text.
        String timeStr = getResources().getString(2131755544, scenic.getOpenTime());
        if (!TextUtils.isEmpty(scenic.getGrade())) {
            mStarLevelTv.setText(scenic.getGrade() + "    " + timeStr);
        } else {
            mStarLevelTv.setText(timeStr);
        }

        HomeWeatherModel weather = scenic.getWeather();
        // The weather views are shown only when the model exists and reports isValid(); otherwise
        // all three are hidden, and onClick makes its own null checks as well.
        if (weather != null && weather.isValid()) {
            mScenicWeatherIconAiv.setVisibility(VISIBLE);
            mScenicDetailWeatherTemperatureTv.setVisibility(VISIBLE);
            mScenicDetailWeatherAirTv.setVisibility(VISIBLE);
            //天气图标
            mScenicWeatherIconAiv.setUrl(weather.getIcon(), 2131100128);
            //天气温度
            mScenicDetailWeatherTemperatureTv.setText(weather.getTemperature());
            //空气质量
            mScenicDetailWeatherAirTv.setText(weather.getAir());
        } else {
            mScenicWeatherIconAiv.setVisibility(GONE);
            mScenicDetailWeatherTemperatureTv.setVisibility(GONE);
            mScenicDetailWeatherAirTv.setVisibility(GONE);
        }


        // Each empty value is replaced by placeholderText before formatting. For example, a
        // population of "1200" with both capacities empty gives one part with 1200 and two parts
        // with the placeholder, joined by " · ".
        String popStr = context.getString(2131755178,
                TextUtils.isEmpty(scenic.getPopulation()) ? placeholderText : scenic.getPopulation());
        String suggestStr = context.getString(2131755175,
                TextUtils.isEmpty(scenic.getFit_capacity()) ? placeholderText : scenic.getFit_capacity());
        String maxStr = context.getString(2131755176,
                TextUtils.isEmpty(scenic.getMax_capacity()) ? placeholderText : scenic.getMax_capacity());
        // 如果三个数据都为空就隐藏
        if (isPlaceholderOrEmpty(scenic.getPopulation()) && isPlaceholderOrEmpty(scenic.getFit_capacity()) && isPlaceholderOrEmpty(scenic.getMax_capacity())) {
            // INVISIBLE keeps the line's space in the layout. This branch is taken only when all
            // three values are empty or equal the placeholder.
            mHotTv.setVisibility(View.INVISIBLE);
        } else {
            mHotTv.setText(popStr + " · " + suggestStr + " · " + maxStr);
        }
        //一分钟导览
        mOneMinuteTv.setText(getResources().getString(2131755543));

        //景点介绍
        mIntroductionView.setData(CodeUtil.getStringById(2131755295), scenic.getBrief());

        //播放器
        video = scenic.getVideo();
        // A missing video or an empty play URL switches to the static cover: the one-minute label
        // and the player are hidden, and a tap on the cover opens the video and picture list.
        if (video == null || StringUtils.isEmpty(video.getPlayUrl())) {
            mOneMinuteTv.setVisibility(GONE);
            mMediaPlayerView.setVisibility(GONE);
            mScenicHeaderCover.setVisibility(VISIBLE);
            mScenicHeaderCover.setUrl(scenic.getCoverImage());
            mScenicHeaderCover.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reads the field when the tap happens, so a later setData call changes the
                    // scenic that opens.
                    if (ScenicDetailHeaderView.this.scenic != null) {
                        VideoAndPictureListActivity.startIntent(context, "", ScenicDetailHeaderView.this.scenic.getId(),
                                ScenicDetailHeaderView.this.scenic.getName());
                    }
                    // Reports the click to Sensors Data auto-tracking after it has been handled.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return;
        }
        // Starts playback right away with the video just stored; changingScreen is false here
        // unless a screen switch is in progress.
        playVideo();
    }

    /**
     * True for null, for empty text, and for text equal to placeholderText.
     */
    private boolean isPlaceholderOrEmpty(String populationText) {
        return (TextUtils.isEmpty(populationText) || populationText.equals(placeholderText));
    }

    /**
     * Required by MediaShareClickListener and left empty; setData hides the share button in any
     * case.
     */
    @Override
    public void onShareButtonClicked(boolean isNativeShare) {
    }

}

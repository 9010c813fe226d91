/*
 * Vertical header for a city card: setData fills the tag, name, background, weather row and
 * introduction from a CityCardInfo.DataBean, then hands its video to a VideoPlayerController. The
 * player view is sized to the screen width minus a margin dimension on each side, at 16:9. Taps on
 * the weather, name, arrow and album views go through onViewClick to a web page or list screens.
 * When PackageUtils.isAndroidLollipop() is false the header also receives player screen changes,
 * pausing before and replaying after, with resumeAfterScreenChange carrying state between the two
 * calls.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.listener.MediaShareClickListener;
import com.bralera.intl.yyn.listener.ScreenChangeListener;
import com.bralera.intl.yyn.manager.PhoneInfoManager;
import com.bralera.intl.yyn.model.CityCardInfo;
import com.bralera.intl.yyn.model.HomeWeatherModel;
import com.bralera.intl.yyn.ui.DestListActivity;
import com.bralera.intl.yyn.ui.VideoAndPictureListActivity;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.bralera.intl.yyn.utils.PackageUtils;
import com.bralera.intl.yyn.video.manager.MediaPlayerView;
import com.bralera.intl.yyn.video.manager.VideoPlayerController;

public class CityCardHeader extends LinearLayout implements ScreenChangeListener, MediaShareClickListener {

    @BindView(R.id.sc_city_header_bg_img)
    AsyncImageView mCityHeaderBgImg;
    @BindView(R.id.scenic_detailed_card_cover_img)
    MediaPlayerView mMediaPlayerView;
    @BindView(R.id.sc_city_header_arrow_txt)
    TextView mCityNameTxt;
    @BindView(R.id.sc_city_header_weather_img)
    AsyncImageView mWeatherImg;
    @BindView(R.id.sc_city_header_temperature_txt)
    TextView mTemperatureTxt;
    @BindView(R.id.sc_city_header_air_txt)
    TextView mAirTxt;
    @BindView(R.id.sc_city_header_in_one_minute_txt)
    TextView mOneMinuteTxt;
    @BindView(R.id.sc_city_header_introduction)
    TextIntroductionView mIntroductionView;
    @BindView(R.id.scenic_detail_tag)
    TextView scenic_detail_tag;
    /**
     * Kept from setData for the album screen.
     */
    private String cityCode;
    private String cityName;
    /**
     * Kept so onViewClick can read the weather detail URL.
     */
    private HomeWeatherModel weather;
    /**
     * Created in init around the bound mMediaPlayerView.
     */
    private VideoPlayerController player;
    private Context context;
    /**
     * Last video from setData; replayed after a screen change.
     */
    private CityCardInfo.Video video;
    /**
     * True between onBeforeChangeScreen and onAfterChangeScreen; passed to player.play so playback
     * resumes.
     */
    private boolean resumeAfterScreenChange = false;

    public CityCardHeader(Context context) {
        this(context, null);
    }

    public CityCardHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityCardHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        // Example: a 1080 px screen and a 30 px dimension give width 1020 and height 9 * 1020 / 16
        // = 573 after integer division.
        int width = PhoneInfoManager.INSTANCE.getScreenWidthPx() - (int) (this.context.getResources().getDimension(2131165278)) * 2;
        int height = 9 * width / 16;

        // Inflating into this view must come before binding, and binding before creating the
        // player, which needs mMediaPlayerView.
        LayoutInflater.from(context).inflate(2131493256, this, true);
        ButterKnife.bind(this);

        player = new VideoPlayerController(this.context, mMediaPlayerView);

        ViewGroup.LayoutParams layoutParams = mMediaPlayerView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mMediaPlayerView.setLayoutParams(layoutParams);
        mMediaPlayerView.setOnMediaShareClickListener(this);
        if (!PackageUtils.isAndroidLollipop()) {
            mMediaPlayerView.setIMediaPlayerChangeScreenListener(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isTouchInside(mMediaPlayerView, ev.getX(), ev.getY());
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Tests the point against the view's screen rectangle from getLocationOnScreen and its
     * measured size, edges included; a null view gives false. The point must be in screen
     * coordinates for the result to mean anything.
     */
    private boolean isTouchInside(View view, float x, float y) {
        boolean isTouchInside = false;
        if (view != null) {
            int[] array = new int[2];
            view.getLocationOnScreen(array);
            int left = array[0];
            int top = array[1];
            int right = left + view.getMeasuredWidth();
            int bottom = top + view.getMeasuredHeight();
            if (y >= top && y <= bottom && x >= left && x <= right) {
                isTouchInside = true;
            }
        }
        return isTouchInside;
    }

    /**
     * Single handler for every clickable view; the view id picks the target screen.
     */
    @OnClick
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.sc_city_header_air_txt:
            case R.id.sc_city_header_temperature_txt:
            case R.id.sc_city_header_weather_img: {
                // The web page opens only when the weather model carries a detail URL.
                if (!TextUtils.isEmpty(weather.getH5_url_detail())) {
                    BaseWebViewActivity.startIntent(context, weather.getH5_url_detail(), cityName, false, true, null, false,
                            true, false);
                }
                break;
            }
            case R.id.sc_city_header_arrow_one_day:
            case R.id.sc_city_header_arrow_txt: {
                DestListActivity.startIntent(context, 2, context.getString(2131755117));
                break;
            }
            case R.id.sc_city_header_album: {
                VideoAndPictureListActivity.startIntent(context, cityCode, "", context.getString(2131755111));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Null data hides the whole header with GONE; otherwise every part is refilled and the video
     * is started.
     */
    public void setData(String cityCode, CityCardInfo.DataBean data, String dayFormat) {
        if (data != null) {
            setVisibility(VISIBLE);
            scenic_detail_tag.setText(data.getTag());
            this.cityCode = cityCode;
            boolean canShowShare = canShowShare();
            mMediaPlayerView.setShareButtonVisible(false, canShowShare);
            cityName = data.getName();
            // 城市背景图
            mCityHeaderBgImg.setUrl(data.getImage());

            // 城市标题
            mCityNameTxt.setText(data.getName());
            mOneMinuteTxt.setText(CodeUtil.getStringById(2131755113));

            weather = data.getWeather();
            // INVISIBLE rather than GONE keeps the weather row's space, so the layout does not
            // shift when weather is missing.
            if (weather != null && weather.isValid()) {
                mAirTxt.setVisibility(VISIBLE);
                mWeatherImg.setVisibility(VISIBLE);
                mTemperatureTxt.setVisibility(VISIBLE);
                // 空气质量
                mAirTxt.setText(weather.getAir());
                // 天气
                mTemperatureTxt.setText(weather.getTemperature());
                // 加载天气图标
                mWeatherImg.setUrl(weather.getIcon(), 2131231315);
            } else {
                mAirTxt.setVisibility(INVISIBLE);
                mWeatherImg.setVisibility(INVISIBLE);
                mTemperatureTxt.setVisibility(INVISIBLE);
            }

            // 城市介绍
            mIntroductionView.setData(CodeUtil.getStringById(2131755295), data.getBrief());

            video = data.getVideo();
            playVideo();
        } else {
            setVisibility(GONE);
        }
    }

    private boolean canShowShare() {
        return false;
    }

    @Override
    public void onShareButtonClicked(boolean b) {

    }

    private void playVideo() {
        // Plays only with a video, a player and a context present.
        if (video != null && player != null && context != null) {
            player.play(video.getPlay_url(), false, video.getTitle(), video.getCover_url(), false, true,
                    resumeAfterScreenChange);
        }
    }

    public void pausePlayback() {
        if (player != null) {
            player.pause();
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.pause();
        }
    }

    public void releasePlayback() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onAfterChangeScreen(boolean isLandscape) {
        if (!PackageUtils.isAndroidLollipop()) {
            if (video != null) {
                playVideo();
                resumeAfterScreenChange = false;
            }
        }
    }

    @Override
    public void onBeforeChangeScreen(boolean isLandscape) {
        if (!PackageUtils.isAndroidLollipop()) {
            if (player != null) {
                // The flag is set before pausing so the next playVideo resumes playback.
                resumeAfterScreenChange = true;
                player.pause();
            }
        }
    }

    /**
     * Returns the player's exitFullScreenIfNeeded result, or false with no player.
     */
    public boolean isPlaying() {
        return player != null && player.exitFullScreenIfNeeded();
    }
}

/*
 * A vertical header for a live-location detail screen. It inflates its own layout and binds its
 * child views, then fills them from an Article and a VideoDetail.DataBean in bindData: title, view
 * count, tag, night warning, weather, introduction, the image and playback scrollers and the
 * same-city list. Clicks on its own widgets and callbacks from its child views all go to a single
 * OnLiveHeaderClickedListener. It also owns a LiveAudioPlayer: setAudioPlaying starts or pauses
 * the audio built by the last bindData from the stored playbackPosition, and the player's pause,
 * error and end callbacks store the position and post a ToggleItem event.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.audio.LiveAudioPlayer;
import com.bralera.intl.yyn.listener2.ArticleClickListener;
import com.bralera.intl.yyn.listener2.RefreshListener;
import com.bralera.intl.yyn.event.ToggleItem;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.model.Audio;
import com.bralera.intl.yyn.model.HomeWeatherModel;
import com.bralera.intl.yyn.model.Image;
import com.bralera.intl.yyn.model.PlayBack;
import com.bralera.intl.yyn.network.model.VideoDetail;
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity;

import org.greenrobot.eventbus.EventBus;

public class RealLiveHeader extends LinearLayout implements LiveScrollItemView.OnLiveScrollItemClickListener, ArticleClickListener, RefreshListener, LiveAudioPlayer.PlaybackListener {
    
    /**
     * 次数
     */
    @BindView(R.id.tv_live_pageview)
    TextView mScanCountTxt;
    
    /**
     * 标题
     */
    @BindView(R.id.tv_live_title)
    TextView mTitleTxt;
    
    /**
     * 标题展开收起图标
     */
    @BindView(R.id.iv_live_expand_or_collaps)
    AppCompatImageView mTitleOperation;
    
    /**
     * 天气图标
     */
    @BindView(R.id.iv_live_weather)
    AsyncImageView mWeatherAiv;
    
    /**
     * 天气
     */
    @BindView(R.id.tv_live_weather)
    TextView mWeatherTv;
    
    /**
     * 天气与tag的线
     */
    @BindView(R.id.v_live_weather_line)
    View mWeatherLine;
    
    /**
     * tag
     */
    @BindView(R.id.tv_live_tag)
    TextView mTagTxt;
    
    /**
     * night
     */
    @BindView(R.id.tv_live_night)
    TextView nightText;
    
    /**
     * 简介整个view
     */
    @BindView(R.id.ll_live_introduction)
    View mIntroductionView;
    
    /**
     * 显示‘更多’字样
     */
    @BindView(R.id.tv_live_introduction_more)
    View mIntroductionMoreView;
    
    /**
     * 直播地简介
     */
    @BindView(R.id.tv_live_desc)
    TextView mDescTxt;
    
    /**
     * 直播地图片
     */
    @BindView(R.id.sv_live_img)
    LiveScrollItemView mImageScrollView;
    
    /**
     * 回看视频
     */
    @BindView(R.id.sv_live_video)
    LiveScrollItemView mPlayBackView;
    
    /**
     * 同城直播地
     */
    @BindView(R.id.sv_live_same_city)
    LiveSameCityHeaderView mSameCityView;
    
    /**
     * Kept from init and used to load drawables, format strings and launch the weather web page.
     */
    private Context context;
    
    /**
     * The single receiver of forwarded clicks; every forward checks it for null, so the header
     * works with no listener set.
     */
    private OnLiveHeaderClickedListener listener;
    
    /**
     * Title from the last bindData, reused as the web page title when the weather is clicked.
     */
    private String title;
    
    /**
     * Stored by bindWeather even when it is null or invalid.
     */
    private HomeWeatherModel weather;
    
    /**
     * 记录标题行数
     */
    private int titleLineCount = 2;
    
    /**
     * 标题是否展开
     */
    private boolean expanded = false;
    
    /**
     * Built in bindData only when the response has a non-empty audio resource URL; otherwise the
     * previous value stays.
     */
    private Audio audio;
    
    /**
     * 音频播放器
     */
    private LiveAudioPlayer audioPlayer = new LiveAudioPlayer();
    
    /**
     * 音频播放位置
     */
    private long playbackPosition = 0;
    
    /**
     * 音频是否正在播放
     */
    private boolean playing;
    
    /**
     * Both the code and XML constructors chain down to the three-argument one, so init runs once
     * for each instance.
     */
    public RealLiveHeader(Context context) {
        this(context, null);
    }
    
    public RealLiveHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public RealLiveHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    /**
     * The children are inflated with attachToRoot true, so they become children of this layout;
     * ButterKnife.bind must come after inflation because it looks the ids up in this view.
     * Registering as the player listener routes pause, error and end callbacks to
     * savePlaybackPosition.
     */
    private void init(Context context) {
        this.context = context;
        
        LayoutInflater.from(context).inflate(R.layout.fragment_real_live_header, this, true);
        ButterKnife.bind(this);
        
        setOrientation(VERTICAL);
        
        audioPlayer.setListener(this);
    }
    
    /**
     * When expanded, the title may use all the lines measured after bindData; when collapsed, it
     * is cut to two. Example: a title measured at 5 lines gets maxLines 5 when expanded and 2 when
     * collapsed.
     */
    private void refreshTitleOperation() {
        if (expanded) {
            mTitleOperation.setImageDrawable(ContextCompat.getDrawable(context, 2131231180));
            mTitleTxt.setMaxLines(titleLineCount);
        } else {
            mTitleOperation.setImageDrawable(ContextCompat.getDrawable(context, 2131231192));
            mTitleTxt.setMaxLines(2);
        }
    }
    
    /**
     * A refresh callback is reported to the listener as a header tap.
     */
    @Override
    public void onRefresh() {
        if (listener != null) {
            listener.onHeaderTapped();
        }
    }
    
    /**
     * Pause and error both record the player's current position, so the next setAudioPlaying(true)
     * resumes from there.
     */
    @Override
    public void onPaused() {
        savePlaybackPosition(audioPlayer.getPosition());
    }
    
    @Override
    public void onError() {
        savePlaybackPosition(audioPlayer.getPosition());
    }
    
    /**
     * Reflects the flag set by setAudioPlaying and cleared by savePlaybackPosition; the player
     * itself is not queried.
     */
    public boolean isPlaying() {
        return playing;
    }
    
    /**
     * Releases the player without clearing the playing flag or the stored position.
     */
    public void stopAudio() {
        audioPlayer.release();
    }
    
    @OnClick({R.id.tv_live_title, R.id.iv_live_expand_or_collaps, R.id.iv_live_weather, R.id.tv_live_weather,
            R.id.tv_live_introduction_more})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The title text and the arrow toggle the same expanded state. The weather icon and text
        // open the detail page, and the introduction's "more" is forwarded to the listener.
        switch (view.getId()) {
            case R.id.iv_live_expand_or_collaps:
            case R.id.tv_live_title:
                expanded = !expanded;
                refreshTitleOperation();
                break;
            case R.id.iv_live_weather:
            case R.id.tv_live_weather:
                // Opens the web page only when the weather model carries a detail URL.
                if (!TextUtils.isEmpty(weather.getH5_url_detail())) {
                    BaseWebViewActivity.startIntent(context, weather.getH5_url_detail(), title, false, true, null, false, true, false);
                }
                break;
            case R.id.tv_live_introduction_more:
                if (listener != null) {
                    listener.onIntroductionMoreClicked();
                }
                break;
            default:
                break;
        }
        // Runs for every id, including unmatched ones, after the click has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    
    public void setOnLiveHeaderClickedListener(OnLiveHeaderClickedListener listener) {
        this.listener = listener;
    }
    
    /**
     * True posts ToggleItem(true, "LiveSlowFragment") and then plays from playbackPosition, which
     * is 0 at first and after playback has ended. False only pauses; the position is saved when
     * the player reports onPaused, onError or onPlaybackEnded.
     */
    public void setAudioPlaying(boolean audioPlaying) {
        if (audioPlaying) {
            playing = true;
            EventBus.getDefault().post(new ToggleItem(true, "LiveSlowFragment"));
            audioPlayer.play(audio, playbackPosition);
        } else {
            playing = false;
            audioPlayer.pause();
        }
    }
    
    public void bindData(Article article, VideoDetail.DataBean data, String pageLogUrl) {
        // Nothing is bound unless both the article and the detail data are present.
        if (article != null && data != null) {
            bindWeather(article.getWeather());
            
            // 标题
            title = article.getTitle();
            mTitleTxt.setText(article.getTitle());
            // Lines are unlimited at first so that the posted block below can read the title's
            // full line count.
            mTitleTxt.setMaxLines(Integer.MAX_VALUE);
            
            // 浏览次数
            String audience = article.getAudience();
            // The view count is hidden when empty and otherwise shown through a formatted string.
            if (!TextUtils.isEmpty(audience)) {
                mScanCountTxt.setVisibility(VISIBLE);
                mScanCountTxt.setText(context.getString(R.string.live_detail_view_count, audience));
            } else {
                mScanCountTxt.setVisibility(GONE);
            }
            
            // tag
            String category = article.getCategory();
            if (TextUtils.isEmpty(category)) {
                mTagTxt.setVisibility(GONE);
            } else {
                mTagTxt.setVisibility(VISIBLE);
                mTagTxt.setText(category);
            }
            
            // night
            String nightWarning = article.getNightwarning();
            if (!TextUtils.isEmpty(nightWarning)) {
                nightText.setVisibility(VISIBLE);
                nightText.setText(nightWarning);
            } else {
                nightText.setVisibility(GONE);
            }
            if (data.getAudios() != null && !TextUtils.isEmpty(data.getAudios().getRes_url())) {
                audio = new Audio();
                audio.setId("audio");
                audio.setUrl(data.getAudios().getRes_url());
                audio.setName(data.getAudios().getName());
                audio.setDuration(data.getAudios().getDuration());
            }
            
            // 简介
            if (article.getContent() != null && !TextUtils.isEmpty(article.getContent().trim())) {
                mIntroductionView.setVisibility(VISIBLE);
                mDescTxt.setText(article.getContent());
                // Lines are unlimited before layout so that the true line count can be read. The
                // listener waits until lineCount is above 0, removes itself so it acts only once,
                // then clamps the text to 3 lines and shows "more" at 3 or more lines. Example: 3
                // lines clamps and shows "more"; 2 lines hides it.
                mDescTxt.setMaxLines(Integer.MAX_VALUE);
                mDescTxt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mDescTxt.getLineCount() > 0) {
                            mDescTxt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            if (mDescTxt.getLineCount() >= 3) {
                                mDescTxt.setMaxLines(3);
                                mIntroductionMoreView.setVisibility(View.VISIBLE);
                            } else {
                                mIntroductionMoreView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            } else {
                mIntroductionView.setVisibility(GONE);
            }
            
            // 图片
            mImageScrollView.setImageData(context.getString(R.string.live_detail_header_img), data.getImages());
            mImageScrollView.setOnLiveScrollItemClickListener(this);
            
            // 回看
            mPlayBackView.setVideoData(context.getString(R.string.live_detail_header_playback), data.getPlayback());
            mPlayBackView.setOnLiveScrollItemClickListener(this);
            
            // 同城直播
            mSameCityView.setData(data.getSame_city(), pageLogUrl);
            mSameCityView.setOnLiveSameCityItemClickListener(this);
            mSameCityView.setOnLiveSameCityMoreClickListener(this);
            
            // Posting defers the read until after the new text has been laid out, so getLineCount
            // is valid. Above 2 lines, the arrow is shown and refreshTitleOperation reapplies the
            // current expanded state; for example, 4 lines while collapsed gives maxLines 2.
            // INVISIBLE keeps the arrow's space in the row.
            post(() -> {
                titleLineCount = mTitleTxt.getLineCount();
                if (titleLineCount > 2) {
                    mTitleOperation.setVisibility(VISIBLE);
                    refreshTitleOperation();
                } else {
                    mTitleOperation.setVisibility(INVISIBLE);
                }
            });
        }
    }
    
    /**
     * Null or invalid weather hides the icon, the text and the divider together; otherwise all
     * three are shown and the icon URL is loaded with a placeholder resource.
     */
    private void bindWeather(HomeWeatherModel weather) {
        this.weather = weather;
        if (this.weather == null || !this.weather.isValid()) {
            mWeatherAiv.setVisibility(GONE);
            mWeatherTv.setVisibility(GONE);
            mWeatherLine.setVisibility(GONE);
            return;
        }
        
        mWeatherAiv.setVisibility(VISIBLE);
        mWeatherTv.setVisibility(VISIBLE);
        mWeatherLine.setVisibility(VISIBLE);
        mWeatherAiv.setUrl(weather.getIcon(), 2131100128);
        mWeatherTv.setText(weather.getTemperature());
    }
    
    /**
     * Routes by the isVideo flag and the runtime type together; a mismatched pair, such as isVideo
     * true with an Image, is dropped.
     */
    @Override
    public void onItemClick(int position, Object data, boolean isVideo) {
        if (listener != null) {
            if (isVideo && (data instanceof PlayBack)) {
                listener.onPlayBackClicked(position, (PlayBack) data);
            }
            if (!isVideo && (data instanceof Image)) {
                listener.onImageClicked(position, (Image) data);
            }
        }
    }
    
    /**
     * Only the non-image list's "more" is forwarded; the image list's "more" is ignored.
     */
    @Override
    public void onMoreClick(boolean isImage) {
        if (listener != null && !isImage) {
            listener.onScrollItemMoreClicked();
        }
    }
    
    @Override
    public void onArticleClick(View view, Article article, int position) {
        if (listener != null) {
            listener.onArticleClick(view, article, position);
        }
    }
    
    @Override
    public void onAudioChanged(Audio audio) {}
    
    /**
     * Resetting the position to 0 makes the next play start from the beginning.
     */
    @Override
    public void onPlaybackEnded() {
        savePlaybackPosition(0);
    }
    
    /**
     * The common tail of pause, error and end: it clears the playing flag, stores the position and
     * posts ToggleItem(false) with the same tag that setAudioPlaying(true) uses.
     */
    private void savePlaybackPosition(long position) {
        playing = false;
        playbackPosition = position;
        EventBus.getDefault().post(new ToggleItem(false, "LiveSlowFragment"));
    }
    
    /**
     * 直播地详情页点击事件监听
     */
    public interface OnLiveHeaderClickedListener {
        
        /**
         * 点击回看视频
         */
        void onPlayBackClicked(int position, PlayBack playBack);
        
        /**
         * 点击图片
         */
        void onImageClicked(int position, Image image);
        
        /**
         * 点击滚动列表的“更多”
         */
        void onScrollItemMoreClicked();
        
        /**
         * 点击简介的“更多”
         */
        void onIntroductionMoreClicked();
        
        /**
         * Called from onRefresh.
         */
        void onHeaderTapped();
        
        /**
         * 点击同城直播点
         */
        void onArticleClick(View view, Article article, int position);
    }
}

/*
 * Renders one home-page card from a bound layout: a title, a cover image, a label, and either a
 * subtitle row with an icon or a short text patch. setData ignores null, stores the item and calls
 * bindData, which renders only Article items and makes the whole card invisible for anything else.
 * bindData fills the parts shared by every type first, then switches on the item type to hide or
 * fill the label, subtitle and patch. For scenic items with the large flag set, updateSubtitle
 * shows the distance from the user's current location to the article's point, and
 * setSubTilteImgWidth sizes the icon.
 */
package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.manager.LocationManager;
import com.bralera.intl.yyn.model.Article;
import com.bralera.intl.yyn.utils.StringUtils;

public class FunctionModuleItemView<T> extends RelativeLayout
{
    protected Context context;
    protected T data;
    /**
     * Set only by setData(data, isLarge), so a later plain setData(data) keeps the last value.
     */
    private boolean useLargeSubtitle = false;

    @BindView(R.id.home_page_module_title_txt)
    TextView mTitleTxt;
    @BindView(R.id.home_page_image_cover)
    AsyncImageView mImageImg;
    @BindView(R.id.home_page_rec_travel_live_text)
    TextView mTravelPatchTxt;
    @BindView(R.id.home_page_item_subtitle_llt)
    LinearLayout mSubtitleLlt;
    @BindView(R.id.home_page_item_subtitle_txt)
    TextView mSubtitleTxt;
    @BindView(R.id.home_page_item_subtitle_img)
    AppCompatImageView mSubtitleImg;
    @BindView(R.id.tv_label)
    TextView mLableTxt;


    public FunctionModuleItemView(Context context)
    {
        this(context, null);
    }

    public FunctionModuleItemView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public FunctionModuleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_home_page_item_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * The first argument is a TypedValue unit, passed straight to TextView.setTextSize(int,
     * float).
     */
    public void setTitleSize(int px, float size) {
      mTitleTxt.setTextSize(px, size);
    }

    public void setData(T data) {
        // Null keeps the previous item and what it rendered.
        if (data == null) {
            return;
        }

        this.data = data;
        bindData();
    }

    public void setData(T data, boolean isLarge) {
        useLargeSubtitle = isLarge;
        setData(data);
    }

    /**
     * The label and the travel-patch text are reset first, so a view reused for another item type
     * does not keep them; the branches then hide or fill what their type needs.
     */
    protected void bindData()
    {
        if (data != null && data instanceof Article) {
            Article article = (Article)data;
            // Label visible, patch gone and the red-purple background are the defaults that the
            // cases below override.
            mLableTxt.setText(article.getTag());
            mLableTxt.setVisibility(View.VISIBLE);
            mTravelPatchTxt.setVisibility(View.GONE);
            mLableTxt.setBackgroundResource(R.drawable.shape_angle_left_red_right_purple);
            mImageImg.setUrl(article.getPic());
            mTitleTxt.setText(article.getTitle());
            // getItemType must not return null, because switching on a null String throws
            // NullPointerException. Subtitle views that a case doesn't touch keep their state from
            // an earlier bind.
            switch (article.getItemType()) {
                case "scenic":
                    mTravelPatchTxt.setVisibility(View.GONE);
                    // Only large cards try to show the distance; otherwise the whole subtitle row
                    // is hidden.
                    if (useLargeSubtitle) {
                        updateSubtitle(article);
                    } else {
                        mSubtitleLlt.setVisibility(View.GONE);
                        mSubtitleTxt.setVisibility(View.GONE);
                        mSubtitleImg.setVisibility(View.GONE);
                    }
                    break;
                case "district":
                    mTravelPatchTxt.setVisibility(View.GONE);
                    break;
                case "bestspot":
                    mTravelPatchTxt.setVisibility(View.GONE);
                    mLableTxt.setVisibility(View.GONE);
                    mImageImg.setUrl(article.getPic());
                    break;
                case "travel_notes":
                    mTravelPatchTxt.setVisibility(View.GONE);
                    break;
                case "video":
                case "live":
                    mLableTxt.setBackgroundResource(R.drawable.shape_angle_left_orange_right_purple);
                    // With audience text, the row shows the live icon at its width. Without it,
                    // the row is INVISIBLE rather than GONE, so it still reserves its space.
                    if (!TextUtils.isEmpty(article.getAudience())) {
                        mSubtitleLlt.setVisibility(View.VISIBLE);
                        mSubtitleTxt.setVisibility(View.VISIBLE);
                        mSubtitleImg.setVisibility(View.VISIBLE);
                        mSubtitleImg.setImageResource(R.drawable.icon_travel_livehere);
                        setSubTilteImgWidth(false);
                        mSubtitleTxt.setText(article.getAudience());
                    } else {
                        mSubtitleLlt.setVisibility(View.INVISIBLE);
                        mSubtitleTxt.setVisibility(View.INVISIBLE);
                        mSubtitleImg.setVisibility(View.INVISIBLE);
                    }
                    break;
                case "guides":
                    // INVISIBLE keeps the patch's space when the article has no content.
                    if (!TextUtils.isEmpty(article.getContent())) {
                        mTravelPatchTxt.setVisibility(View.VISIBLE);
                        mTravelPatchTxt.setText(article.getContent());
                    } else {
                        mTravelPatchTxt.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    // Any type not listed above hides the label.
                    mLableTxt.setVisibility(View.GONE);
                    break;
            }
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    private void updateSubtitle(Article article) {
        // The row starts hidden but keeps its space, and becomes visible only when there is both a
        // current location and a two-element point.
        mSubtitleLlt.setVisibility(View.INVISIBLE);
        mSubtitleTxt.setVisibility(View.INVISIBLE);
        mSubtitleImg.setVisibility(View.INVISIBLE);

        if (LocationManager.INSTANCE.getTencentLocation() != null) {
            double userLat = LocationManager.INSTANCE.getTencentLocation().getLatitude();
            double userLng = LocationManager.INSTANCE.getTencentLocation().getLongitude();

            double[] poi = article.getPoi();
            if (poi != null && article.getPoi().length == 2) {
                // The point array holds longitude at index 0 and latitude at index 1.
                double poiLat = poi[1];
                double poiLng = poi[0];

                mSubtitleLlt.setVisibility(View.VISIBLE);
                mSubtitleTxt.setVisibility(View.VISIBLE);
                mSubtitleImg.setVisibility(View.VISIBLE);
                mSubtitleImg.setImageResource(R.drawable.ic_home_page_distance);
                setSubTilteImgWidth(true);

                // The user's position goes first, then the point.
                mSubtitleTxt.setText(StringUtils.formatDistanceBetween(context, userLat, userLng, poiLat, poiLng));
            }
        }
    }

    // The location icon and the live icon use different widths
    private void setSubTilteImgWidth(boolean isLocation) {
        // The existing params are changed in place and set back, so the next layout pass uses the
        // new width.
        ViewGroup.LayoutParams layoutParams = mSubtitleImg.getLayoutParams();
        if (isLocation) {
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.home_page_location_img_width);
        } else {
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.home_page_live_img_width);
        }
        mSubtitleImg.setLayoutParams(layoutParams);
    }
}

/*
 * Turns tag entries, each a label plus an int type code, into styled TextViews inside a
 * FlexboxLayout or FixedLinesFlowLayout. convert builds entries from SpecialTagEntity data, and
 * the bindData overloads clear the container and call fillChild once per entry. fillChild inflates
 * a tag layout, finds tv_tag and asks getTvColorAndStrokeColor for text, stroke and fill color
 * resources, where -1 means leave that part unset. The result becomes a GradientDrawable
 * background with a 0.5dp stroke and 2dp corners.
 */
package com.bralera.intl.yyn.model;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.network.model.SpecialTagEntity;
import com.bralera.intl.yyn.ui.view.flowlayot.FixedLinesFlowLayout;
import com.bralera.intl.yyn.utils.DimensionUtil;
import com.bralera.intl.yyn.utils.ListUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

public class CommonTagEntry {

    public static final int TAG_TYPE_1 = 1;
    public static final int TAG_TYPE_2 = 2;
    public static final int TAG_TYPE_3 = 3;
    public static final int TAG_TYPE_3EC298__1A3EC298 = 4;
    public static final int TAG_TYPE_666666_DFDCDC_ = 5;
    public static final int TAG_TYPE_999999_DFDCDC_ = 6;
    public static final int TAG_TYPE_FFFFFF_FFFFFF_ = 7;
    public static final int TAG_TYPE_2685ff_2685ff_ = 8;
    public static final int TAG_TYPE_36b374_36b374_ = 9;
    public static final int TAG_TYPE_FFFFFF__36B374 = 10;
    public static final int TAG_TYPE_36B374_36B374_ = 11;
    public static final int TAG_TYPE_FF8C19_FF8C19_ = 12;
    public static final int TAG_TYPE_F85757_F85757_ = 13;
    public static final int TAG_TYPE_666666__ = 14;

    public static final int TAG_TYPE_227beb__ = 15;

    /**
     * SOURCE retention makes TagType a lint-time check only, on ints annotated with it. An
     * unlisted int still compiles and runs, and takes the default branch of
     * getTvColorAndStrokeColor.
     */
    @IntDef({TAG_TYPE_1,
            TAG_TYPE_2,
            TAG_TYPE_3,
            TAG_TYPE_3EC298__1A3EC298,
            TAG_TYPE_666666_DFDCDC_,
            TAG_TYPE_999999_DFDCDC_,
            TAG_TYPE_FFFFFF_FFFFFF_,
            TAG_TYPE_2685ff_2685ff_,
            TAG_TYPE_36b374_36b374_,
            TAG_TYPE_FFFFFF__36B374,
            TAG_TYPE_36B374_36B374_,
            TAG_TYPE_FF8C19_FF8C19_,
            TAG_TYPE_F85757_F85757_,
            TAG_TYPE_666666__,
            TAG_TYPE_227beb__,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TagType {

    }


    private String tag;
    /**
     * Selects the colors in getTvColorAndStrokeColor; the constructor and setter accept any int.
     */
    private int type;

    public CommonTagEntry(String tag, int type) {
        this.tag = tag;
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Each SpecialTagEntity becomes one entry in input order. Type "special" maps to TAG_TYPE_3,
     * and any other type maps to TAG_TYPE_666666_DFDCDC_; a null type cannot throw here because
     * the literal is on the left of equals. When ListUtils.size reports zero, the loop is skipped
     * and a new empty list is returned.
     */
    public static List<CommonTagEntry> convert(List<SpecialTagEntity> specalTags) {
        List<CommonTagEntry> entries = new ArrayList<>();
        if (ListUtils.size(specalTags) > 0) {
            for (SpecialTagEntity entry : specalTags) {
                if ("special".equals(entry.getType())) {
                    entries.add(new CommonTagEntry(entry.getName(), CommonTagEntry.TAG_TYPE_3));
                } else {
                    entries.add(new CommonTagEntry(entry.getName(), CommonTagEntry.TAG_TYPE_666666_DFDCDC_));
                }
            }
        }
        return entries;
    }

    /**
     * Sets flex alignment, wrapping and a divider between children before adding tags. Existing
     * views are removed first, so binding the same layout again replaces the tags instead of
     * appending to them.
     */
    public static void bindData(List<CommonTagEntry> tags, FlexboxLayout flexboxLayout) {
        flexboxLayout.setAlignContent(AlignContent.FLEX_START);
        flexboxLayout.setAlignItems(AlignItems.FLEX_START);

        flexboxLayout.setDividerDrawable(ContextCompat.getDrawable(flexboxLayout.getContext(), R.drawable.selector_tag_divide));
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        flexboxLayout.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);

        flexboxLayout.removeAllViews();
        for (CommonTagEntry entry : tags) {
            fillChild(flexboxLayout, entry);
        }
    }

    /**
     * 采用xml中的配置属性 xml中应用普通textView
     *
     * @param tags
     * @param flexboxLayout
     */
    public static void bindDataUseXmlConfigAttr(List<CommonTagEntry> tags, FlexboxLayout flexboxLayout) {
        // Delegates with text size 9, the same size the private fillChild overload uses.
        bindDataUseXmlConfigAttr(tags, flexboxLayout, 9);
    }


    /**
     * 采用xml中的配置属性 xml中应用普通textView
     *
     * @param tags
     * @param flexboxLayout
     */
    public static void bindDataUseXmlConfigAttr(List<CommonTagEntry> tags, FlexboxLayout flexboxLayout, int textSize) {
        // Leaves the FlexboxLayout's own XML settings alone and only replaces its children with
        // views built by the two-argument fillChild.
        flexboxLayout.removeAllViews();
        for (CommonTagEntry entry : tags) {
            fillChild(flexboxLayout, entry);
        }
    }


    private static void fillChild(ViewGroup parent, CommonTagEntry entry) {
        // Default tag build: layout_common_tag at text size 9.
        fillChild(parent, entry, R.layout.layout_common_tag, 9);
    }

    /**
     * Inflating with a null root gives the inflated view no LayoutParams from parent. The view
     * added is the one with id tv_tag, so layoutId must contain that TextView, and it must be the
     * layout's root, because addView throws for a view that already has a parent.
     */
    public static void fillChild(ViewGroup parent, CommonTagEntry entry, @LayoutRes int layoutId, int textSize) {
        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        View rootView = inflate.inflate(layoutId, null);
        TextView tvTag = rootView.findViewById(R.id.tv_tag);

        GradientDrawable drawableTag = new GradientDrawable();

        Triple<Integer, Integer, Integer> tvColorAndStrokeColor = getTvColorAndStrokeColor(entry.getType());
        // Each of the three colors is applied only when it is above -1. For example,
        // TAG_TYPE_FFFFFF__36B374 yields (color_ffffff, -1, color_36b374): the text turns
        // color_ffffff, no stroke is drawn, and the background is filled with color_36b374.
        if (tvColorAndStrokeColor.getFirst() > -1) {
            tvTag.setTextColor(ContextCompat.getColor(parent.getContext(), tvColorAndStrokeColor.getFirst()));
        }

        if (tvColorAndStrokeColor.getSecond() > -1) {
            int strokeColor = ContextCompat.getColor(parent.getContext(), tvColorAndStrokeColor.getSecond());
            drawableTag.setStroke(DimensionUtil.dpToPx(parent.getContext(), 0.5f), strokeColor);
        }

        if (tvColorAndStrokeColor.getThird() > -1) {
            drawableTag.setColor(ContextCompat.getColor(parent.getContext(), tvColorAndStrokeColor.getThird()));
        }

        drawableTag.setCornerRadius(DimensionUtil.dpToPx(parent.getContext(), 2.0f));
        tvTag.setBackground(drawableTag);
        tvTag.setText(entry.getTag());
        // TextView.setTextSize(float) takes scaled pixels, so the default 9 means 9sp.
        tvTag.setTextSize(textSize);
        parent.addView(tvTag);
    }

    // -1 means the color is not applied
    private static Triple<Integer, Integer, Integer> getTvColorAndStrokeColor(int type) {
        // Used only by the TAG_TYPE_666666__ case.
        Integer color_666_or_other = R.color.color_666666;

        Triple<Integer, Integer, Integer> tvColorAndStrokeColor;
        // Triple order is text color, stroke color, fill color. TAG_TYPE_2 has no case, so like
        // any unlisted value it gets the default triple. TAG_TYPE_1, TAG_TYPE_3EC298__1A3EC298 and
        // the default pass integer literals that fillChild hands to ContextCompat.getColor as
        // color ids.
        switch (type) {
            case TAG_TYPE_1:
                tvColorAndStrokeColor = new Triple<>(2131099828, 2131099786, -1);
                break;
            case TAG_TYPE_3:
                tvColorAndStrokeColor = new Triple<>(R.color.color_36b374, R.color.color_6be0ba, -1);
                break;
            case TAG_TYPE_3EC298__1A3EC298:
                tvColorAndStrokeColor = new Triple<>(2131099750, -1, 2131099731);
                break;
            case TAG_TYPE_666666_DFDCDC_:
                tvColorAndStrokeColor = new Triple<>(R.color.color_666666, R.color.color_dfdcdc, -1);
                break;
            case TAG_TYPE_999999_DFDCDC_:
                tvColorAndStrokeColor = new Triple<>(R.color.color_999999, R.color.color_dfdcdc, -1);
                break;
            case TAG_TYPE_FFFFFF_FFFFFF_:
                tvColorAndStrokeColor = new Triple<>(R.color.color_ffffff, R.color.color_ffffff, -1);
                break;
            case TAG_TYPE_2685ff_2685ff_:
                tvColorAndStrokeColor = new Triple<>(R.color.color_2685ff, R.color.color_2685ff, -1);
                break;
            case TAG_TYPE_FFFFFF__36B374:
                tvColorAndStrokeColor = new Triple<>(R.color.color_ffffff, -1, R.color.color_36b374);
                break;
            // This case and TAG_TYPE_36b374_36b374_ produce the same triple, so the two type codes
            // render identically.
            case TAG_TYPE_36B374_36B374_:
                tvColorAndStrokeColor = new Triple<>(R.color.color_36b374, R.color.color_36b374, -1);
                break;
            case TAG_TYPE_36b374_36b374_:
                tvColorAndStrokeColor = new Triple<>(R.color.color_36b374, R.color.color_36b374, -1);
                break;
            case TAG_TYPE_FF8C19_FF8C19_:
                tvColorAndStrokeColor = new Triple<>(R.color.color_ff8c19, R.color.color_ff8c19, -1);
                break;
            case TAG_TYPE_F85757_F85757_:
                tvColorAndStrokeColor = new Triple<>(R.color.color_f85757, R.color.color_f85757, -1);
                break;
            case TAG_TYPE_666666__:
                tvColorAndStrokeColor = new Triple<>(color_666_or_other, -1, -1);
                break;
            case TAG_TYPE_227beb__:
                tvColorAndStrokeColor = new Triple<>(R.color.color_227BEB, -1, -1);
                break;
            default:
                tvColorAndStrokeColor = new Triple<>(2131099753, R.color.color_dfdcdc, -1);
        }

        return tvColorAndStrokeColor;

    }


    /**
     * Clears the layout first, so when ListUtils.size reports zero the old tags are still removed
     * before the early return.
     */
    public static void bindData(List<CommonTagEntry> tags, FixedLinesFlowLayout layout) {
        layout.removeAllViews();

        if (ListUtils.size(tags) == 0) {
            return;
        }

        for (CommonTagEntry entry : tags) {
            fillChild(layout, entry);
        }
    }

    /**
     * 用于xml应用tag布局时
     *
     * @param tags
     * @param layout
     */
    public static void bindData(List<CommonTagEntry> tags, FixedLinesFlowLayout layout, @LayoutRes int layoutId) {
        // Builds every tag from the given layoutId at text size 9; layoutId carries the same
        // tv_tag requirement as fillChild.
        layout.removeAllViews();

        if (ListUtils.size(tags) == 0) {
            return;
        }

        for (CommonTagEntry entry : tags) {
            fillChild(layout, entry, layoutId, 9);
        }
    }

    /**
     * 用于xml应用tag布局时
     *
     * @param tags
     * @param layout
     */
    public static void bindData(List<CommonTagEntry> tags, FixedLinesFlowLayout layout, @LayoutRes int layoutId, int textSize) {
        // Same clear-then-fill flow, with a caller-chosen text size passed straight to fillChild.
        layout.removeAllViews();

        if (ListUtils.size(tags) == 0) {
            return;
        }

        for (CommonTagEntry entry : tags) {
            fillChild(layout, entry, layoutId, textSize);
        }
    }

}

/*
 * Connects the seven view fields of FunctionModuleItemView to the views with matching ids in the
 * card layout, and nulls them on unbind. Each lookup uses findRequiredViewAsType, so the layout
 * must hold every id with a compatible view type or construction fails. The target uses the raw
 * type, so one binding serves every item type. unbind releases the target before clearing the
 * fields, and a second call throws IllegalStateException.
 */
package com.bralera.intl.yyn.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralera.intl.yyn.R;

public class FunctionModuleItemView_ViewBinding implements Unbinder {
    private FunctionModuleItemView target;

    @UiThread
    public FunctionModuleItemView_ViewBinding(FunctionModuleItemView target, View source) {
        this.target = target;

        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.home_page_module_title_txt, "field 'mTitleTxt'", TextView.class);
        // The cover must be an AsyncImageView, since bindData passes it image URLs through setUrl.
        target.mImageImg = Utils.findRequiredViewAsType(source, R.id.home_page_image_cover, "field 'mImageImg'", AsyncImageView.class);
        target.mTravelPatchTxt = Utils.findRequiredViewAsType(source, R.id.home_page_rec_travel_live_text, "field 'mTravelPatchTxt'", TextView.class);
        target.mSubtitleLlt = Utils.findRequiredViewAsType(source, R.id.home_page_item_subtitle_llt, "field 'mSubtitleLlt'", LinearLayout.class);
        target.mSubtitleTxt = Utils.findRequiredViewAsType(source, R.id.home_page_item_subtitle_txt, "field 'mSubtitleTxt'", TextView.class);
        target.mSubtitleImg = Utils.findRequiredViewAsType(source, R.id.home_page_item_subtitle_img, "field 'mSubtitleImg'", AppCompatImageView.class);
        target.mLableTxt = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mLableTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FunctionModuleItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTxt = null;
        target.mImageImg = null;
        target.mTravelPatchTxt = null;
        target.mSubtitleLlt = null;
        target.mSubtitleTxt = null;
        target.mSubtitleImg = null;
        target.mLableTxt = null;
    }
}

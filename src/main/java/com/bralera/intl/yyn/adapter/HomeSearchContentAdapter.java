/*
 * Shows search results as rows, each with a name preceded by tag icons and a type/city line, and
 * passes a row's scheme to the owning HomeSearchActivity when it is clicked. setItems swaps the
 * list reference and redraws every row. onCreateViewHolder records the parent's Context, and
 * onBindViewHolder later needs it to load the tag icons, so a holder must be created before any
 * bind. CenteredImageSpan draws each icon vertically centered in the line.
 */
package com.bralera.intl.yyn.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.model.HomeSearchDocModel;
import com.bralera.intl.yyn.ui.HomeSearchActivity;
import com.bralera.intl.yyn.utils.ListUtils;
import com.bralera.intl.yyn.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeSearchContentAdapter extends RecyclerView.Adapter<HomeSearchContentAdapter.ViewHolder> {

    /**
     * Held as given rather than copied, so later changes to the caller's list appear only after
     * the next notifyDataSetChanged.
     */
    private List<HomeSearchDocModel> items;
    HomeSearchActivity activity;
    /**
     * Set in onCreateViewHolder and reused in onBindViewHolder to build the tag icon spans.
     */
    private Context context;

    public HomeSearchContentAdapter(HomeSearchActivity homeSearchActivity) {
        activity = homeSearchActivity;
    }

    public void setItems(List<HomeSearchDocModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(items);
    }

    @NonNull
    @Override
    public HomeSearchContentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(2131493055, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeSearchContentAdapter.ViewHolder viewHolder, int i) {
        HomeSearchDocModel model = ListUtils.getItem(items, i);
        // When no model is found at the position, the row keeps whatever text and click handler it
        // showed before.
        if (model == null) {
            return;
        }
        /* 设置标题和标签 */
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        // Reserves two characters per tag ahead of the name, and each tag's icon later covers the
        // first of its pair. For example, tags [1, 2] and name "Park" give "    Park", with icons
        // on ranges [0,1) and [2,3).
        for (int j = 0; j < model.getTags().size(); j++) {
            spanBuilder.append("  ");
        }
        spanBuilder.append(model.getName());
        for (int j = 0; j < model.getTags().size(); j++) {
            int tagId = model.getTags().get(j);
            int drawableId;
            switch (tagId) {
                case 1:
                    drawableId = 2131231227;
                    break;
                case 2:
                    drawableId = 2131231166;
                    break;
                // Tags other than 1 and 2 get no icon, but their two spaces are still in the text,
                // leaving a blank gap at that slot.
                default:
                    continue;
            }
            CenteredImageSpan imageSpan = new CenteredImageSpan(context, drawableId);
            // The offset j * 2 matches the spacing appended above, so the icon for slot j lands on
            // that slot's first space.
            spanBuilder.setSpan(imageSpan, j * 2, j * 2 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        viewHolder.mContentName.setText(spanBuilder);
        /* 设置类型和城市 */
        if (!StringUtils.isEmpty(model.getCity())) {
            if (StringUtils.isEmpty(model.getType_name())) {
                viewHolder.mContentType.setText(model.getCity());
            } else {
                viewHolder.mContentType.setText(String.format("%s/%s", model.getType_name(), model.getCity()));
            }
        } else {
            viewHolder.mContentType.setText(model.getType_name());
        }
        /* 绑定点击事件 */
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The activity may be null; the click is still tracked either way.
                if (activity != null) {
                    activity.forward(model.getScheme());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131297142)
        TextView mContentName;
        @BindView(2131297143)
        TextView mContentType;

        /**
         * The whole item view, used as the row's click target.
         */
        View rootView;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /* 垂直居中绘制的图片标签，缓存其 Drawable */
    private static class CenteredImageSpan extends ImageSpan {
        /**
         * Weak, so the drawable can be collected; getCachedDrawable reloads it through getDrawable
         * once it is cleared.
         */
        private WeakReference<Drawable> cachedDrawable;

        private Drawable getCachedDrawable() {
            WeakReference<Drawable> wr = cachedDrawable;
            Drawable d = wr != null ? wr.get() : null;

            if (d == null) {
                d = getDrawable();
                cachedDrawable = new WeakReference<>(d);
            }

            return d;
        }

        @Override
        public void draw(@androidx.annotation.NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @androidx.annotation.NonNull Paint paint) {
            Drawable d = getCachedDrawable();
            canvas.save();
            // Centers the icon in the span's height. For example, top 0, bottom 60 and an icon
            // bounds height of 40 give transY = (60 - 0 - 40) / 2 = 10.
            int transY = bottom - top - d.getBounds().height();
            transY = transY / 2;

            // save and restore around the translate keep the shift from affecting later drawing on
            // the same canvas.
            canvas.translate(x, transY);
            d.draw(canvas);
            canvas.restore();
        }

        private CenteredImageSpan(@androidx.annotation.NonNull Context context, int resourceId) {
            super(context, resourceId);
        }
    }
}

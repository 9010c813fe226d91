package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.network.model.LineType;
import com.bralera.intl.yyn.utils.CodeUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * Row of travel line types at the top of the travel line home: one equally wide entry per type,
 * in server order; a tap opens the type's route.
 */
public class TravelNavigationView extends LinearLayout {

    public TravelNavigationView(Context context) {
        this(context, null);
    }

    public TravelNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TravelNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Rebuilds the row; a null or empty list hides it.
     */
    public void setData(List<LineType> lineTypes) {
        // Old entries are removed first, so repeated calls never stack rows.
        removeAllViews();
        if (lineTypes == null || lineTypes.isEmpty()) {
            // A later non-empty list makes the row visible again.
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 14 dp of vertical padding in pixels; density 2 gives 28 px.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        for (final LineType lineType : lineTypes) {
            // Null entries are skipped and take no slot, unlike the whole list passed on a tap.
            if (lineType == null) {
                continue;
            }
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.parseColor("#333333"));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setPadding(0, padding, 0, padding);
            label.setText(lineType.getName());
            // The query carries the full list as JSON, null entries included; appendQueryParameter
            // encodes it for the url.
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list screen opens on this line type, with every type as its tabs.
                    DeepLinkRouter.routeUrl(CodeUtil.unwrapActivity(getContext()), Uri.parse(lineType.getRoute()).buildUpon()
                            .appendQueryParameter("id", lineType.getId())
                            .appendQueryParameter("travel_line_home_icon", new Gson().toJson(lineTypes)).toString());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Zero width with weight 1 gives every entry the same share of the row.
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}

package com.bralera.intl.yyn.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralera.intl.yyn.manager.DeepLinkRouter;
import com.bralera.intl.yyn.network.model.HomeResp;

import java.util.List;

/**
 * Grid of the service buttons of one group on the "more" screen: four equally wide labels per
 * row, in server order, each showing its title and routing its url on a tap.
 */
public class ServiceFragmentNavigation extends LinearLayout {

    private static final int COLUMNS = 4;

    public ServiceFragmentNavigation(Context context) {
        this(context, null);
    }

    public ServiceFragmentNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceFragmentNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds the grid; a null list leaves it empty. The last row is padded with empty cells so
     * every column keeps the same width.
     */
    public void setData(List<HomeResp.Button> buttons) {
        removeAllViews();
        if (buttons == null) {
            return;
        }
        // 12 dp of vertical padding in pixels; density 3 gives 36 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < buttons.size(); i++) {
            // A new row starts at every multiple of COLUMNS, so 6 buttons give rows of 4 and 2.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            HomeResp.Button button = buttons.get(i);
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.parseColor("#333333"));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setPadding(0, padding, 0, padding);
            // A null entry still takes a cell, blank and not clickable, so later buttons keep
            // their positions.
            label.setText(button == null ? null : button.getTitle());
            if (button != null) {
                label.setOnClickListener(v -> DeepLinkRouter.route(getContext(), button.getUrl()));
            }
            // Zero width with weight 1 splits the row evenly.
            row.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (row != null) {
            // With 6 buttons, two empty cells follow so each cell stays a quarter wide. An empty
            // list leaves row null and adds nothing.
            for (int i = row.getChildCount(); i < COLUMNS; i++) {
                row.addView(new TextView(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        }
    }
}

package com.bralera.intl.yyn.ui.view.home;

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
 * The row of navigation buttons on the home page: one equally wide label per button, in server
 * order, each showing its title and routing its url on a tap.
 */
public class HomeFragmentNavigation extends LinearLayout {

    public HomeFragmentNavigation(Context context) {
        this(context, null);
    }

    public HomeFragmentNavigation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFragmentNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Rebuilds the row from the buttons; an empty list leaves the row empty. The two strings are
     * accepted for the callers and not shown.
     */
    public void setButtons(List<HomeResp.Button> buttons, String pageName, String source) {
        // Clearing first makes a repeated call replace the old labels instead of appending to
        // them; a null list also ends with an empty row.
        removeAllViews();
        if (buttons == null) {
            return;
        }
        // 12 dp in pixels, used above and below each label; at density 2 this is 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (HomeResp.Button button : buttons) {
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.parseColor("#333333"));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setPadding(0, padding, 0, padding);
            // A null button still takes its equal share of the row, but shows no text and gets no
            // click listener.
            label.setText(button == null ? null : button.getTitle());
            if (button != null) {
                label.setOnClickListener(v -> DeepLinkRouter.route(getContext(), button.getUrl()));
            }
            // Width 0 with weight 1 splits the row evenly; four buttons each get a quarter of the
            // width.
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}

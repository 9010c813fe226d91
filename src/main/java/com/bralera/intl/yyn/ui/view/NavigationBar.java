/*
 * A bottom tab bar of five tabs inflated from one layout, each with a static icon, a Lottie
 * animation and a label. initViews gathers the tab views in order, tags each tab container with
 * its index 0 to 4 and selects tab 0. A click reads that tag, calls setSelectedStatus and then
 * reports the index to the listener. setSelectedStatus recolors the labels and plays the chosen
 * tab's animation in place of its icon, restoring the selected icon when the animation ends.
 */
package com.bralera.intl.yyn.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;

import java.util.ArrayList;

public class NavigationBar extends ConstraintLayout implements View.OnClickListener {

    /**
     * Index of the current tab, read again when an animation finishes.
     */
    private int selectedIndex = 0;
    private OnNavigationListener listener;
    /**
     * Held in index order; a tab's position here must match the tag on its container.
     */
    protected ArrayList<NavigationTab> tabs = new ArrayList<>();
    public interface OnNavigationListener {

        void onTabSelected(int position);
    }

    private static class NavigationTab {

        private View container;
        private ImageView icon;
        private LottieAnimationView animation;
        private TextView label;
    }

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        tabs.clear();
        LayoutInflater.from(context).inflate(2131493120, this, true);
        NavigationTab tab = new NavigationTab();
        tab.container = findViewById(R.id.homeTab);
        tab.icon = findViewById(R.id.homeIcon);
        tab.animation = findViewById(R.id.homeAnimation);
        tab.label = findViewById(R.id.homeLabel);
        tab.container.setTag(0);
        tabs.add(tab);

        NavigationTab tab2 = new NavigationTab();
        tab2.container = findViewById(R.id.scenicTab);
        tab2.icon = findViewById(R.id.scenicIcon);
        tab2.animation = findViewById(R.id.scenicAnimation);
        tab2.label = findViewById(R.id.scenicLabel);
        tab2.container.setTag(1);
        tabs.add(tab2);

        NavigationTab tab3 = new NavigationTab();
        tab3.container = findViewById(R.id.RichTab);
        tab3.icon = findViewById(R.id.RichIcon);
        tab3.animation = findViewById(R.id.RichAnimation);
        tab3.label = findViewById(R.id.RichLabel);
        tab3.container.setTag(2);
        tabs.add(tab3);

        NavigationTab tab4 = new NavigationTab();
        tab4.container = findViewById(R.id.orderTab);
        tab4.icon = findViewById(R.id.orderIcon);
        tab4.animation = findViewById(R.id.orderAnimation);
        tab4.label = findViewById(R.id.orderLabel);
        tab4.container.setTag(3);
        tabs.add(tab4);

        NavigationTab tab5 = new NavigationTab();
        tab5.container = findViewById(R.id.minTab);
        tab5.icon = findViewById(R.id.minIcon);
        tab5.animation = findViewById(R.id.minAnimation);
        tab5.label = findViewById(R.id.minLabel);
        tab5.container.setTag(4);
        tabs.add(tab5);

        // Selects the home tab before any listener can be attached, so the initial selection is
        // never reported.
        setSelectedStatus(0);

        tab.container.setOnClickListener(this);
        tab3.container.setOnClickListener(this);
        tab4.container.setOnClickListener(this);
        tab5.container.setOnClickListener(this);
        tab2.container.setOnClickListener(this);
        // The bar itself has no tag, so taps on its bare area pass the tag check without changing
        // the tab and are only tracked.
        setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v != null && v.getTag() != null) {
            setSelectedStatus((int)v.getTag());
            if (listener != null) {
                // Reports even when the tapped tab was already selected, after replaying its
                // animation.
                listener.onTabSelected(selectedIndex);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnNavigationListener(OnNavigationListener l) {
        listener = l;
    }

    /**
     * Resets every tab except the given index: static icon shown and unselected, inactive label
     * color, animation hidden.
     */
    private void deselectOtherTabs(int deviceIndex) {
        for (int index = 0; index < tabs.size(); index ++) {
            if (index != deviceIndex) {
                NavigationTab navigationTab = tabs.get(index);
                navigationTab.icon.setVisibility(VISIBLE);
                navigationTab.icon.setSelected(false);
                navigationTab.label.setTextColor(ContextCompat.getColor(getContext(), 2131099783));
                navigationTab.animation.setVisibility(INVISIBLE);
            }
        }
    }

    public void setSelectedStatus(int selected) {
        // Indexes outside 0 to tabs.size() - 1 are ignored and leave the current tab unchanged.
        if (selected < 0 || selected >= tabs.size()) {
            return;
        }
        deselectOtherTabs(selected);
        this.selectedIndex = selected;
        final NavigationTab tab = tabs.get(selected);
        tab.label.setTextColor(ContextCompat.getColor(getContext(), 2131099862));
        tab.animation.setVisibility(VISIBLE);
        // The static icon is hidden while the animation plays and comes back in its selected state
        // when it ends.
        tab.animation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                tab.icon.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tab.icon.setVisibility(VISIBLE);
                tab.icon.setSelected(true);
                tab.animation.setVisibility(INVISIBLE);
                // Uses the field rather than this tab's index, so if another tab was chosen while
                // this animation ran, this tab is reset as well.
                deselectOtherTabs(selectedIndex);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        tab.animation.playAnimation();
    }
}

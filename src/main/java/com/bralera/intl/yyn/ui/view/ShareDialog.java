/*
 * Bottom-anchored dialog that lists share targets in a grid and hands a tapped item to
 * ShareManager. The constructor must run its steps in order: initViews picks one of two layouts
 * and finds the views, bindListeners wires those views, and setupAdapter fills the grid from the
 * same shareItems list the click handler indexes. Whether the full-screen live-share variant is
 * used is decided from shareInfo at each step. Every dismissal passes through onDismiss, which
 * releases ShareManager and drops the context.
 */
package com.bralera.intl.yyn.ui.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.adapter.ShareItemAdapter;
import com.bralera.intl.yyn.manager.ShareManager;
import com.bralera.intl.yyn.model.ShareInfo;
import com.bralera.intl.yyn.model.ShareItem;
import com.bralera.intl.yyn.utils.ListUtils;

import timber.log.Timber;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ShareDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private GridView shareGrid;
    private ShareItemAdapter shareAdapter;
    private TextView cancelButton;
    private ArrayList<ShareItem> shareItems;
    private ImageView closeButton;
    private Context context;
    private View contentView;
    private ShareInfo shareInfo;

    public ShareDialog(Context context, ArrayList<ShareItem> shareItems, ShareInfo shareInfo) {
        super(context, R.style.customShareDialog);
        this.context = context;
        this.shareItems = shareItems;
        this.shareInfo = shareInfo;
        initViews();
        bindListeners();
        setupAdapter();
    }

    private void bindListeners() {
        this.setOnDismissListener(this);
        // The cancel text gets a click listener only when shareInfo is present and not
        // full-screen, so with a null shareInfo it has none.
        if (shareInfo != null && !shareInfo.isFullScreenLiveShare()) {
            this.cancelButton.setOnClickListener(this);
        }
        this.shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The grid position indexes shareItems directly, matching the adapter's list.
                    // If the share call throws, the exception is logged and the dismissal after it
                    // is skipped, leaving the dialog open.
                    ShareManager.getInstance().onShareItemClick(ShareDialog.this.context, (ShareItem)ShareDialog.this.shareItems.get(position));
                    ShareDialog.this.dismissDialog();
                } catch (Exception e) {
                    Timber.e(e);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ShareDialog.this.dismissDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initViews() {
        // The two branches differ only in the layout resource; the same ids are looked up in
        // either one.
        if (shareInfo != null && shareInfo.isFullScreenLiveShare()) {
            setContentView(R.layout.dialog_share_layout_full_screen);
            contentView = findViewById(R.id.panel_share);
            shareGrid = (GridView) findViewById(R.id.share_grid);
            cancelButton = (TextView) findViewById(R.id.tv_cancel);
            closeButton = (ImageView) findViewById(R.id.iv_close);
        } else {
            setContentView(R.layout.dialog_share_layout);
            contentView = findViewById(R.id.panel_share);
            shareGrid = (GridView) findViewById(R.id.share_grid);
            cancelButton = (TextView) findViewById(R.id.tv_cancel);
            closeButton = (ImageView) findViewById(R.id.iv_close);
        }

        this.configureWindow();
    }

    private void configureWindow() {
        Window window = this.getWindow();
        if (window != null && window.getAttributes() != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the panel spans the
            // screen width at its natural height, pinned to the bottom; the modified params are
            // then passed to onWindowAttributesChanged.
            attributes.x = 0;
            attributes.y = -1000;
            attributes.width = -1;
            attributes.height = -2;
            attributes.gravity = Gravity.BOTTOM;
            this.onWindowAttributesChanged(attributes);
        }

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Action 1 is ACTION_UP: menu and back dismiss on release and consume that event, while
        // every other event, including their down events, goes to the default handling.
        if(event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == 1) {
            this.dismissDialog();
            return true;
        } else {
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == 1) {
                this.dismissDialog();
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the cancel text is routed here to dismiss; any other view is just tracked.
        if(v.getId() == R.id.tv_cancel) {
            this.dismissDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs on every dismissal path, including outside touches and dismissDialog, so the shared
        // share state is released and the context reference dropped.
        ShareManager.getInstance().release();
        this.context = null;
    }

    private void setupAdapter() {
        if (shareInfo != null && shareInfo.isFullScreenLiveShare()) {
            this.shareAdapter = new ShareItemAdapter(this.context, this.shareItems, true);
        } else {
            this.shareAdapter = new ShareItemAdapter(this.context, this.shareItems, false);
        }
        if (shareInfo != null && shareInfo.isFullScreenLiveShare()) {
            int len = ListUtils.getSize(this.shareItems);

            // Full-screen only: 3 or 4 items give that many columns and any other count gives 5,
            // so 2 items and 7 items both get 5; the normal layout keeps its own column count.
            if (len > 2 && len < 5) {
                this.shareGrid.setNumColumns(len);
            } else {
                this.shareGrid.setNumColumns(5);
            }
        }

        this.shareGrid.setAdapter(this.shareAdapter);
        this.shareAdapter.notifyDataSetChanged();
    }

    /**
     * Hides, cancels (which also fires any cancel listener), then dismisses; any Throwable from
     * these calls is logged instead of thrown, so callers never see a failure.
     */
    public void dismissDialog() {
        try {
            hide();
            cancel();
            dismiss();
        } catch (Throwable throwable) {
            Timber.e(throwable);
        }

    }
}

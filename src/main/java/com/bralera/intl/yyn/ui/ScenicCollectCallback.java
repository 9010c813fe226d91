/*
 * Receives the outcome of adding the activity's scenic to favorites: success marks it as collected
 * and swaps the title bar's right icon, and both outcomes toast the returned message.
 */
package com.bralera.intl.yyn.ui;

import com.bralera.intl.yyn.manager.FavoriteManager;
import com.bralera.intl.yyn.ui.view.TipsToast;

class ScenicCollectCallback implements FavoriteManager.FavoriteCallback {

    final ScenicDetailActivity activity;

    ScenicCollectCallback(ScenicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        activity.scenic.setCollect(true);
        activity.mTitleBar.setRightImageResource(2131231092);
        TipsToast.INSTANCE.show(message);
    }

    @Override
    public void onFailure(String message) {
        TipsToast.INSTANCE.show(message);
    }
}

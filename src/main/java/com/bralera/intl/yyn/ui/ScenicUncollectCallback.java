/*
 * Receives the outcome of removing the activity's scenic from favorites: success clears its
 * collect flag and resets the title bar's right icon, and both outcomes toast the returned
 * message.
 */
package com.bralera.intl.yyn.ui;

import com.bralera.intl.yyn.manager.FavoriteManager;
import com.bralera.intl.yyn.ui.view.TipsToast;

class ScenicUncollectCallback implements FavoriteManager.FavoriteCallback {

    final ScenicDetailActivity activity;

    ScenicUncollectCallback(ScenicDetailActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        activity.scenic.setCollect(false);
        // The activity's curBarMode flag picks which of two unselected icons is shown.
        if (activity.curBarMode) {
            activity.mTitleBar.setRightImageResource(2131231091);
        } else {
            activity.mTitleBar.setRightImageResource(2131231338);
        }
        TipsToast.INSTANCE.show(message);
    }

    @Override
    public void onFailure(String message) {
        TipsToast.INSTANCE.show(message);
    }
}

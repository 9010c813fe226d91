/*
 * Receives the outcome of adding a district card to favorites: success marks the activity's
 * districtInfo as collected and swaps the title bar's right icon, and both outcomes toast the
 * returned message.
 */
package com.bralera.intl.yyn.ui;

import com.bralera.intl.yyn.manager.FavoriteManager;
import com.bralera.intl.yyn.ui.view.TipsToast;

class DistrictCardCollectCallback implements FavoriteManager.FavoriteCallback {
    final DistrictCardDetailActivity activity;

    DistrictCardCollectCallback(DistrictCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        activity.districtInfo.setIs_collect(true);
        activity.mTitleBar.setRightImageResource(2131231092);
        TipsToast.INSTANCE.show(message);
    }

    @Override
    public void onFailure(String message) {
        TipsToast.INSTANCE.show(message);
    }
}

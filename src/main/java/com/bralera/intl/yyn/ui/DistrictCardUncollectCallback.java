/*
 * Receives the outcome of removing a district card from favorites: success clears districtInfo's
 * collected flag and resets the title bar's right icon, and both outcomes toast the returned
 * message.
 */
package com.bralera.intl.yyn.ui;

import com.bralera.intl.yyn.manager.FavoriteManager;
import com.bralera.intl.yyn.ui.view.TipsToast;

class DistrictCardUncollectCallback implements FavoriteManager.FavoriteCallback {
    final DistrictCardDetailActivity activity;

    DistrictCardUncollectCallback(DistrictCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        activity.districtInfo.setIs_collect(false);
        // The activity's titleStyleApplied flag picks which of two unselected icons is shown.
        if (activity.titleStyleApplied) {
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

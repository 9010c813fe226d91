/*
 * Receives the outcome of removing a city card from favorites: success clears the card's collected
 * flag and resets the title bar's right icon, and both outcomes toast the returned message.
 */
package com.bralera.intl.yyn.ui;

import com.bralera.intl.yyn.manager.FavoriteManager;
import com.bralera.intl.yyn.ui.view.TipsToast;

class CityCardUncollectCallback implements FavoriteManager.FavoriteCallback {
    final CityCardDetailActivity activity;

    CityCardUncollectCallback(CityCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        activity.cityCard.setIs_collect(false);
        // The activity's isLightMode flag picks which of two unselected icons is shown.
        if (activity.isLightMode) {
            activity.titleBar.setRightImageResource(2131231091);
        } else {
            activity.titleBar.setRightImageResource(2131231338);
        }
        TipsToast.INSTANCE.show(message);
    }

    @Override
    public void onFailure(String message) {
        TipsToast.INSTANCE.show(message);
    }
}

/*
 * Receives the outcome of adding a city card to favorites: success marks the activity's card as
 * collected and swaps the title bar's right icon, and both outcomes toast the returned message.
 */
package com.bralera.intl.yyn.ui;

import com.bralera.intl.yyn.manager.FavoriteManager;
import com.bralera.intl.yyn.ui.view.TipsToast;

class CityCardCollectCallback implements FavoriteManager.FavoriteCallback {
    final CityCardDetailActivity activity;

    CityCardCollectCallback(CityCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        activity.cityCard.setIs_collect(true);
        activity.titleBar.setRightImageResource(2131231092);
        TipsToast.INSTANCE.show(message);
    }

    @Override
    public void onFailure(String message) {
        TipsToast.INSTANCE.show(message);
    }
}

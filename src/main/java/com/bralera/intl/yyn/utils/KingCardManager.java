/*
 * Enum singleton that asks DualSimManager, with a fixed channel code and key, whether the card is
 * a king card, and keeps the answer for isKingCard. Both check methods start the same asynchronous
 * query. checkKingCard runs it only while TravelApplication.isMainActivityRun is set; initKingCard
 * runs it regardless.
 */
package com.bralera.intl.yyn.utils;

import com.bralera.intl.yyn.system.TravelApplication;

import dualsim.common.DualSimManager;
import dualsim.common.ISimInterface;
import dualsim.common.OrderCheckResult;

import logging.core.Logger;

/**
 * 王卡使用相关方法
 */
public enum KingCardManager {

    INSTANCE;

    private static final String DA_WANG_KA_KEY = "YOUR_KING_CARD_KEY";

    private static final String DA_WANG_KA_CODE = "YOUR_KING_CARD_CHANNEL";

    /**
     * Stays false until a callback arrives; each callback overwrites it, and a null result counts
     * as false.
     */
    private boolean mIsKingCard = false;

    /**
     * 检测是否大王卡
     */
    public void checkKingCard() {
        try {
            if (TravelApplication.isMainActivityRun) {
                DualSimManager.getSinglgInstance().checkOrderAuto(TravelApplication.getInstance(), DA_WANG_KA_CODE, DA_WANG_KA_KEY,
                        new ISimInterface.CheckOrderCallback() {
                            @Override
                            public void onFinish(OrderCheckResult orderCheckResult) {
                                mIsKingCard = orderCheckResult != null ? orderCheckResult.isKingCard : false;
                            }
                        });
            }
        } catch (Throwable e) {
            // Catching Throwable covers errors from inside the SDK as well as exceptions; either
            // way the stored value is left as it was.
            Logger.error(e);
        }
    }
    //不判断主界面是否运行，直接检测
    public void initKingCard() {
        try {
            DualSimManager.getSinglgInstance().checkOrderAuto(TravelApplication.getInstance(), DA_WANG_KA_CODE, DA_WANG_KA_KEY,
                    new ISimInterface.CheckOrderCallback() {
                        @Override
                        public void onFinish(OrderCheckResult orderCheckResult) {
                            mIsKingCard = orderCheckResult != null ? orderCheckResult.isKingCard : false;
                        }
                    });
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    public boolean isKingCard() {
        return mIsKingCard;
    }

}

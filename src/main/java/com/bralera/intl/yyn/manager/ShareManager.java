/*
 * Routes a share request to a share dialog, to a direct webpage share through WXShareMgr, or
 * straight to a favorite toggle, depending on the SHARE_TYPE. dispatchShare stores the request's
 * share, collect, custom and report data in the singleton's fields. onShareItemClick runs later,
 * when an item is picked, and reads those fields, so a click acts on whatever the most recent
 * successful dispatch stored. buildShareItems decides which items each dialog type gets, and
 * release notifies the share listener and drops the dialog reference. Favorite changes go through
 * FavoriteManager and report back through the CollectInfo's callback.
 */
package com.bralera.intl.yyn.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bralera.intl.yyn.event.TextItem;
import com.bralera.intl.yyn.model.CollectInfo;
import com.bralera.intl.yyn.model.ShareCustomInfo;
import com.bralera.intl.yyn.model.ShareCustomItem;
import com.bralera.intl.yyn.model.ShareInfo;
import com.bralera.intl.yyn.model.ShareItem;
import com.bralera.intl.yyn.model.ShareReporteModel;
import com.bralera.intl.yyn.network.model.PageStart;
import com.bralera.intl.yyn.ui.view.ShareDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ShareManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference
     * before the constructor's writes are visible to other threads.
     */
    private static volatile ShareManager sInstance;

    /**
     * Set on each dispatch that passes the null check. onShareItemClick reads it for ids 1 and 2
     * directly, so a dispatch must have happened before those clicks.
     */
    private ShareInfo shareInfo;

    private CollectInfo collectInfo;

    /**
     * Null after share(), which passes no custom info; id 7 clicks are then ignored.
     */
    private ShareCustomInfo customInfo;

    private ShareReporteModel reporteModel;

    /**
     * At most one dialog is kept here: showShareDialog dismisses the previous one before creating
     * the next, and release only clears this reference.
     */
    private ShareDialog shareDialog;

    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    /**
     * In dispatchShare the two SHARE_TYPE_DIRECT_* types and SHARE_TYPE_ONLY_COLLECT act without a
     * dialog; every other type opens one.
     */
    public enum SHARE_TYPE {
        SHARE_TYPE_ALL,
        SHARE_TYPE_ONLY_WEIXIN,//only weixin(friend,friend_zone)
        SHARE_TYPE_DIRECT_TO_WEIXIN_FRIEND,//direct to weixin friend
        SHARE_TYPE_DIRECT_TO_WEIXIN_FRIEND_ZONE,
        SHARE_TYPE_WEIXIN_AND_QQ,//weixin(friend,friend_zone) qq(qq)
        SHARE_TYPE_WEIXIN_QQ_ZONE,
        SHARE_TYPE_ONLY_COLLECT,
        SHARE_TYPE_LIVE,
        SHARE_ACTIVITY
    }

    /**
     * The fields are written only after the null check, so a call with a null context or shareInfo
     * leaves the previous request's data in place. The type must be non-null, because switching on
     * a null enum throws NullPointerException.
     */
    private void dispatchShare(Context context, SHARE_TYPE type, ShareInfo shareInfo, CollectInfo collectInfo,
                               ShareCustomInfo customInfo, ShareReporteModel reporteModel) {

        if (context == null || shareInfo == null) {
            return;
        }

        this.shareInfo = shareInfo;

        this.collectInfo = collectInfo;

        this.customInfo = customInfo;

        this.reporteModel = reporteModel;

        switch (type) {
            case SHARE_TYPE_ONLY_WEIXIN:
            case SHARE_TYPE_ALL:
            case SHARE_TYPE_WEIXIN_AND_QQ:
            case SHARE_TYPE_WEIXIN_QQ_ZONE:
            case SHARE_TYPE_LIVE:
            case SHARE_ACTIVITY:
                showShareDialog(context, type, shareInfo, collectInfo, customInfo, reporteModel);
                break;
            case SHARE_TYPE_DIRECT_TO_WEIXIN_FRIEND:
                // Direct types skip the dialog; 1 and 2 are the same numbers onShareItemClick
                // passes for item ids 1 and 2.
                shareToWeixin(context, 1);
                break;
            case SHARE_TYPE_DIRECT_TO_WEIXIN_FRIEND_ZONE:
                shareToWeixin(context, 2);
                break;
            case SHARE_TYPE_ONLY_COLLECT:
                // Toggles the favorite without showing anything; a null collectInfo makes this
                // case a no-op.
                if (collectInfo != null) {
                    if (collectInfo.isCurrentFavor()) {
                        cancelFavor(collectInfo);
                    } else {
                        addFavor(collectInfo);
                    }
                }
                break;
            // Every declared constant is listed above, so this branch is reached only by constants
            // added later.
            default:
                showShareDialog(context, type, shareInfo, collectInfo, customInfo, reporteModel);
                break;

        }
    }

    public static ShareManager getInstance() {
        // The outer check avoids locking once the instance exists; the inner check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (sInstance == null) {
            synchronized (ShareManager.class) {
                if (sInstance == null) {
                    sInstance = new ShareManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Passes no custom info, so the dialog gets no id 7 items.
     */
    public void share(Context context, ShareInfo shareInfo, SHARE_TYPE type, CollectInfo collectInfo, ShareReporteModel reporteModel) {
        dispatchShare(context, type, shareInfo, collectInfo, null, reporteModel);
    }

    public void shareWithCustom(Context context, ShareInfo shareInfo, SHARE_TYPE type, CollectInfo collectInfo,
                                ShareCustomInfo customInfo, ShareReporteModel reporteModel) {

        // Falls back to the share data in StartupManager's page start data. If that is missing
        // too, dispatchShare returns without doing anything.
        if (shareInfo == null) {
            PageStart.PageStartData pageStartData = StartupManager.pageStartData;
            if (pageStartData != null) {
                shareInfo = pageStartData.getShare();
            }
        }

        dispatchShare(context, type, shareInfo, collectInfo, customInfo, reporteModel);
    }


    private void showShareDialog(Context context, SHARE_TYPE type, ShareInfo shareInfo, CollectInfo collectInfo,
                                 ShareCustomInfo customInfo, ShareReporteModel reporteModel) {
        if (context == null) {
            return;
        }
        // the dialog is only shown for a running activity
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }

        // Dismissing first keeps a second call from stacking a new dialog on top of an open one.
        if (shareDialog != null) {
            shareDialog.dismissDialog();
            shareDialog = null;
        }
        shareDialog = new ShareDialog(context, buildShareItems(context, type, shareInfo, collectInfo, customInfo, reporteModel), shareInfo);
        // A failing show is logged, not thrown. The field still holds the unshown dialog until the
        // next call or release.
        try {
            shareDialog.show();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Builds the list handed to ShareDialog. For example, SHARE_TYPE_WEIXIN_AND_QQ with custom
     * items [A, null, B] gives ids 1, 2, 3, 7(A), 7(B), because null custom entries are skipped.
     * The direct-share types have no case here and get an empty list. A non-null customInfo must
     * return a non-null getItemList(), since size() is called on it.
     */
    private ArrayList<ShareItem> buildShareItems(Context context, SHARE_TYPE type, ShareInfo shareInfo, CollectInfo collectInfo,
                                                 ShareCustomInfo customInfo, ShareReporteModel reporteModel) {
        ArrayList<ShareItem> shareItems = new ArrayList<>();
        switch (type) {
            case SHARE_TYPE_ALL:

                // In this type the custom items carry their own logo and name and come before the
                // favorite item.
                if (customInfo != null && customInfo.getItemList().size() > 0) {
                    for (ShareCustomItem item : customInfo.getItemList()) {
                        if (item != null) {
                            shareItems.add(new ShareItem(7,item.getLogo(),item.getName(), item));
                        }
                    }
                }

                // The label depends only on isCurrentFavor. A null collectInfo gets the same label
                // as an item that is not favored, and the item still carries the null.
                if (collectInfo != null && collectInfo.isCurrentFavor()) {
                    shareItems.add(new ShareItem(5, 2131231557, context.getString(2131755588), collectInfo));
                } else {
                    shareItems.add(new ShareItem(5, 2131231557, context.getString(2131755589), collectInfo));
                }

                break;
            case SHARE_TYPE_ONLY_COLLECT:

                if (collectInfo != null && collectInfo.isCurrentFavor()) {
                    shareItems.add(new ShareItem(5, 2131231557, context.getString(2131755588), collectInfo));
                } else {
                    shareItems.add(new ShareItem(5, 2131231557, context.getString(2131755589), collectInfo));
                }

                break;
            case SHARE_TYPE_ONLY_WEIXIN:
                shareItems.add(new ShareItem(1
                        , 2131231558, context.getString(2131755592), shareInfo, reporteModel));


                // Only the icon of item 2 depends on the full-screen live flag; its label is the
                // same in both branches.
                if (shareInfo != null && shareInfo.isFullScreenLiveShare()) {
                    shareItems.add(new ShareItem(2, 2131231275
                            , context.getString(2131755593), shareInfo, reporteModel));
                } else {
                    shareItems.add(new ShareItem(2, 2131231559
                            , context.getString(2131755593), shareInfo, reporteModel));
                }

                if (customInfo != null && customInfo.getItemList().size() > 0) {
                    for (ShareCustomItem item : customInfo.getItemList()) {
                        if (item != null) {
                            shareItems.add(new ShareItem(7,item.getLogo(),item.getName(), item));
                        }
                    }
                }

                break;
            case SHARE_TYPE_WEIXIN_AND_QQ:
                shareItems.add(new ShareItem(1
                        , 2131231558, context.getString(2131755592), shareInfo, reporteModel));


                if (shareInfo != null && shareInfo.isFullScreenLiveShare()) {
                    shareItems.add(new ShareItem(2, 2131231275
                            , context.getString(2131755593), shareInfo, reporteModel));
                } else {
                    shareItems.add(new ShareItem(2, 2131231559
                            , context.getString(2131755593), shareInfo, reporteModel));
                }
                // Adds id 3 after the two items this type shares with SHARE_TYPE_ONLY_WEIXIN.
                shareItems.add(new ShareItem(3, 2131231556
                        , context.getString(2131755590), shareInfo, reporteModel));

                if (customInfo != null && customInfo.getItemList().size() > 0) {
                    for (ShareCustomItem item : customInfo.getItemList()) {
                        if (item != null) {
                            shareItems.add(new ShareItem(7,item.getLogo(),item.getName(), item));
                        }
                    }
                }

                break;

            case SHARE_TYPE_WEIXIN_QQ_ZONE:
                shareItems.add(new ShareItem(1
                        , 2131231558, context.getString(2131755592), shareInfo, reporteModel));


                if (shareInfo != null && shareInfo.isFullScreenLiveShare()) {
                    shareItems.add(new ShareItem(2, 2131231275
                            , context.getString(2131755593), shareInfo, reporteModel));
                } else {
                    shareItems.add(new ShareItem(2, 2131231559
                            , context.getString(2131755593), shareInfo, reporteModel));
                }
                // The same items as SHARE_TYPE_WEIXIN_AND_QQ, plus id 4 before the custom items.
                shareItems.add(new ShareItem(3, 2131231556
                        , context.getString(2131755590), shareInfo, reporteModel));

                shareItems.add(new ShareItem(4, 2131231557
                        , context.getString(2131755591), shareInfo, reporteModel));

                if (customInfo != null && customInfo.getItemList().size() > 0) {
                    for (ShareCustomItem item : customInfo.getItemList()) {
                        if (item != null) {
                            shareItems.add(new ShareItem(7,item.getLogo(),item.getName(), item));
                        }
                    }
                }

                break;
            // Live shares get item 1 only, then the custom items, and the favorite item last.
            case SHARE_TYPE_LIVE:
                shareItems.add(new ShareItem(1
                        , 2131231558, context.getString(2131755592), shareInfo, reporteModel));

                if (customInfo != null && customInfo.getItemList().size() > 0) {
                    for (ShareCustomItem item : customInfo.getItemList()) {
                        if (item != null) {
                            shareItems.add(new ShareItem(7,item.getLogo(),item.getName(), item));
                        }
                    }
                }

                if (collectInfo != null && collectInfo.isCurrentFavor()) {
                    shareItems.add(new ShareItem(5, 2131231557, context.getString(2131755588), collectInfo));
                } else {
                    shareItems.add(new ShareItem(5, 2131231557, context.getString(2131755589), collectInfo));
                }
                break;
            case SHARE_ACTIVITY:
                // Unlike the other types, this one leaves the favorite item out entirely when
                // collectInfo is null, and puts it first when present.
                if (collectInfo != null) {
                    if (collectInfo.isCurrentFavor()) {
                        shareItems.add(new ShareItem(5, 2131231557, context.getString(2131755588), collectInfo));
                    } else {
                        shareItems.add(new ShareItem(5, 2131231557, context.getString(2131755589), collectInfo));
                    }
                }

                shareItems.add(new ShareItem(1, 2131231558, context.getString(2131755592), shareInfo, reporteModel));

                if (customInfo != null && customInfo.getItemList().size() > 0) {
                    for (ShareCustomItem item : customInfo.getItemList()) {
                        if (item != null) {
                            shareItems.add(new ShareItem(7,item.getLogo(),item.getName(), item));
                        }
                    }
                }

                break;
        }
        return shareItems;
    }


    /**
     * Requests the add through FavoriteManager and relays the result text or error message to the
     * CollectInfo's own callback, if it has one. Unlike cancelFavor, it posts no event.
     */
    private void addFavor(final CollectInfo info) {

        if (info == null) {
            return;
        }

        FavoriteManager.addFavorite(info.getId(), info.getType(),info.get__ref(),
                new FavoriteManager.FavoriteCallback() {
                    @Override
                    public void onSuccess(String text) {
                        if(info.getCallback() != null) {
                            info.getCallback().onSuccess(text);
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        if(info.getCallback() != null) {
                            info.getCallback().onFailure(errMsg);
                        }
                    }
                });
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public ShareReporteModel getReporteModel() {
        return reporteModel;
    }

    /**
     * The share listener is cleared right after it fires, so a later release cannot fire it again.
     * The dialog is dropped without being dismissed, and the stored share, collect and custom data
     * stay until the next dispatch.
     */
    public void release() {

        if (shareInfo != null && shareInfo.getItemClickListener() != null) {
            // 6: the share dialog was closed
            shareInfo.getItemClickListener().onItemClick(6);
            shareInfo.setItemClickListenner(null);
        }

        shareDialog = null;
    }

    public enum SHARE_IMAGE_TYPE {
        SHARE_IMAGE_TYPE_WEIXIN_FRIEND,
        SHARE_IMAGE_TYPE_WEIXIN_FRIEND_ZONE
    }

    /**
     * A null or recycled bitmap is skipped. The enum maps to the same 1 and 2 used for webpage
     * shares, and a null type throws in the switch.
     */
    public void shareImage(Context context, Bitmap bitmap, SHARE_IMAGE_TYPE type) {

        if (context == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }

        WXShareMgr wxShareMgr = new WXShareMgr(context);

        switch (type) {
            case SHARE_IMAGE_TYPE_WEIXIN_FRIEND:
                wxShareMgr.shareImage(context, bitmap, 1);
                break;
            case SHARE_IMAGE_TYPE_WEIXIN_FRIEND_ZONE:
                wxShareMgr.shareImage(context, bitmap, 2);
                break;
        }

    }

    private void shareToWeixin(Context context, int type) {

        if (context == null) {
            return;
        }

        // A new WXShareMgr is created for each share; nothing is kept between calls.
        WXShareMgr wxShareMgr = new WXShareMgr(context);
        wxShareMgr.shareWebpage(context, type);
    }

    /**
     * Handles a click on a dialog item by its id, using the data stored by the last dispatchShare.
     */
    public void onShareItemClick(Context context, ShareItem item) {

        if (item == null) {
            return;
        }

        switch (item.getId()) {
            case 5:
                // The collect listener is told first and then cleared, so it hears only the first
                // click. The favorite itself toggles on every click, but only while isAllowCollect
                // is true.
                if (collectInfo != null && collectInfo.getItemClickListener() != null) {
                    collectInfo.getItemClickListener().onItemClick(item.getId());
                    collectInfo.setItemClickListener(null);
                }
                if (collectInfo != null && collectInfo.isAllowCollect()) {
                    if (collectInfo.isCurrentFavor()) {
                        cancelFavor(collectInfo);
                    } else {
                        addFavor(collectInfo);
                    }
                }

                break;
            case 1:

                // Ids 1 and 2 use the same once-only pattern for the share listener. After either
                // one is clicked, clicking the other no longer notifies it.
                if (shareInfo.getItemClickListener() != null) {
                    shareInfo.getItemClickListener().onItemClick(item.getId());
                    shareInfo.setItemClickListenner(null);
                }

                shareToWeixin(context, 1);

                break;
            case 2:

                if (shareInfo.getItemClickListener() != null) {
                    shareInfo.getItemClickListener().onItemClick(item.getId());
                    shareInfo.setItemClickListenner(null);
                }

                shareToWeixin(context, 2);

                break;
            case 7:

                // Forwards the custom item's own id, not 7, and leaves the listener set, so it is
                // notified on every click.
                if(customInfo != null && item.getShareCustomItem() != null) {

                    if(customInfo.getItemClickListener() != null) {
                        customInfo.getItemClickListener().onItemClick(item.getShareCustomItem().getId());
                    }

                }

                break;
            default:
                break;
        }
    }


    /**
     * On success the CollectInfo's callback runs first, then a TextItem with the collect id is
     * posted to the default EventBus for any subscribers. On failure only the callback is told.
     */
    private void cancelFavor(final CollectInfo collect) {

        if (collect == null) {
            return;
        }

        FavoriteManager.cancelFavorite(collect.getId(), collect.getType(),
                new FavoriteManager.FavoriteCallback() {
                    @Override
                    public void onSuccess(String text) {

                        if(collect.getCallback() != null) {
                            collect.getCallback().onSuccess(text);
                        }
                        EventBus.getDefault().post(new TextItem(collect.getId()));
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        if(collect.getCallback() != null) {
                            collect.getCallback().onFailure(errMsg);
                        }
                    }
                });
    }
}

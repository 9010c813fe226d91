package com.tencent.translator.module.network;

import android.content.Context;
import android.os.Build;

import com.tencent.translator.QB.AppUserDesc;
import com.tencent.translator.service.TencentTranslatorClient;

/**
 * 构建用户描述信息的工具类，负责获取应用和用户的基础信息，如包名、设备信息、网络状态等。
 * 这些信息将被用于WebSocket请求中。
 */
public final class UserDescBuilder {
    /**
     * 根据上下文构建用户描述对象
     * 包含应用ID、包名、设备信息、GUID等关键字段
     *
     * @param context 应用上下文，用于获取系统服务和应用信息
     * @return 构建好的AppUserDesc对象
     */
    public static AppUserDesc buildUserDesc(Context context) {
        // 创建一个新的用户描述对象
        AppUserDesc userDesc = new AppUserDesc();

        // 获取并设置设备的唯一ID，用于标识用户设备
        userDesc.setGuid(TencentTranslatorClient.getInstance().getAndroid_id());
        // 获取并设置当前网络类型（WiFi/移动网络等）
        userDesc.setNetType(NetworkType.getNetworkType(context));
        // 设置平台类型为Android_APP
        userDesc.setPlatform("Android_APP");
        // 获取并设置设备型号
        userDesc.setDeviceModel(Build.MODEL);
        // 设置应用ID
        userDesc.setAppid(TencentTranslatorClient.getInstance().getAppId());
        // 获取并设置应用包名的校验和
        userDesc.setAppname(TencentTranslatorClient.getInstance().getPackageNameCheckSum());

        // 返回构建好的用户描述对象
        return userDesc;
    }
}

package com.tencent.translator.module.network;

import com.tencent.translator.net.ResponseCallback;
import com.tencent.translator.utils.LogUtil;

final class NetworkHttp$3 implements ResponseCallback {

    final NetworkHttp owner;

    NetworkHttp$3(NetworkHttp networkHttpImpl) {
        this.owner = networkHttpImpl;
    }

    @Override
    public final void reqSuccess(Object obj) {
        String strResult = (String) obj;
        LogUtil.e("NetworkHttpImpl", "upload strResult = "+strResult);
    }

    @Override
    public final void reqFail(Exception e) {

    }
}

/*
 * Uploads local files to COS object storage and passes download requests to the same client. An
 * upload first fetches a ticket from the app server through Retrofit, using getUploadTicket or,
 * for face images, getFaceUploadTicket. On success it builds a put request from that ticket, the
 * bucket and a path derived from the local file, then hands it to mCOSClient. Progress, failure
 * and the final URL reach the caller through UploadCallback. init must run before any ticket step
 * succeeds, because putObjectForFile uses mCOSClient directly; clear drops the client.
 */
package com.bralera.intl.yyn.manager;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralera.android.tynetwork.HttpManager;
import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.network.BaseNetRequest;
import com.bralera.intl.yyn.network.NetResponse;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.utils.StringUtils;

import java.io.File;

import retrofit2.Response;

public enum CosManager {
    INSTANCE;

    public final static String VOICE_BUCKET = "voice";
    private static final String APP_ID = "YOUR_COS_APP_ID";
    private static final String BUCKET = "app-intl";
    private static final String FACE_BUCKET = "face/images";
    private static final String REGION = "gz";
    private static final String PERSISTENCE_Id = "com.yunnan.lvyou";

    private com.tencent.cos.a mCOSClient;

    public void clear(Application application) {
        mCOSClient = null;
    }

    public void downloadAsyn(com.tencent.cos.c.c_2 cosXmlDownloadTaskRequest) {
        // Returns silently before init, after clear, or with no request, so the caller gets no
        // callback in those cases.
        if (mCOSClient == null || cosXmlDownloadTaskRequest == null) {
            return;
        }
        // A request whose g() is empty is not sent to the client; instead, if j() gives an object,
        // its b is called with the request and null.
        if (!TextUtils.isEmpty(cosXmlDownloadTaskRequest.g())) {
            mCOSClient.a(cosXmlDownloadTaskRequest);
        } else if (cosXmlDownloadTaskRequest.j() != null) {
            cosXmlDownloadTaskRequest.j().b(cosXmlDownloadTaskRequest, null);
        }
    }

    public void init(Application application) {
        // The configuration gets only REGION before the client is built from it together with
        // APP_ID and PERSISTENCE_Id.
        com.tencent.cos.b configuration = new com.tencent.cos.b();
        //设置节点
        configuration.a(REGION);
        //创建 COS 客户端
        mCOSClient = new com.tencent.cos.a(application, APP_ID, configuration, PERSISTENCE_Id);
    }

    public void uploadFaceImage(String localPath, @NonNull CosManager.UploadCallback callback) {
        HttpManager
                .getInstance()
                .create(TicketService.class)
                .getFaceUploadTicket(FACE_BUCKET)
                .enqueue(new BaseNetRequest<TicketResponse>() {
                    @Override
                    protected void onSuccess(@NonNull retrofit2.Call<TicketResponse> call, @NonNull Response<TicketResponse> response) {
                        super.onSuccess(call, response);

                        // getData never returns null, so a body without data still reaches
                        // putObjectForFile, with its ticket passed through
                        // StringUtils.nullToEmpty.
                        String ticket = response.body().getData().getTicket();
                        String path = "/" + com.tencent.cos.e.b.b(localPath);
                        // true makes the success handler in putObjectForFile return
                        // putObjectResult.g instead of f.
                        putObjectForFile(localPath, path, FACE_BUCKET, ticket, true, callback);
                    }

                    @Override
                    protected void onResponseFailed(@NonNull retrofit2.Call<TicketResponse> call, @Nullable Response<TicketResponse> response) {
                        super.onResponseFailed(call, response);
                        if (response != null && response.body() != null) {
                            // The server error code is only logged; on this path the caller gets
                            // -1 and a localized message.
                            timber.log.Timber.e("upload face image fail error:%s", response.body().getErrorcode());
                        }
                        callback.onFailure(-1, TravelApplication.getInstance().getString(R.string.upload_photo_unavailable));
                    }

                    @Override
                    protected void onError(@NonNull retrofit2.Call<TicketResponse> call, @NonNull Throwable t) {
                        super.onError(call, t);
                        // Transport failures map to -1 and the network error string, separate from
                        // the server-failure message above.
                        callback.onFailure(-1, TravelApplication.getInstance().getString(R.string.network_error));
                    }
                });
    }

    public void upload(String localPath, @NonNull CosManager.UploadCallback callback) {
        // Uses the default BUCKET.
        upload(localPath, callback, BUCKET);
    }

    public void upload(String localPath, @NonNull CosManager.UploadCallback callback, String bucket) {
        HttpManager
                .getInstance()
                .create(TicketService.class)
                .getUploadTicket(bucket)
                .enqueue(new BaseNetRequest<TicketResponse>() {
                    @Override
                    protected void onSuccess(@NonNull retrofit2.Call<TicketResponse> call, @NonNull Response<TicketResponse> response) {
                        super.onSuccess(call, response);

                        String ticket = response.body().getData().getTicket();
                        String path = "/" + com.tencent.cos.e.b.b(localPath);
                        putObjectForFile(localPath, path, bucket, ticket, false, callback);
                    }

                    @Override
                    protected void onResponseFailed(@NonNull retrofit2.Call<TicketResponse> call, @Nullable Response<TicketResponse> response) {
                        super.onResponseFailed(call, response);
                        // Unlike the face path, both failure kinds give -1 and the same fixed
                        // text, so a caller cannot tell them apart.
                        callback.onFailure(-1, "get_ticket api Error...");
                    }

                    @Override
                    protected void onError(@NonNull retrofit2.Call<TicketResponse> call, @NonNull Throwable t) {
                        super.onError(call, t);
                        callback.onFailure(-1, "get_ticket api Error...");
                    }
                });
    }

    /**
     * Runs from the ticket callback. It builds one put request from the arguments and submits it;
     * progress and results arrive later through the listener.
     */
    private void putObjectForFile(String localPath, String path, String bucket, String ticket, boolean isFaceImage, @NonNull CosManager.UploadCallback callback) {
        com.tencent.cos.c.e_2 putObjectRequest = new com.tencent.cos.c.e_2();
        putObjectRequest.b(bucket);
        putObjectRequest.c(path);
        putObjectRequest.g(localPath);
        putObjectRequest.e("1");
        putObjectRequest.d(ticket);
        File file = new File(localPath);
        if (file.exists()) {
            // 20 * 1024 * 1024 = 20,971,520 bytes; only an existing file strictly larger than this
            // is marked for sliced upload, so a file of exactly that size goes in one piece.
            final long maxSliceUploadFileSize = 20 * 1024 * 1024;
            if (file.length() > maxSliceUploadFileSize) {//当文件大于 20M 走分块上传
                putObjectRequest.a(true);//是否分片上传
                putObjectRequest.f(com.tencent.cos.e.g.a(localPath));
            }
        }

        putObjectRequest.a(new com.tencent.cos.task.e.d_2() {
            @Override
            public void a(com.tencent.cos.c.a cosXmlRequest, long complete, long target) {
                callback.onProgress(complete, target);
            }

            @Override
            public void b(com.tencent.cos.c.a request, com.tencent.cos.c.b exception) {
                // Forwards the exception's a and b as errorCode and errorMessage.
                callback.onFailure(exception.a, exception.b);
            }

            @Override
            public void a(com.tencent.cos.c.a request, com.tencent.cos.c.b result) {
                com.tencent.cos.c.f putObjectResult = (com.tencent.cos.c.f) result;
                String url = isFaceImage ? putObjectResult.g : putObjectResult.f;//资源的访问url

                if (!TextUtils.isEmpty(url) && !url.startsWith("https")) {
                    url = url.replaceFirst("http", "https");
                }
                if (callback != null) {
                    callback.onSuccess(url);
                }
            }
        });
        mCOSClient.a(putObjectRequest);
    }

    private interface TicketService {
        /**
         * Both endpoints take the bucket as a query parameter, carry the same Domain-Name header
         * and parse into TicketResponse.
         */
        @retrofit2.http.Headers("Domain-Name:travel")
        @retrofit2.http.GET("api/cos/ticket/get_ticket")
        retrofit2.Call<TicketResponse> getUploadTicket(@retrofit2.http.Query("bucket") String bucket);

        @retrofit2.http.Headers("Domain-Name:travel")
        @retrofit2.http.GET("api/cos/ticket/get_face_upload_ticket")
        retrofit2.Call<TicketResponse> getFaceUploadTicket(@retrofit2.http.Query("bucket") String bucket);
    }

    /**
     * Every callback is an empty default, so callers override only the ones they need.
     */
    public static class UploadCallback {
        private Object tag;

        public UploadCallback(Object tag) {
            this.tag = tag;
        }

        protected void onProgress(long complete, long target) {
        }

        protected void onFailure(int errorCode, String errorMessage) {
        }

        protected void onSuccess(String url) {
        }
    }

    @Keep
    private static class TicketResponse extends NetResponse {
        private Ticket data;

        /**
         * Lazily creates an empty Ticket, so callers never get null here.
         */
        public Ticket getData() {
            if (data == null) {
                data = new Ticket();
            }
            return data;
        }

        public void setData(Ticket data) {
            this.data = data;
        }

        @Keep
        public static class Ticket {
            private String ticket;

            String getTicket() {
                return StringUtils.nullToEmpty(ticket);
            }

            public void setTicket(String ticket) {
                this.ticket = ticket;
            }
        }
    }

}

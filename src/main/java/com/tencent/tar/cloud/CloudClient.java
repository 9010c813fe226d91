/*
 * Uploads a camera frame to a recognition server and downloads files over HTTP. request() hands
 * the frame parameters to openUploadConnection, which JPEG-encodes the image, builds a signed
 * multipart body through CloudUtils, sets the headers and writes the body; readResponse then reads
 * the reply and parses it as JSON. The app id, user id, key, client version and server URL list
 * set at construction go into every upload's signature and body. Failures in upload or response
 * reading surface as SdkException; downloadFile instead reports success as a boolean.
 */
package com.tencent.tar.cloud;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.tar.application.engine.SdkException;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 访问Server的客户端
 */
public class CloudClient {
    /**
     * Joined by CloudUtils.joinImageSetIds into the image-set value sent with every upload; it is
     * public, so callers can change it after construction.
     */
    public ArrayList<String> serverUrls = new ArrayList<String>();
    private String serverName = "Server";
    private String appId;
    private String userId;
    private String appKey;
    private int clientVersion = 0;

    /**
     * The list is replaced only when urls is non-null and non-empty; otherwise serverUrls stays
     * empty.
     */
    CloudClient(int source, String appid, String user_id, String[] urls, String key, int clientVersion) {
        this.appId = appid;
        this.userId = user_id;
        this.appKey = key;
        this.clientVersion = clientVersion;
        if (urls != null && urls.length > 0) {
            serverUrls.clear();
            for (int i = 0; i < urls.length; i++) {
                this.serverUrls.add(urls[i]);
            }
        }

    }

    /**
     * 发送请求
     * 如果发送请求失败, 抛出异常.
     *
     * @throws SdkException 如果发生异常, 异常信息中包含结果
     */
    public JSONObject request(String url, Map<String, Object> params, boolean withClientVersion, boolean lowRate) throws SdkException {
        // 发送请求
        Log.d(CloudClient.class.getSimpleName(), "发送请求到" + serverName + "; url = " + url);
        // openUploadConnection either returns a connection that has already sent the body or
        // throws SdkException, which propagates to the caller.
        HttpURLConnection connection = this.openUploadConnection(url, true, params, withClientVersion, lowRate);
        if (connection == null)
        {
            return null;
        }

        // Response parsing errors and non-200 statuses also arrive here as SdkException.
        return readResponse(connection);
    }

    /**
     * Returns true only after a 200 response has been written fully to fileName; an empty
     * argument, a non-200 status or any exception gives false.
     */
    public boolean downloadFile(String fileUrl, String fileName) {
        // 获取该文件的URL以及存放的本地路径名字
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(fileName)) {
            return false;
        }

        FileOutputStream fos = null;
        try {
            // 获取连接，准备流
            URL url = new URL(fileUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set here, so a slow body read is not bounded by it.
            conn.setConnectTimeout(3000);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //创建该文件
                File file = new File(fileName);
                // Deleting and recreating the file truncates any older content before the new
                // download is written.
                if (file.exists()) {
                    file.delete();
                    file.createNewFile();
                } else {
                    file.createNewFile();
                }

                fos = new FileOutputStream(file);
                InputStream is = conn.getInputStream();
                byte[] buffer = new byte[4096];
                int len = -1;
                // Copies in 4 KB chunks until read() returns -1 at end of stream.
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                //写入完毕，刷新流并关闭流
                fos.flush();
                is.close();
            } else {
                return false;
            }
        } catch (Exception e) {
            // Catches every exception, including a malformed URL or a failed file creation, and
            // reports it only as false.
            return false;
        } finally {
            //关闭流
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /*
     * 构造访问Server的HttpURLConnection, 供后续使用.
     *
     * @param reconnect
     *            是否使用POST请求, 否则使用GET请求.
     * @param params
     *            请求的参数
     */
    private HttpURLConnection openUploadConnection(String uri, boolean reconnect, Map<String, Object> params, boolean withClientVersion, boolean lowRate) throws SdkException {
        // Opens the connection, encodes and signs the frame, and writes the whole multipart body
        // before returning, so the caller only has to read the response.
        HttpURLConnection connection;
        try {
            URL url = new URL(uri);
            connection = (HttpURLConnection) url.openConnection();
            // 设定连接超时时限
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            // The reconnect flag chooses POST when true and GET otherwise; request() always passes
            // true, and a body is written in both cases.
            if (reconnect == true) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
            } else {
                connection.setRequestMethod("GET");
            }

            // params must hold "data" (byte[]), "format", "width" and "height" (Integer); a
            // missing key fails on unboxing and is rethrown below as SdkException. JPEG quality is
            // 70, lowRate is passed to the encoder, and "savejpg" defaults to false when absent.
            byte[] jpegData = CloudUtils.encodeJpeg((byte[]) params.get("data"), (int) params.get("format"), (int) params.get("width"), (int) params.get("height"), 70, lowRate, params.get("savejpg") != null ? (boolean) params.get("savejpg") : false);
            Log.d(this.getClass().getSimpleName(), "final jpegData len: " + jpegData.length);

            String imageSet = CloudUtils.joinImageSetIds(serverUrls);
            // The same timestamp feeds the signature and the lTimeStamp header, so both must come
            // from this one value.
            String timestamp = CloudUtils.getTimestamp();
            // The boundary goes into the body and the Content-Type header, and the two must match
            // for the server to split the parts.
            String boundary = CloudUtils.createBoundary();
            String auth = CloudUtils.buildSignature(jpegData, appId, userId, imageSet, appKey, String.valueOf(clientVersion), timestamp);
            byte[] body = CloudUtils.buildMultipartBody(boundary, jpegData, appId, imageSet, appKey, String.valueOf(clientVersion));
            Log.d("CloudServer", " body length & Authorization length: " + body.length + " " + auth.length());

            // Headers are set before getOutputStream(), because HttpURLConnection rejects request
            // properties once the connection is open.
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "multipart/form-data" + String.format("; boundary=%s", boundary));
            connection.setRequestProperty("sSig", auth);
            connection.setRequestProperty("lTimeStamp", timestamp);

            DataOutputStream os = new DataOutputStream(connection.getOutputStream());
            os.write(body, 0, body.length);
            os.flush();
        } catch (Exception e) {
            // Any failure in encoding, signing or writing is wrapped with the server name and the
            // cause's message.
            final String errMsg = String.format("无法连接到%s:%s", serverName, e.getMessage());
            Log.w("CloudServer", e.getMessage());
            throw new SdkException(errMsg, e);
        }
        return connection;
    }

    /*
     * 读取Server的http response, 解析为JSONObject.
     */
    private JSONObject readResponse(HttpURLConnection connection) throws SdkException {
        // Reads the whole reply into memory and parses it as a single JSON object; the caller must
        // have sent the request already.
        String response;
        InputStream is = null;
        ByteArrayOutputStream bout = null;
        try {
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                bout = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                int count = -1;
                while ((count = is.read(data)) != -1) {
                    bout.write(data, 0, count);
                }
                Log.d(this.getClass().getSimpleName(), serverName + "返回数据成功");
                // Decodes the bytes with the platform default charset.
                response = new String(bout.toByteArray());
                Log.d("CloudServer", "parseCloudRecognizationServerResponse : " + response);
            } else {
                final String errMsg = String.format("%s未正常返回数据:http response code = %d", serverName, connection.getResponseCode());
                Log.w("CloudServer", errMsg);
                // This exception is caught by the catch below and wrapped once more, so callers
                // see the read-failure message with this one as its cause.
                throw new SdkException(errMsg);
            }
            return new JSONObject(response);
        } catch (Exception e) {
            final String errMsg = String.format("从%s的http response中读取数据失败:%s", serverName, e.getMessage());
            Log.w("CloudServer", e);
            throw new SdkException(errMsg, e);
        } finally {
            // Runs on success and on failure; either stream may still be null here, which
            // closeQuietly skips.
            CloudClient.closeQuietly(bout, is);
        }
    }

    /* 安静地关闭IO Stream */

    private static void closeQuietly(Object... objs) {
        // Skips nulls and objects that are not Closeable, and logs close failures instead of
        // throwing, so one failure does not stop the remaining closes.
        for (Object obj : objs) {
            if (obj == null) {
                continue;
            }
            if (obj instanceof Closeable) {
                try {
                    ((Closeable) obj).close();
                } catch (Exception e) {
                    Log.w(CloudClient.class.getName(), e);
                }
            }
        }
    }
}

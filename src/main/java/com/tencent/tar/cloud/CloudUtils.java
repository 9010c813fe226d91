/*
 * Prepares camera frames and signed multipart requests for a cloud call. encodeJpeg shrinks an
 * NV21 frame through ImageResizer, can rotate it, compresses it to JPEG and can save a copy.
 * buildMultipartBody wraps form fields and those JPEG bytes between lines built from a
 * createBoundary string. buildSignature hashes the image with md5Hex and signs it, together with
 * method, URI, timestamp and ids, through hmacSha1. Every method is static and keeps no state
 * between calls.
 */
package com.tencent.tar.cloud;

import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.tencent.tar.image.ImageResizer;
import com.tencent.tar.utils.FileSaver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CloudUtils {
    private static final String TAG = "CloudUtils";

    /**
     * Takes the final size from getResizedSize, which uses the same halving count as
     * downscaleNv21, so the YuvImage size matches the shrunk buffer: a 1920x1080 frame becomes
     * 480x270 in both. With rotateDeviceNv21 the rotated buffer is read with width and height
     * swapped, giving 270x480. The crop rect covers the whole frame, and save writes a copy under
     * DCIM/Camera on external storage, named with getDateTime.
     */
    public static byte[] encodeJpeg(byte[] data, int format, int width, int height, int quality, boolean rotateDeviceNv21, boolean save) {
        int[] targetSize = ImageResizer.getResizedSize(width, height);
        int finalWidth = targetSize[0];
        int finalHeight = targetSize[1];

        long t1 = System.currentTimeMillis();
        byte[] dataCpu = ImageResizer.downscaleNv21(data, width, height);
        if (rotateDeviceNv21) {
            dataCpu = rotateNv21(dataCpu, finalWidth, finalHeight);
            int temp = finalWidth;
            finalWidth = finalHeight;
            finalHeight = temp;
        }

        long t2 = System.currentTimeMillis();
        Log.d(TAG, "finalWidth & finalHeight  : " + finalWidth + " " + finalHeight + " " + (t2 - t1));

        YuvImage image = new YuvImage(dataCpu, format, finalWidth, finalHeight, null);
        Rect cropRect = new Rect(0, 0, finalWidth, finalHeight);

        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
        image.compressToJpeg(cropRect, quality, ostream);
        byte[] compressedBytes = ostream.toByteArray();
        if (save) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + "send_" + getDateTime() +".jpg";
            FileSaver.saveBytes(compressedBytes, path);
        }
        return compressedBytes;
    }

    /**
     * Whole seconds since the epoch, cast to int before being turned into text.
     */
    public static String getTimestamp() {
        return String.valueOf((int)(System.currentTimeMillis()/1000));
    }

    /**
     * Formats the current local time. The pattern holds a space and colons, and these end up in
     * the saved JPEG name.
     */
    public static String getDateTime() {
        java.util.Date now = new java.util.Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

        //获得当前时间
        return dateFormat.format(now);
    }

    /**
     * Turns the frame a quarter turn clockwise. Destination row i is source column i, read from
     * the bottom row up, so the result is srcHeight wide and srcWidth tall. For a 4x2 luma plane,
     * the first destination row is source bytes 4 then 0. The chroma loop fills dest backwards
     * from its last byte and copies each interleaved pair from columns i-1 and i, keeping the byte
     * order within each pair.
     */
    private static byte[] rotateNv21(byte[] src, int srcWidth, int srcHeight) {
        byte[] dest = new byte[srcWidth * srcHeight * 3 / 2];

        int wh = srcWidth * srcHeight;

        //旋转Y
        int k = 0;
        for (int i = 0; i < srcWidth; i++) {
            for (int j = srcHeight - 1; j >= 0; j--) {
                dest[k++] = src[j * srcWidth + i];
            }
        }

        //旋转U,V
        k = dest.length - 1;
        for (int i = srcWidth - 1; i > 0; i -= 2) {
            for (int j = 0; j < srcHeight / 2; j++) {
                dest[k--] = src[wh + j * srcWidth + i];
                dest[k--] = src[wh + j * srcWidth + i - 1];
            }
        }

        return dest;
    }

    /**
     * Each call returns a new string, so the caller keeps the one it passes to buildMultipartBody.
     */
    public static String createBoundary() {
        return "----------0000000000000" + randomDigits(9);
    }

    /**
     * Builds count decimal digits from a fresh Random. A count of 0 gives an empty string.
     */
    public static String randomDigits(int count) {
        Random random = new Random();
        StringBuilder s = new StringBuilder(count);
        for (int i = 0; i < count; i++)
        {
            int digit = random.nextInt(10);
            char c = (char)('0' + digit);
            s.append(c);
        }
        return s.toString();
    }

    /**
     * Each text part is written as the delimiter, CRLF, its Content-Disposition line, a blank
     * line, the value and CRLF, then the next delimiter, so neighbouring parts share one
     * delimiter. sAppID and iScene are always written. sUid and vAccessID are written only when
     * they are non-null and non-empty. If an exception occurs before the text bytes exist, null is
     * returned.
     */
    public static byte[] buildMultipartBody(String boundary, byte[] imageData, String appId, String accessId, String uid, String iScene) {
        byte[] resultByteArray = null;
        byte[] line1ByteArray = null;
        byte[] line2ByteArray = null;

        try {
            StringBuilder line1 = new StringBuilder();
            line1.append("--").append(boundary);
            line1.append("\r\n");
            line1.append("Content-Disposition: form-data; name=\"sAppID\"");
            line1.append("\r\n");
            line1.append("");
            line1.append("\r\n");
            // StringBuilder writes a null appId or iScene as the text null.
            line1.append(appId);
            line1.append("\r\n");
            line1.append("--").append(boundary);

            if (uid != null && uid.length() > 0) {
                line1.append("\r\n");
                line1.append("Content-Disposition: form-data; name=\"sUid\"");
                line1.append("\r\n");
                line1.append("");
                line1.append("\r\n");
                line1.append(uid);
                line1.append("\r\n");
                line1.append("--").append(boundary);
            }

            if (accessId != null && accessId.length() > 0) {
                line1.append("\r\n");
                line1.append("Content-Disposition: form-data; name=\"vAccessID\"");
                line1.append("\r\n");
                line1.append("");
                line1.append("\r\n");
                line1.append(accessId);
                line1.append("\r\n");
                line1.append("--").append(boundary);
            }

            line1.append("\r\n");
            line1.append("Content-Disposition: form-data; name=\"iScene\"");
            line1.append("\r\n");
            line1.append("");
            line1.append("\r\n");
            line1.append(iScene);
            line1.append("\r\n");
            line1.append("--").append(boundary);

            Log.d(TAG, "encodeMultipartFormdata line1 : " + line1.toString());
            line1ByteArray = line1.toString().getBytes("UTF8");
            // If the image part fails, the text fields alone are returned
            resultByteArray = line1ByteArray;

            if (imageData != null && imageData.length > 0) {
                StringBuilder line2 = new StringBuilder();
                line2.append("\r\n");
                line2.append("Content-Disposition: form-data; name=\"image\";filename=\"background.jpg\"");
                line2.append("\r\n");
                line2.append("Content-Type: \"image/jpeg\"");
                line2.append("\r\n");
                line2.append("");
                line2.append("\r\n");
                Log.e(TAG, "encodeMultipartFormdata lines2 : " + line2.toString());
                line2ByteArray = line2.toString().getBytes("UTF8");

                byte[] line3ByteArray = "\r\n".getBytes("UTF8");
                byte[] line4ByteArray = ("--" + boundary).getBytes("UTF8");

                // The image part is its headers, the raw JPEG bytes, CRLF, then another delimiter.
                // Each concatBytes step copies into a new array.
                byte[] tempByteArray = concatBytes(line2ByteArray, imageData);
                tempByteArray = concatBytes(tempByteArray, line3ByteArray);
                tempByteArray = concatBytes(tempByteArray, line4ByteArray);

                line2ByteArray = tempByteArray;
            }

            // line2ByteArray is non-null only when the image branch ran, so without an image the
            // body holds only the text parts.
            if (line2ByteArray != null && line2ByteArray.length > 0) {
                resultByteArray = concatBytes(line1ByteArray, line2ByteArray);
            } else {
                resultByteArray = line1ByteArray;
            }

            // Placing "--" right after the last delimiter forms the closing delimiter,
            // --boundary--.
            byte[] lastBourndaryBytes = ("--").getBytes("UTF8");
            resultByteArray = concatBytes(resultByteArray, lastBourndaryBytes);
        } catch (Exception e) {
            Log.e(TAG, "encodeMultipartFormdata error : " + e);
        }

        return resultByteArray;
    }

    /**
     * Returns a new array holding order1's bytes followed by order2's. Both lengths are read, so
     * neither argument may be null.
     */
    public static byte[] concatBytes(byte[] order1, byte[] order2) {
        int outByteLength = order1.length + order2.length;

        byte[] result = new byte[outByteLength];

        System.arraycopy(order1, 0,
                result, 0,
                order1.length);
        System.arraycopy(order2, 0,
                result, order1.length,
                order2.length);

        return result;
    }

    /**
     * Produces 32 lowercase hex characters. Each signed byte is shifted into 0..255, and values
     * below 16 get a leading zero, so -1 becomes ff and 10 becomes 0a. Any exception is logged and
     * null is returned.
     */
    public static String md5Hex(byte[] imageData) {
        String md5Code = null;

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(imageData);
            byte[] bytes = (byte[]) md5.digest();
            StringBuffer md5Str = new StringBuffer("");

            for (int i = 0; i < bytes.length; i++) {
                int disInt = bytes[i];
                if (disInt < 0) {
                    disInt += 256;
                }
                if (disInt < 16) {
                    md5Str.append("0");
                }
                md5Str.append(Integer.toHexString(disInt));
            }
            md5Code = md5Str.toString();
        } catch (Exception e) {
            Log.e(TAG, "MD5 Exception : " + e);
        }
        return md5Code;
    }

    /**
     * Both key and text are encoded as UTF-8. Base64.DEFAULT ends its output with a line break,
     * and that break stays in the result. On any exception the empty string is returned.
     */
    public static String hmacSha1(String key, String text) {
        String digest = "";

        try {
            byte[] byteKey = key.getBytes("UTF-8");
            final String MAC_NAME = "HmacSHA1";
            final String ENCODING = "UTF-8";

            SecretKeySpec signingKey = new SecretKeySpec(byteKey, MAC_NAME);
            Mac mac = Mac.getInstance(MAC_NAME);
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(text.getBytes(ENCODING));
            digest = Base64.encodeToString(rawHmac, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e(TAG, "doHmacSHA1 Exception : " + e);
        }

        return digest;
    }

    /**
     * Joins with commas and adds no trailing comma: [a, b, c] gives a,b,c. Null or an empty list
     * gives the empty string.
     */
    public static String joinImageSetIds(ArrayList<String> imageSetIds) {
        String imageSetIdString = "";
        if (imageSetIds != null && imageSetIds.size() > 0) {
            for (int i = 0; i < imageSetIds.size(); i++) {
                if (i != (imageSetIds.size() - 1)) {
                    imageSetIdString += (imageSetIds.get(i) + ",");
                } else {
                    imageSetIdString += imageSetIds.get(i);
                }
            }
        }

        Log.e(TAG, "getImageSetIdString : " + imageSetIdString);
        return imageSetIdString;
    }

    /**
     * Signs one newline-separated string: the optional mobileType, the HTTP method, the optional
     * relative URI, the image MD5 hex, the timestamp and the id string. For example, POST with URI
     * /x and no mobileType gives POST, /x, md5, timestamp and ids on five lines. An empty optional
     * value drops its whole line. If md5Hex fails, the text null is signed in its place.
     */
    public static String buildSignature(byte[] imageData, String httpMethod, String secretKey, String requestRelativeUri, String mobileType, String timeStamp, String trimedDelimtedIdString) {
        StringBuilder httpHeaders = new StringBuilder();
        if (mobileType != null && mobileType.length() > 0) {
            httpHeaders.append(mobileType);
            httpHeaders.append("\n");
        }

        httpHeaders.append(httpMethod);
        httpHeaders.append("\n");

        if (requestRelativeUri != null && requestRelativeUri.length() > 0) {
            httpHeaders.append(requestRelativeUri);
            httpHeaders.append("\n");
        }

        String imageMd5Code = md5Hex(imageData);
        String payload = imageMd5Code + "\n" + timeStamp + "\n" + trimedDelimtedIdString;
        httpHeaders.append(payload);

        String signatureString = hmacSha1(secretKey, httpHeaders.toString());

        return signatureString;
    }

    /**
     * Any exception, such as the one from a null name, is reported as false.
     */
    public static boolean fileExists(String fileName) {
        try{
            File file = new File(fileName);

            if(file.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
                return false;
        }
    }
}

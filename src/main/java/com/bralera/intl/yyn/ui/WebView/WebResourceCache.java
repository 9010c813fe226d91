/*
 * Maps web resource URLs to local cache files and downloads them there. The path helpers hash the
 * URL and place the file under the app cache path in a js or css folder, and downloadToCache
 * fetches a URL into such a path. getMimeType covers only the js and css extensions and returns
 * null for any other.
 */
package com.bralera.intl.yyn.ui.WebView;

import com.bralera.intl.yyn.helper.FileHelper;
import com.bralera.intl.yyn.utils.StorageUtils;
import com.bralera.intl.yyn.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class WebResourceCache {
    private static final String separator = File.separator;

    private static final String dataDir = "data" + separator;
    private static final String jsCacheDir = "js_cache" + separator;
    private static final String cssCacheDir = "css_cache" + separator;

    private static Map<String,String> mimeTypes = new HashMap<>();

    static {
        mimeTypes.put("js", "application/x-javascript");
        mimeTypes.put("css","text/css");
    }

    /**
     * The first two characters of the hash form a subfolder; for a hash starting "ab" the path
     * ends in data/css_cache/ab/<hash>.css.
     */
    public static String getCssPath(String url) {
        String cacheFileName = StringUtils.md5(url);
        return StorageUtils.getCachePath() + dataDir + cssCacheDir + cacheFileName.substring(0, 2)
                + separator + cacheFileName + ".css";
    }

    public static String getMimeType(String fileExt) {
        return mimeTypes.get(fileExt);
    }

    public static String getJsPath(String url) {
        String cacheFileName = StringUtils.md5(url);
        return StorageUtils.getCachePath() + dataDir + jsCacheDir + cacheFileName.substring(0, 2)
                + separator + cacheFileName + ".js";
    }

    /**
     * Returns a stream on the saved file only after a 200 response was copied to localPath and
     * isAutoCache is true. Otherwise it returns null, even when the copy succeeded and the file
     * stays on disk. A null url returns null without a request.
     */
    public static InputStream downloadToCache(String url, String localPath, boolean isAutoCache) {
        if (url != null) {
            HttpURLConnection urlConnection = null;
            try {
                URL url1 = new URL(url);
                urlConnection = (HttpURLConnection) url1.openConnection();
                urlConnection.setRequestMethod("GET");
                int retCode = urlConnection.getResponseCode();
                if (HttpURLConnection.HTTP_OK == retCode) {
                    InputStream inputStream = urlConnection.getInputStream();
                    if (FileHelper.copyStreamToFile(inputStream, FileHelper.createFileWithParents(localPath))
                            && isAutoCache) {
                        return new FileInputStream(localPath);
                    }
                }
            } catch (Throwable throwable) {
                timber.log.Timber.e(throwable);
                if (FileHelper.fileExists(localPath)){
                    FileHelper.deletePath(localPath);
                }
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
        return null;
    }
}

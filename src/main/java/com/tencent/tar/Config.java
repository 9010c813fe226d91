/*
 * Holds typed configuration values in an array of per-source stores, routing each int key by its
 * bit fields. The store index comes from bits 16-19 and the value type from bits 8-11, so Config
 * checks the type, then delegates to the selected store, which accepts only keys in its own
 * ranges. The device store exists from construction with defaults, while the file store exists
 * only after initialize runs. Lookups on a missing store, unsupported key or absent value fall
 * back to -1, an empty string or false.
 */
package com.tencent.tar;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Tracking config.
 * Bits 16-19 of a key select its store, bits 8-11 its value type
 * (1 = boolean, 2 = int, 3 = String).
 */
public class Config {

    private static final String TAG = "Config";
    /**
     * Indexed by the store field of a key; a null slot makes reads return defaults and makes
     * writes do nothing.
     */
    private ConfigStore[] stores;
    /**
     * Held weakly so Config does not keep the context alive; initialize reads it later to build
     * the file store.
     */
    private WeakReference<Context> contextRef;

    private static final int BASE_MASK_INDEX = 16;
    private static final int MASK_STORE = 0xf << BASE_MASK_INDEX;
    /**
     * All three type masks select the same bits 8-11; the type tests differ only in the value they
     * compare against.
     */
    private static final int MASK_BOL = 0xf << 8;
    private static final int MASK_INT = 0xf << 8;
    private static final int MASK_STR = 0xf << 8;

    private static final int STORE_INDEX_DEVICE = 0;
    private static final int STORE_INDEX_FILE = 1;

    public enum Recognitions {
        MARKER,
        FACE,
        CLOUD_RECOGNITION,
        MARKERLESS_MARKER,
        MARKERLESS_FACE,
        MARKERLESS_CLOUD_RECOGNITION;

    }

    public Config(Context context) {
        // Only slots 0 and 1 are ever filled, so keys whose store field is 2-4 always read as
        // defaults.
        stores = new ConfigStore[5];
        stores[STORE_INDEX_DEVICE] = new DeviceStore(context);
        contextRef = new WeakReference<>(context);
    }

    public void initialize() {
        // FileStore calls getCacheDir on this context, so initialize must run while the context is
        // still reachable. Key 257 (0x101: store 0, boolean type) is then set true in the device
        // store.
        stores[STORE_INDEX_FILE] = new FileStore(contextRef.get());
        stores[STORE_INDEX_DEVICE].put(257, (Boolean) true);
    }

    public int getInt(int key) {
        if (isIntKey(key)) {
            // Example: 66049 is 0x10201, store 1 and int type; before initialize slot 1 is null so
            // this returns -1, afterwards it returns the stored 10.
            return hasValue(key) ? (int) get(key) : -1;
        } else {
            Log.w(TAG, "Key " + key + " can not be got as int");
            return -1;
        }
    }

    public final String getString(int key) {
        if (isStringKey(key)) {
            return hasValue(key) ? (String) get(key) : "";
        } else {
            Log.w(TAG, "Key " + key + " can not be got as String");
            return "";
        }
    }

    public <T> T get(int key) {
        int index = getStoreIndex(key);
        // Unchecked cast: a value stored with a type other than the one the caller expects fails
        // only at the caller's cast.
        return index < stores.length && stores[index] != null ?
                (T) stores[index].get(key) :
                null;
    }

    public boolean getBoolean(int key) {
        if (isBooleanKey(key)) {
            return hasValue(key) ? (boolean) get(key) : false;
        } else {
            Log.w(TAG, "Key " + key + " can not be got as boolean");
            return false;
        }
    }

    public <T> void put(int key, T value) {
        int index = getStoreIndex(key);
        if (index < stores.length && stores[index] != null) {
            stores[index].put(key, value);
        }
    }

    public void clearBoolean(int key) {
        if (isBooleanKey(key)) {
            put(key, false);
        } else {
            Log.w(TAG, "Key " + key + " can not be set as boolean");
        }
    }

    private boolean hasValue(int key) {
        int index = getStoreIndex(key);
        return index < stores.length && stores[index] != null ?
                stores[index].hasKey(key) :
                false;
    }

    private boolean isBooleanKey(int key) {
        return (key & MASK_BOL) == 0x1 << 8;
    }

    private boolean isIntKey(int key) {
        return (key & MASK_INT) == 0x2 << 8;
    }

    private boolean isStringKey(int key) {
        return (key & MASK_STR) == 0x3 << 8;
    }

    private int getStoreIndex(int key) {
        // Example: 66305 is 0x10301, and (0x10301 & 0xF0000) >> 16 gives store index 1.
        return (key & MASK_STORE) >> BASE_MASK_INDEX;
    }

    private abstract class ConfigStore {

        private Map values;

        public ConfigStore(Context context) {
            values = new HashMap();
        }

        public abstract boolean isSupported(int key);

        public <T> T get(int key) {
            // The subclass range check guards both reads and writes, so unsupported keys log a
            // warning and yield null.
            if (!isSupported(key)) {
                Log.w(TAG, "Key " + key + " is not supported!");
                return null;
            }
            return (T) values.get(key);
        }

        public boolean hasKey(int key) {
            return values.containsKey(key);
        }

        public <T> void put(int key, T value) {
            if (isSupported(key)) {
                values.put(key, value);
            } else {
                Log.w(TAG, "Key " + key + " is not supported!");
            }
        }
    }

    private class FileStore extends ConfigStore {

        private FileStore(Context context) {
            super(context);

            // Each key here has store field 1 and falls inside isSupported, so every default is
            // kept.
            put(66049, 10);
            put(65793, true);
            put(65794, false);
            put(66305, context.getCacheDir() + "/" + "Data/tar_conf.cfg");
            put(65795, false);
        }

        @Override
        public boolean isSupported(int key) {
            // Ranges follow the type bits with store field 1: 65793-65795 are booleans
            // (0x10101-0x10103), 66049 an int (0x10201), 66305 a String (0x10301).
            if ((key >= 65793) && (key < 65796)) {
                return true;
            } else if ((key >= 66049) && (key < 66050)) {
                return true;
            } else if ((key >= 66305) && (key < 66306)) {
                return true;
            }
            return false;
        }
    }

    private class DeviceStore extends ConfigStore {

        private DeviceStore(Context context) {
            super(context);

            // These puts go straight to the store, bypassing Config's type checks; isSupported
            // alone decides whether each default is kept.
            put(514, 1280);
            put(515, 720);
            put(516, getMaxCount(context));

            put(513, 0);
            put(261, false);
            put(262, false);
            put(263, false);
            put(264, false);
            put(196878, false);

            put(518, 0);
            put(769, "Data");
            put(266, true);
            put(267, false);
            put(268, true);
            // service credentials
            put(770, "YOUR_CLOUD_SECRET_ID");
            put(771, "YOUR_CLOUD_SECRET_KEY");
        }

        private int getMaxCount(Context context) {
            // Returns a fixed 2; the context argument is not read.
            int count = 2;

            return count;
        }

        @Override
        public boolean isSupported(int key) {
            // Ranges follow the type bits with store field 0: 257-268 are booleans, 513-519 ints,
            // 769-771 Strings.
            if ((key >= 257) && (key < 269)) {
                return true;
            } else if ((key >= 513) && (key < 520)) {
                return true;
            } else if ((key >= 769) && (key < 772)) {
                return true;
            }
            return false;
        }
    }
}

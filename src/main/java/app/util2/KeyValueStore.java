package app.util2;

import com.tencent.mmkv.MMKV;

/**
 * A named MMKV store, "sp_common" unless the caller sets mmkv (MMKV.mmkvWithID(name)); read and
 * written by key.
 */
public final class KeyValueStore {
    public MMKV mmkv = MMKV.mmkvWithID("sp_common");

    /** Writes value under key; Boolean, Integer, Long, Float and String are kept as they are. */
    public void put(Object value, String key) {
        if (value instanceof Boolean) {
            mmkv.encode(key, (Boolean) value);
        } else if (value instanceof Integer) {
            mmkv.encode(key, (Integer) value);
        } else if (value instanceof Long) {
            mmkv.encode(key, (Long) value);
        } else if (value instanceof Float) {
            mmkv.encode(key, (Float) value);
        } else {
            mmkv.encode(key, value == null ? null : value.toString());
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }

    public int getInt(String key) {
        return mmkv.decodeInt(key);
    }
}

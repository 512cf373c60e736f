// Stand-in for Google Play services' Wear data layer (not served on Maven Central): a typed key/value map, as sent in data items and messages.
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Set;

public class DataMap {
    private final HashMap<String, Object> map = new HashMap<>();

    public void putBoolean(String key, boolean value) { map.put(key, value); }
    public void putInt(String key, int value) { map.put(key, value); }
    public void putLong(String key, long value) { map.put(key, value); }
    public void putFloat(String key, float value) { map.put(key, value); }
    public void putString(String key, String value) { map.put(key, value); }
    public void putAll(DataMap other) { map.putAll(other.map); }

    public boolean getBoolean(String key) { return typed(key, Boolean.class, false); }
    public int getInt(String key) { return typed(key, Integer.class, 0); }
    public long getLong(String key) { return typed(key, Long.class, 0L); }
    public float getFloat(String key) { return typed(key, Float.class, 0f); }
    public String getString(String key) { return typed(key, String.class, null); }

    /** A value stored under another type reads as the default, as in the data layer. */
    private <T> T typed(String key, Class<T> type, T defaultValue) {
        Object value = map.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) { return (T) map.get(key); }
    public Set<String> keySet() { return map.keySet(); }
    public boolean containsKey(String key) { return map.containsKey(key); }

    /**
     * The bytes are this stub's Java serialization of the map, not the data layer's own encoding,
     * so only bytes written here read back through fromByteArray.
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(map);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public static DataMap fromByteArray(byte[] bytes) {
        DataMap dataMap = new DataMap();
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            dataMap.map.putAll((HashMap<String, Object>) in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        return dataMap;
    }

    @Override
    public boolean equals(Object o) { return o instanceof DataMap && map.equals(((DataMap) o).map); }
    @Override
    public int hashCode() { return map.hashCode(); }
    @Override
    public String toString() { return map.toString(); }
}

/*
 * Binds config keys to object fields by reflection, so settings can be copied between fields, Wear
 * DataMaps and SharedPreferences. getFields builds one key-to-FieldInfo map on its first call. It
 * walks the instance's class chain, then adds the fields of each TextOverlay in the TEXT_OVERLAYS
 * field under that overlay's prefix, so that field must exist and hold a TextOverlay array.
 * putAllFrom writes incoming values into mapped fields through ITypeReader adapters. getAllInto
 * reads @Configurable fields out through ITypeWriter adapters, and getChanges compares incoming
 * data with current field values.
 */
package com.solvelin.wear.faces.common.config;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.wearable.DataMap;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BaseConfig {

    /**
     * Sink for getAllInto, with one method per field type it supports.
     */
    public interface ITypeWriter {
        void putString(String key, String value);

        void putInt(String key, int value);

        void putFloat(String key, float value);

        void putBoolean(String key, boolean value);
    }

    /**
     * Source for putAllFrom; only keys that match a mapped field are used.
     */
    public interface ITypeReader {
        Set<String> keySet();

        Object get(String key);
    }

    /**
     * subField is the first declaration of a name met when walking up from the runtime class, and
     * superField is the last. Values are always read and written through superField on
     * superInstance.
     */
    public static class FieldInfo {
        public boolean configurable;
        // possible super/sub field
        public String key;
        public Field subField;
        public Field superField;
        // current instance field
        public Object subDefaultValue;
        public Object superInstance;

        /**
         * Reflection failures come out as unchecked RuntimeException.
         */
        public Object get() {
            try {
                return superField.get(superInstance);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        public void set(Object value) {
            try {
                superField.set(superInstance, value);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public String toString() {
            return "{FieldInfo key=\"" + this.key + "\"}";
        }
    }

    /**
     * transient only affects Java serialization: addField still registers this field under its own
     * name, as non-configurable.
     */
    private transient Map<String, FieldInfo> mFieldsByKey;

    public BaseConfig() {
        // The map must not be built here: subclass field initializers run after this constructor,
        // so defaults read now would still be zero or null.
        mFieldsByKey = null;
    }

    public Map<String, FieldInfo> getFields() {
        if (mFieldsByKey == null) {
            mFieldsByKey = new HashMap<>();
            // add BaseConfig or ChildConfig's fields
            addField(this, "");
            // add text overlays after all the other fields
            FieldInfo otField = mFieldsByKey.get("TEXT_OVERLAYS");
            // These are the overlays recorded as the field's default, and their fields are
            // registered after the config's own fields.
            TextOverlay[] textOverlays = (TextOverlay[]) otField.subDefaultValue;
            for (TextOverlay textOverlay : textOverlays) {
                addField(textOverlay, textOverlay.getConfigKeyPrefix());
            }
        }
        return mFieldsByKey;
    }

    protected void addField(Object o, String prefix) {
        try {
            Class<?> currCls = o.getClass();
            // Stops before Object, so every inherited field is registered as well.
            while ((currCls != null) && (currCls != Object.class)) {
                for (Field field : currCls.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()))
                        continue;
                    // Needed because overlay fields are package-private and subclass fields may be
                    // private.
                    field.setAccessible(true);

                    String fieldKey = prefix + field.getName();
                    // A name met again in a superclass is a hidden field, so the first FieldInfo
                    // and its subclass default are kept.
                    FieldInfo fieldInfo = mFieldsByKey.get(fieldKey);
                    if (fieldInfo == null) {
                        fieldInfo = new FieldInfo();
                        fieldInfo.key = fieldKey;
                        fieldInfo.subField = field;
                        fieldInfo.subDefaultValue = field.get(o);
                        fieldInfo.superInstance = o;
                        fieldInfo.configurable = field.isAnnotationPresent(Configurable.class);
                        mFieldsByKey.put(fieldKey, fieldInfo);
                    }
                    // This is overwritten at each level, so it ends as the topmost declaration.
                    // Example: a child X = 5 hiding a parent X = 1 gives subField child X, default
                    // 5, and superField parent X.
                    fieldInfo.superField = field;
                }
                currCls = currCls.getSuperclass();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public FieldInfo getField(String key) {
        return getFields().get(key);
    }

    public void initialize() {
        // initialize default values
        for (FieldInfo field : getFields().values()) {
            // Only hidden fields differ here, and the subclass default (5 in the example above) is
            // copied into the parent field that get and set use.
            if (field.subField != field.superField) {
                field.set(field.subDefaultValue);
            }
        }
    }

    public <T> T get(String key) {
        // An unknown key makes getField return null, which throws NullPointerException; a wrong T
        // fails with ClassCastException at the caller's assignment.
        return (T) getField(key).get();
    }

    /**
     * @return only differential properties inside a DM with the changed values
     */
    public DataMap getChanges(DataMap newData) {
        // Example: with current values A = 14 and B = 2, the input {A:14, B:3, Z:1} yields {B:3,
        // Z:1}. Keys without a field are always kept.
        DataMap dm = new DataMap();
        if ((newData != null) && (newData.size() > 0)) {
            dm.putAll(newData);
            Map<String, FieldInfo> fields = getFields();
            for (String key : newData.keySet()) {
                if (fields.containsKey(key)) {
                    Object ov = fields.get(key).get();
                    Object nv = newData.get(key);
                    if ((nv == null) ? (ov == null) : nv.equals(ov)) {
                        dm.remove(key);
                    }
                }
            }
        }
        return dm;
    }

    /**
     * Writes all configurable properties into a DM
     */
    public void getAllInto(final DataMap dm, boolean defaultValues) {
        // defaultValues picks the recorded subclass defaults instead of current values.
        getAllInto(new ITypeWriter() {
            @Override
            public void putString(String key, String value) {
                dm.putString(key, value);
            }

            @Override
            public void putInt(String key, int value) {
                dm.putInt(key, value);
            }

            @Override
            public void putFloat(String key, float value) {
                dm.putFloat(key, value);
            }

            @Override
            public void putBoolean(String key, boolean value) {
                dm.putBoolean(key, value);
            }
        }, defaultValues);
    }

    public void getAllInto(final SharedPreferences.Editor editor, boolean defaultValues) {
        // Values are only staged on the editor, and the caller commits them.
        getAllInto(new ITypeWriter() {
            @Override
            public void putString(String key, String value) {
                editor.putString(key, value);
            }

            @Override
            public void putInt(String key, int value) {
                editor.putInt(key, value);
            }

            @Override
            public void putFloat(String key, float value) {
                editor.putFloat(key, value);
            }

            @Override
            public void putBoolean(String key, boolean value) {
                editor.putBoolean(key, value);
            }
        }, defaultValues);
    }

    public void getAllInto(ITypeWriter writer, boolean defaultValues) {
        Object value;
        Class<?> type;
        for (FieldInfo fieldInfo : getFields().values()) {
            if (! fieldInfo.configurable)
                continue;

            String key = fieldInfo.key;
            if (defaultValues) {
                value = fieldInfo.subDefaultValue;
            } else {
                value = fieldInfo.get();
            }
            // The type is taken from superField, the field that holds the value.
            type = fieldInfo.superField.getType();
            if (type == String.class) {
                writer.putString(key, (String) value);
            } else if ((type == Integer.class) || (type == int.class)) {
                // The boxed casts throw NullPointerException if an Integer, Float or Boolean field
                // holds null.
                writer.putInt(key, (Integer) value);
            } else if ((type == Float.class) || (type == float.class)) {
                writer.putFloat(key, (Float) value);
            } else if ((type == Boolean.class) || (type == boolean.class)) {
                writer.putBoolean(key, (Boolean) value);
            } else {
                // A configurable field of any other type aborts the write part way through.
                throw new IllegalArgumentException("Wrong type: " + type);
            }
        }
    }

    public void putAllFrom(final DataMap dataMap) {
        // A null DataMap is ignored.
        if (dataMap != null) {
            putAllFrom(new ITypeReader() {
                @Override
                public Set<String> keySet() {
                    return dataMap.keySet();
                }

                @Override
                public Object get(String key) {
                    return dataMap.get(key);
                }
            });
        }
    }

    /**
     * Takes plain maps such as the result of SharedPreferences.getAll.
     */
    public void putAllFrom(final Map<String, ?> dataMap) {
        if (dataMap != null) {
            putAllFrom(new ITypeReader() {
                @Override
                public Set<String> keySet() {
                    return dataMap.keySet();
                }

                @Override
                public Object get(String key) {
                    return dataMap.get(key);
                }
            });
        }
    }

    public void putAllFrom(ITypeReader dataHolder) {
        Map<String, FieldInfo> fieldsByKey = getFields();
        for (String key : dataHolder.keySet()) {
            try {
                if (fieldsByKey.containsKey(key)) {
                    Object value = dataHolder.get(key);
                    // Field.set rejects a mismatched value, such as a String for an int field,
                    // with IllegalArgumentException. It is caught below, so the remaining keys are
                    // still applied.
                    fieldsByKey.get(key).set(value);
                }
            } catch (IllegalArgumentException e) {
                Log.w("BaseConfig", "Wrong type for data field: " + key);
                e.printStackTrace();
            }
        }
    }

}

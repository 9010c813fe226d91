/*
 * Fills plain model objects from org.json values by reflection. fromJson creates the object with
 * its no-argument constructor, then copies into each public, non-final declared field whose name
 * is a key. Nested objects recurse into fromJson, and arrays go through listFromJson.
 */
package com.tencent.tar.cloud;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonMapper {
  /**
   * Any failure on a field, such as a JSON value that does not fit the field's type, makes the
   * whole call return null. A list field must be declared with a type argument, and that argument
   * picks the element class.
   */
  public static <T> T fromJson(JSONObject json, Class<T> clazz) {
    T node = null;
    try {
      node = clazz.newInstance();
    } catch (Exception ex) {
        ex.printStackTrace();
    }

    if (node != null) {
      Field[] fields = clazz.getDeclaredFields();

      for (Field field : fields) {
        try {
            if (Modifier.isPublic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                    && json.has(field.getName())) {
                Object value = json.get(field.getName());
                if (value instanceof JSONObject) {
                    field.set(node, JsonMapper.fromJson((JSONObject) value, field.getType()));
                } else if (value instanceof JSONArray) {
                    ParameterizedType pt = (ParameterizedType) field.getGenericType();
                    Class<?> genericClazz = (Class<?>) pt.getActualTypeArguments()[0];
                    field.set(node, listFromJson((JSONArray) value, genericClazz));
                } else {
                    field.set(node, value);
                }
            }
        } catch (Exception ex) {
          return null;
        }
      }
    }
    return node;
  }

  /**
   * Null or empty input gives an empty list. Elements that are not objects are added unchanged.
   * After an exception, the items read so far are returned.
   */
  public static <T> List<T> listFromJson(JSONArray json, Class<T> clazz) {
    List<T> list = new ArrayList<T>();
    if (json != null && json.length() > 0) {
        try {
            for (int i = 0; i < json.length(); i++) {
                Object node = json.get(i);
                if (node instanceof JSONObject) {
                    T item = fromJson((JSONObject) node, clazz);
                    list.add(item);
                } else {
                    T item = (T) node;
                    list.add(item);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    return list;
  }
}

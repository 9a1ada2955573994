// Stand-in for Google Tag Manager v4 com.google.android.gms.tagmanager.DataLayer (play-services-tagmanager).
package com.google.android.gms.tagmanager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data layer model: every push is merged into it (maps merge key by key, other values replace,
 * a null value clears the key). A push carrying an "event" key fires that event; each fired event
 * is kept, with a copy of the model as the event saw it, for whoever reads the analytics.
 */
public class DataLayer {
    public static final String EVENT_KEY = "event";

    private final Map<String, Object> mModel = new HashMap<>();
    private final List<Map<String, Object>> mEvents = new ArrayList<>();

    DataLayer() {
    }

    public void push(String key, Object value) {
        push(mapOf(key, value));
    }

    public synchronized void push(Map<String, Object> update) {
        merge(update, mModel);
        if (update.get(EVENT_KEY) != null) {
            mEvents.add(copyMap(mModel));
        }
    }

    public void pushEvent(String eventName, Map<String, ?> update) {
        Map<String, Object> map = new HashMap<>(update);
        map.put(EVENT_KEY, eventName);
        push(map);
    }

    /** The events fired so far, oldest first, each a snapshot of the model when it fired. */
    public synchronized List<Map<String, Object>> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(mEvents));
    }

    /** Builds a mutable map from alternating String keys and values. */
    public static Map<String, Object> mapOf(Object... objects) {
        if (objects.length % 2 != 0) {
            throw new IllegalArgumentException("expected an even number of key and value arguments");
        }
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < objects.length; i += 2) {
            if (!(objects[i] instanceof String)) {
                throw new IllegalArgumentException("key is not a string: " + objects[i]);
            }
            map.put((String) objects[i], objects[i + 1]);
        }
        return map;
    }

    public static List<Object> listOf(Object... objects) {
        List<Object> list = new ArrayList<>();
        Collections.addAll(list, objects);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static void merge(Map<String, ?> from, Map<String, Object> into) {
        for (Map.Entry<String, ?> entry : from.entrySet()) {
            Object value = entry.getValue();
            Object current = into.get(entry.getKey());
            if (value instanceof Map && current instanceof Map) {
                merge((Map<String, ?>) value, (Map<String, Object>) current);
            } else {
                into.put(entry.getKey(), copy(value));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (value instanceof Map) {
            return copyMap((Map<String, ?>) value);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        return value;
    }

    private static Map<String, Object> copyMap(Map<String, ?> map) {
        Map<String, Object> result = new HashMap<>();
        merge(map, result);
        return result;
    }
}

// Stand-in for the Oblazo push SDK: com.oblazo.android.push.models.Topic.
package com.oblazo.android.push.models;

import android.content.Context;
import android.text.TextUtils;

import com.oblazo.android.OblazoStore;

import java.util.Set;
import java.util.TreeSet;

/** A topic the device can subscribe to, named by its code. */
public class Topic {
    private final String code;
    private final boolean subscribed;

    public Topic(String code, boolean subscribed) {
        this.code = code;
        this.subscribed = subscribed;
    }

    public String getCode() {
        return code;
    }

    /** Display name: topics known only on the device have none. */
    public String getName() {
        return null;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public String getParentCode() {
        return null;
    }

    /**
     * Subscribes (true) or unsubscribes (false) the codes in the set kept under key, or changes
     * nothing (null), and returns every topic known under key, sorted, with its state. A null or
     * empty code changes nothing and throws IllegalArgumentException.
     */
    public static Topic[] update(Context context, String key, String[] codes, Boolean subscribe) {
        Set<String> subscribed = OblazoStore.getSet(context, key);
        Set<String> known = new TreeSet<>(OblazoStore.getSet(context, key + "_known"));
        for (String code : codes) {
            if (TextUtils.isEmpty(code)) {
                throw new IllegalArgumentException("topic without code");
            }
        }
        for (String code : codes) {
            known.add(code);
            if (Boolean.TRUE.equals(subscribe)) {
                subscribed.add(code);
            } else {
                subscribed.remove(code);
            }
        }
        OblazoStore.putSet(context, key, subscribed);
        OblazoStore.putSet(context, key + "_known", known);
        known.addAll(subscribed);
        Topic[] topics = new Topic[known.size()];
        int i = 0;
        for (String code : known) {
            topics[i++] = new Topic(code, subscribed.contains(code));
        }
        return topics;
    }
}

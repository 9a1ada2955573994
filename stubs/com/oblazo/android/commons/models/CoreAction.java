// Stand-in for the Oblazo push SDK: com.oblazo.android.commons.models.CoreAction (what a push or in-app does when opened).
package com.oblazo.android.commons.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.oblazo.android.OblazoStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The action of a push, read from its "action" JSON object: a type ("app", "url", "call",
 * "market", "share", "webview") with the value of that type, the topics it subscribes to and
 * whether opening it dismisses the notification ("destroy", true unless said otherwise).
 */
public class CoreAction {
    public enum Type { APP, URL, CALL, MARKET, SHARE, WEBVIEW }

    protected final JSONObject json;
    private final Type type;
    private final List<String> topics;

    public CoreAction(JSONObject json) {
        this.json = json;
        Type parsed = null;
        try {
            parsed = Type.valueOf(json.optString("type").toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            for (Type candidate : Type.values()) {
                if (parsed == null && !json.isNull(candidate.name().toLowerCase(Locale.US))) {
                    parsed = candidate;
                }
            }
        }
        type = parsed;
        JSONArray array = null;
        try {
            array = OblazoStore.array(json.opt("topics"));
        } catch (JSONException ignored) {
            // unreadable topics: none
        }
        topics = array == null ? null : new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            topics.add(array.optString(i));
        }
    }

    public Type getType() {
        return type;
    }

    /** In-app destination text, or null when the action opens no app screen. */
    public String getApp() {
        return OblazoStore.text(json, "app");
    }

    public String getUrl() {
        return OblazoStore.text(json, "url");
    }

    public String getCall() {
        return OblazoStore.text(json, "call");
    }

    public String getMarket() {
        return OblazoStore.text(json, "market");
    }

    public String getShare() {
        return OblazoStore.text(json, "share");
    }

    public String getWebview() {
        return OblazoStore.text(json, "webview");
    }

    public boolean isDestroy() {
        return json.optBoolean("destroy", true);
    }

    public List<String> getTopics() {
        return topics;
    }

    /** Topic codes joined by commas. */
    public String topicsToString() {
        return topics == null ? "" : String.join(",", topics);
    }

    /**
     * The intent that carries the action out: APP opens the configured default activity (else the
     * launcher one), URL/WEBVIEW view the address, CALL dials, MARKET opens the store page, SHARE
     * shares the text; null without a type.
     */
    public Intent getIntent(Context context) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case APP:
                String activity = OblazoStore.getObject(context, "config").optString("defaultActivity");
                Intent app = activity.isEmpty()
                        ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                        : new Intent().setClassName(context, activity);
                return app == null ? null : app.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            case CALL:
                return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getCall()));
            case MARKET:
                return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getMarket()));
            case SHARE:
                return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, getShare());
            default:
                String address = type == Type.URL ? getUrl() : getWebview();
                return address == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        }
    }

    public JSONObject toJSON() {
        return json;
    }

    @Override
    public String toString() {
        return "CoreAction" + json;
    }
}

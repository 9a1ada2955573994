// Stand-in for the Oblazo push SDK: com.oblazo.android.inbox.Inbox.
package com.oblazo.android.inbox;

import android.content.Context;

import com.oblazo.android.Oblazo;
import com.oblazo.android.OblazoStore;
import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.inbox.callbacks.InboxBaseCallback;
import com.oblazo.android.inbox.callbacks.InboxCallback;
import com.oblazo.android.inbox.callbacks.InboxCountersCallback;
import com.oblazo.android.inbox.callbacks.InboxNextPageCallback;
import com.oblazo.android.inbox.callbacks.InboxNotificationsCallback;
import com.oblazo.android.inbox.models.InboxCounters;
import com.oblazo.android.inbox.models.InboxNotification;
import com.oblazo.android.inbox.models.InboxStatus;
import com.oblazo.android.push.models.Push;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The pushes this device received (kept when shown), newest first, in pages of PAGE_SIZE;
 * deleted ones are left out. Each is known by its sendingId and has a status. Callbacks run on
 * the main thread.
 */
public class Inbox {
    public static final int PAGE_SIZE = 10;
    private static final String KEY = "inbox";
    private static final String NOT_FOUND = "INBOX_NOTIFICATION_NOT_FOUND";

    private final String lastAccess;
    private final int count;
    private int page;
    private final ArrayList<InboxNotification> notifications = new ArrayList<>();

    private Inbox(String lastAccess, int count) {
        this.lastAccess = lastAccess;
        this.count = count;
    }

    /** When the inbox was read before this one, or null the first time. */
    public String getLastAccess() {
        return lastAccess;
    }

    public int getCount() {
        return count;
    }

    public int getPageSize() {
        return PAGE_SIZE;
    }

    public int getPage() {
        return page;
    }

    /** The notifications of every page read so far. */
    public ArrayList<InboxNotification> getNotifications() {
        return notifications;
    }

    /** Keeps a received push (once per sendingId, the push id when it has none) with status SENT. */
    public static void keep(Context context, Push push) {
        int sendingId = push.getSendingId() == null ? push.getId() : Integer.parseInt(push.getSendingId());
        JSONArray all = OblazoStore.getArray(context, KEY);
        if (find(all, sendingId) != null) {
            return;
        }
        try {
            all.put(new JSONObject().put("id", UUID.randomUUID().toString()).put("sentAt", OblazoStore.now())
                    .put("status", InboxStatus.SENT.name()).put("sendingId", sendingId)
                    .put("campaignId", push.getCampaignId() == null ? 0 : Integer.parseInt(push.getCampaignId()))
                    .put("message", push.toString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        OblazoStore.putString(context, KEY, all.toString());
    }

    /** Sets the status of the notification with sendingId; false when there is none. */
    public static boolean setStatus(Context context, int sendingId, InboxStatus status) {
        JSONArray all = OblazoStore.getArray(context, KEY);
        JSONObject entry = find(all, sendingId);
        if (entry == null) {
            return false;
        }
        try {
            entry.put("status", status.name());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        OblazoStore.putString(context, KEY, all.toString());
        return true;
    }

    /** The first page; the access time is kept for the next read and the counters. */
    public static void getInbox(Context context, InboxCallback callback) {
        if (OblazoStore.getDeviceId(context) == null) {
            Oblazo.post(() -> callback.onFail(new ErrorModel(ErrorCode.INBOX_ERROR, "Oblazo is not initialized")));
            return;
        }
        List<InboxNotification> visible = visible(context);
        Inbox inbox = new Inbox(OblazoStore.getString(context, "inbox_last_access"), visible.size());
        OblazoStore.putString(context, "inbox_last_access", OblazoStore.now());
        inbox.addPage(visible);
        Oblazo.post(() -> callback.onSuccess(inbox));
    }

    /** Notifications per status; unread = those still SENT. */
    public static void getMessagesCount(Context context, InboxCountersCallback callback) {
        int[] counts = new int[InboxStatus.values().length];
        JSONArray all = OblazoStore.getArray(context, KEY);
        for (int i = 0; i < all.length(); i++) {
            counts[InboxStatus.valueOf(all.optJSONObject(i).optString("status")).ordinal()]++;
        }
        InboxCounters counters = new InboxCounters(counts[InboxStatus.CLICK.ordinal()], counts[InboxStatus.SENT.ordinal()],
                counts[InboxStatus.DELETED.ordinal()], new InboxCounters.Unread(
                OblazoStore.getString(context, "inbox_last_access"), counts[InboxStatus.SENT.ordinal()]));
        Oblazo.post(() -> callback.onSuccess(counters));
    }

    /** The following page; past the last one it fails with INBOX_NO_MORE_PAGES. */
    public void getNextPage(Context context, InboxNextPageCallback callback) {
        ArrayList<InboxNotification> added = addPage(visible(context));
        Oblazo.post(() -> {
            if (added.isEmpty()) {
                callback.onError(404, "INBOX_NO_MORE_PAGES", "page " + (page + 1) + " is past the last one");
            } else {
                callback.onSuccess(this, added);
            }
        });
    }

    /** Sets the status of every listed notification, or of none when one is unknown. */
    public void massiveEditNotifications(Context context, ArrayList<Integer> sendingIds, InboxStatus status,
                                         InboxBaseCallback callback) {
        JSONArray all = OblazoStore.getArray(context, KEY);
        for (Integer sendingId : sendingIds) {
            if (find(all, sendingId) == null) {
                Oblazo.post(() -> callback.onError(404, NOT_FOUND, "no notification with sendingId " + sendingId));
                return;
            }
        }
        for (Integer sendingId : sendingIds) {
            setStatus(context, sendingId, status);
        }
        Oblazo.post(callback::onSuccess);
    }

    public void getInfoFromNotification(Context context, int sendingId, InboxNotificationsCallback callback) {
        answer(context, sendingId, callback);
    }

    public void modifyStatusFromNotification(Context context, int sendingId, InboxStatus status,
                                             InboxNotificationsCallback callback) {
        setStatus(context, sendingId, status);
        answer(context, sendingId, callback);
    }

    private static void answer(Context context, int sendingId, InboxNotificationsCallback callback) {
        try {
            JSONObject entry = find(OblazoStore.getArray(context, KEY), sendingId);
            InboxNotification notification = entry == null ? null : new InboxNotification(entry);
            Oblazo.post(() -> {
                if (notification == null) {
                    callback.onError(404, NOT_FOUND, "no notification with sendingId " + sendingId);
                } else {
                    callback.onSuccess(notification);
                }
            });
        } catch (JSONException e) {
            Oblazo.post(() -> callback.onFail(new ErrorModel(ErrorCode.INBOX_ERROR, e.getMessage())));
        }
    }

    /** Moves to the next page of visible and returns its notifications. */
    private ArrayList<InboxNotification> addPage(List<InboxNotification> visible) {
        ArrayList<InboxNotification> added = new ArrayList<>(
                visible.subList(Math.min(page * PAGE_SIZE, visible.size()), Math.min((page + 1) * PAGE_SIZE, visible.size())));
        if (!added.isEmpty() || page == 0) {
            page++;
        }
        notifications.addAll(added);
        return added;
    }

    /** Not deleted, newest first; an unreadable entry is skipped. */
    private static List<InboxNotification> visible(Context context) {
        JSONArray all = OblazoStore.getArray(context, KEY);
        List<InboxNotification> visible = new ArrayList<>();
        for (int i = all.length() - 1; i >= 0; i--) {
            try {
                InboxNotification notification = new InboxNotification(all.getJSONObject(i));
                if (notification.getStatus() != InboxStatus.DELETED) {
                    visible.add(notification);
                }
            } catch (JSONException ignored) {
                // skipped
            }
        }
        return visible;
    }

    private static JSONObject find(JSONArray all, int sendingId) {
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optInt("sendingId") == sendingId) {
                return all.optJSONObject(i);
            }
        }
        return null;
    }
}

// Stand-in for the Oblazo push SDK: com.oblazo.android.inbox.models.InboxCounters.
package com.oblazo.android.inbox.models;

/** How many inbox notifications are in each status, and how many are unread since the last access. */
public class InboxCounters {
    private final int click;
    private final int sent;
    private final int deleted;
    private final Unread unread;

    public InboxCounters(int click, int sent, int deleted, Unread unread) {
        this.click = click;
        this.sent = sent;
        this.deleted = deleted;
        this.unread = unread;
    }

    public int getClick() {
        return click;
    }

    public int getSent() {
        return sent;
    }

    public int getDeleted() {
        return deleted;
    }

    public Unread getUnread() {
        return unread;
    }

    /** Unopened notifications and when the inbox was last read. */
    public static class Unread {
        private final String lastAccess;
        private final Integer count;

        public Unread(String lastAccess, Integer count) {
            this.lastAccess = lastAccess;
            this.count = count;
        }

        public String getLastAccess() {
            return lastAccess;
        }

        public Integer getCount() {
            return count;
        }
    }
}

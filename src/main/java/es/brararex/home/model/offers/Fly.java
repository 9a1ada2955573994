/*
 * Maps a floating promotion: the type and destination a tap leads to, its image, its display
 * window and its tracking data.
 */
package es.brararex.home.model.offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.home.model.Analytics;

/**
 * Floating promotion, shown while now is within [openDate, closeDate] (epoch milliseconds).
 */
public class Fly {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("destination")
    @Expose
    private String destination;

    @SerializedName("urlImage")
    @Expose
    private String urlImage;

    /**
     * Both dates are primitive longs, so a missing key gives 0. A window that ends at 0 has
     * already closed for any current time, so under the rule above such a promotion is not shown.
     */
    @SerializedName("openDate")
    @Expose
    private long openDate;

    @SerializedName("closeDate")
    @Expose
    private long closeDate;

    @SerializedName("analytics")
    @Expose
    private Analytics analytics;

    public String getType() {
        return type;
    }

    public String getDestination() {
        return destination;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public long getOpenDate() {
        return openDate;
    }

    public long getCloseDate() {
        return closeDate;
    }

    public Analytics getAnalytics() {
        return analytics;
    }
}

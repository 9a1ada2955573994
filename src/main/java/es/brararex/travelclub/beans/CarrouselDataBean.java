package es.brararex.travelclub.beans;

import com.google.gson.annotations.SerializedName;

import es.brararex.home.model.Analytics;

/**
 * One picture of the header carousel: its URL and where a tap goes (type as in CarruselBean).
 */
public class CarrouselDataBean {

    @SerializedName("src")
    private String src;
    @SerializedName("type")
    private int type;
    @SerializedName("destination")
    private String destination;
    @SerializedName("analytics")
    private Analytics analytics;

    public String getSrc() {
        return src;
    }

    public int getType() {
        return type;
    }

    public String getDestination() {
        return destination;
    }

    public Analytics getAnalytics() {
        return analytics;
    }
}

/*
 * Maps one partner's figures, links and coordinates, and adds two checks that choose between
 * singular and plural labels. The checks compare text, not numbers: exactly "1" is singular, while
 * "01" or " 1" count as plural.
 */
package es.brararex.home.model.globalposition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Points and messages are text, as they go straight into TextViews. length is the longitude.
 */
public class Partner {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("points")
    @Expose
    private String points;

    @SerializedName("messages")
    @Expose
    private String messages;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("linkMessages")
    @Expose
    private String linkMessages;

    @SerializedName("latitude")
    @Expose
    private String latitude;

    /**
     * Both coordinates are kept as strings; nothing here parses them, so any conversion to numbers
     * happens where they are used.
     */
    @SerializedName("length")
    @Expose
    private String length;

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public String getMessages() {
        return messages;
    }

    public String getLink() {
        return link;
    }

    public String getLinkMessages() {
        return linkMessages;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLength() {
        return length;
    }

    /**
     * Same rule as Transaction.needPlural: only exactly "1" is singular, null gives false.
     */
    public boolean messagesNeedPluralLabel() {
        return messages != null && !"1".equals(messages);
    }

    /**
     * Same rule for points: "1" gives false, "0" or "2" give true, and null gives false, so a
     * missing value is treated like "1".
     */
    public boolean pointsNeedPluralLabel() {
        return points != null && !"1".equals(points);
    }
}

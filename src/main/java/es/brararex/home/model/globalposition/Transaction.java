/*
 * Maps one transaction from JSON: a date, a link with its text, and points kept as text. The two
 * helper methods turn the points into a signed label and choose between singular and plural
 * wording.
 */
package es.brararex.home.model.globalposition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Transaction {

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("textLink")
    @Expose
    private String textLink;

    @SerializedName("link")
    @Expose
    private String link;

    /**
     * Points are stored as a String, so the sign and the plural checks compare text, not numbers.
     */
    @SerializedName("points")
    @Expose
    private String points;

    public Transaction(String date, String textLink, String link, String points) {
        this.date = date;
        this.textLink = textLink;
        this.link = link;
        this.points = points;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTextLink() {
        return textLink;
    }

    public void setTextLink(String textLink) {
        this.textLink = textLink;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPoints() {
        return points;
    }

    /**
     * Adds "+" unless the value is already negative: "5" gives "+5", "0" gives "+0", "-5" stays
     * "-5". A transaction without points gives an empty text.
     */
    public String getPointsFormatted() {
        if (points == null) {
            return "";
        } else if (points.startsWith("-")) {
            // Formatting with %s returns the text unchanged, so the existing minus sign is kept as
            // it is.
            return String.format("%s", points);
        } else {
            return String.format("+%s", points);
        }
    }

    public void setPoints(String points) {
        this.points = points;
    }

    /**
     * Only the exact text "1" counts as singular. A null value gives false, while "0", "-1" and
     * "01" all give true.
     */
    public boolean needPlural() {
        return points != null && !"1".equals(points);
    }
}

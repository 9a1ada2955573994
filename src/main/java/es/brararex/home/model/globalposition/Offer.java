/*
 * Maps one offer entry from JSON: its type, label, count, link and link text. getCountFormatted
 * turns the count into display text.
 */
package es.brararex.home.model.globalposition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Offer {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("count")
    @Expose
    private int count;

    @SerializedName("textLink")
    @Expose
    private String textLink;

    @SerializedName("link")
    @Expose
    private String link;

    /**
     * There is no no-argument constructor. When Gson builds an Offer, any field missing from the
     * JSON keeps the default value of its type, null or 0.
     */
    public Offer(String type, String label, int count, String textLink, String link) {
        this.type = type;
        this.label = label;
        this.count = count;
        this.textLink = textLink;
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    /**
     * %d formats with the default locale, so the digits follow that locale. No thousands separator
     * is added, so a count of 1500 gives "1500".
     */
    public String getCountFormatted() {
        return String.format("%d", count);
    }

    public void setCount(int count) {
        this.count = count;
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
}

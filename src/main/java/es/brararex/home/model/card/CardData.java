/*
 * Maps the card module, read only through getters. type is a primitive int, so a missing "type"
 * key leaves it 0, which selects the imageV2-only form; the other strings and the list stay null
 * when their keys are absent.
 */
package es.brararex.home.model.card;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.home.model.Analytics;
import java.util.List;

/**
 * Type 0 shows only imageV2; any other type shows image with the descriptionV2 rows (HTML).
 */
public class CardData {

    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("imageV2")
    @Expose
    private String imageV2;

    /**
     * descriptionV2 can be null as well as empty, so a card of nonzero type whose JSON has no rows
     * gets null here rather than an empty list.
     */
    @SerializedName("descriptionV2")
    @Expose
    private List<String> descriptionV2;

    @SerializedName("analytics")
    @Expose
    private Analytics analytics;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getImageV2() {
        return imageV2;
    }

    public List<String> getDescriptionV2() {
        return descriptionV2;
    }

    public Analytics getAnalytics() {
        return analytics;
    }
}

/*
 * Maps the places module: an HTML title and description, an optional description link, an action
 * button's text and link, and the list of place items.
 */
package es.brararex.home.model.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * titleCard and description are HTML. An empty descriptionLink leaves the description without
 * a tap.
 */
public class PlacesData {

    @SerializedName("titleCard")
    @Expose
    private String titleCard;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * The rule above covers only an empty string. A missing key leaves descriptionLink null
     * instead, which is a separate case from empty.
     */
    @SerializedName("descriptionLink")
    @Expose
    private String descriptionLink;

    @SerializedName("actionText")
    @Expose
    private String actionText;

    @SerializedName("actionLink")
    @Expose
    private String actionLink;

    @SerializedName("items")
    @Expose
    private List<Item> items;

    public String getTitleCard() {
        return titleCard;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionLink() {
        return descriptionLink;
    }

    public String getActionText() {
        return actionText;
    }

    public String getActionLink() {
        return actionLink;
    }

    public List<Item> getItems() {
        return items;
    }
}

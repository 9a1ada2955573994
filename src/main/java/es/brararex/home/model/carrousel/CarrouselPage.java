/*
 * Maps one carrousel page: its description and date text, image and logo, a call-to-action label
 * and link, and tracking fields.
 */
package es.brararex.home.model.carrousel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.home.model.Analytics;

/**
 * One entry of the offers list, shown as a carrousel page. codeColor colours the date box:
 * 0 yellow, 1 red, otherwise gray.
 */
public class CarrouselPage {

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("textDate")
    @Expose
    private String textDate;

    /**
     * codeColor is public and has no getter, so callers read the field directly. A missing key
     * leaves it 0, which picks yellow under the colour rule above.
     */
    @SerializedName("codeColor")
    @Expose
    public int codeColor;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("actionText")
    @Expose
    private String actionText;

    @SerializedName("actionLink")
    @Expose
    private String actionLink;

    /**
     * analytics is also public and has no getter. It is null when the page's JSON has no
     * "analytics" object.
     */
    @SerializedName("analytics")
    @Expose
    public Analytics analytics;

    public String getDescription() {
        return description;
    }

    public String getTextDate() {
        return textDate;
    }

    public String getImage() {
        return image;
    }

    public String getLogo() {
        return logo;
    }

    public String getActionText() {
        return actionText;
    }

    public String getActionLink() {
        return actionLink;
    }
}

/*
 * Maps the header of a carrousel from JSON: a title, a link with its own text, and an integer
 * extraInfo. The class has no logic beyond getters and setters.
 */
package es.brararex.home.model.carrousel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeaderCarrousel {

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Because this is a primitive int, a JSON object without "extraInfo" leaves it at 0. The code
     * cannot tell a missing value from a real 0.
     */
    @SerializedName("extraInfo")
    @Expose
    private int extraInfo;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("titleLink")
    @Expose
    private String titleLink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(int extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitleLink() {
        return titleLink;
    }

    public void setTitleLink(String titleLink) {
        this.titleLink = titleLink;
    }
}

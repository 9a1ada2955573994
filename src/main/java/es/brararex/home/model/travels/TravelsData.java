/*
 * Maps the travels module: a title, a link with its label, an image and a list of description
 * rows. The rows stay raw HTML strings, turned into styled text only where they are rendered, and
 * the list is null when its key is absent.
 */
package es.brararex.home.model.travels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * description holds HTML rows.
 */
public class TravelsData {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("textLink")
    @Expose
    private String textLink;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("description")
    @Expose
    private List<String> description;

    public String getTitle() {
        return title;
    }

    public String getTextLink() {
        return textLink;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public List<String> getDescription() {
        return description;
    }
}

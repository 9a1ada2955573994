/*
 * Maps the gifts module: a header title and image, a link with its label, and the list of Gift
 * entries. Every field is an object reference, so any absent key yields null, and gifts needs a
 * null check before use.
 */
package es.brararex.home.model.gifts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftsData {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("textLink")
    @Expose
    private String textLink;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("gifts")
    @Expose
    private List<Gift> gifts;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getTextLink() {
        return textLink;
    }

    public String getLink() {
        return link;
    }

    public List<Gift> getGifts() {
        return gifts;
    }
}

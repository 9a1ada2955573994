/*
 * Maps one tile with title, count and link strings, each null when its key is absent. Because
 * count is text, no number parsing happens when it is read.
 */
package es.brararex.home.model.squares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * count is text, as it goes straight into a TextView.
 */
public class Square {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("count")
    @Expose
    private String count;

    @SerializedName("link")
    @Expose
    private String link;

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }

    public String getLink() {
        return link;
    }
}

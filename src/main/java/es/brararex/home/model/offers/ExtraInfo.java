/*
 * Maps extra offer info: a text, a link label and a count. count is a primitive int, so a missing
 * key gives 0 rather than null.
 */
package es.brararex.home.model.offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraInfo {

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("textLink")
    @Expose
    private String textLink;

    @SerializedName("count")
    @Expose
    private int count;

    public String getText() {
        return text;
    }

    public String getTextLink() {
        return textLink;
    }

    public int getCount() {
        return count;
    }
}

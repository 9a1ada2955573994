/*
 * Holds a single title string, which is null when the JSON has no "title" key.
 */
package es.brararex.home.model.header;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeaderData {

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }
}

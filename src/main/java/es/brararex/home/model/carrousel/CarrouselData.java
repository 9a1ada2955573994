/*
 * Holds the payload of a carrousel module, which is a header plus a list of page numbers, and
 * converts it to and from JSON with Gson.
 */
package es.brararex.home.model.carrousel;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarrouselData {

    @SerializedName("header")
    @Expose
    public HeaderCarrousel headerCarrousel;

    /**
     * Gson fills this list from a JSON array. If the "pages" key is absent, the field stays null
     * rather than becoming an empty list.
     */
    @SerializedName("pages")
    @Expose
    public ArrayList<Integer> pages;

    public HeaderCarrousel getHeaderCarrousel() {
        return headerCarrousel;
    }

    public void setHeaderCarrousel(HeaderCarrousel headerCarrousel) {
        this.headerCarrousel = headerCarrousel;
    }

    public ArrayList<Integer> getPages() {
        return pages;
    }

    public void setPages(ArrayList<Integer> pages) {
        this.pages = pages;
    }

    public String serialize() {
        return new Gson().toJson(this);
    }

    /**
     * A null input gives a new instance with both fields null instead of a null result.
     */
    public static CarrouselData deserialize(String string) {
        if (string != null) {
            return new Gson().fromJson(string, CarrouselData.class);
        } else {
            return new CarrouselData();
        }
    }
}

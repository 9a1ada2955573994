/*
 * Gson bean extending BaseModuleDetail with a PlacesData payload under the JSON key data;
 * deserialize parses a JSON string into it and serialize writes it back out.
 */
package es.brararex.home.model.places;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.home.model.BaseModuleDetail;

public class PlacesDetail extends BaseModuleDetail {

    public PlacesDetail() {
        super();
    }

    @SerializedName("data")
    @Expose
    private PlacesData data;

    public PlacesData getData() {
        return data;
    }

    public void setData(PlacesData data) {
        this.data = data;
    }

    public String serialize() {
        return new Gson().toJson(this);
    }

    /**
     * A null string returns an instance built by the no-argument constructor, so data stays null.
     */
    public static PlacesDetail deserialize(String json) {
        if (json != null) {
            return new Gson().fromJson(json, PlacesDetail.class);
        } else {
            return new PlacesDetail();
        }
    }
}

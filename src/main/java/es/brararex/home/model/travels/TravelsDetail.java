/*
 * Gson bean extending BaseModuleDetail with a TravelsData payload under the JSON key data,
 * converted from and to JSON text by deserialize and serialize.
 */
package es.brararex.home.model.travels;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.home.model.BaseModuleDetail;

public class TravelsDetail extends BaseModuleDetail {

    @SerializedName("data")
    @Expose
    private TravelsData data;

    public TravelsData getData() {
        return data;
    }

    public void setData(TravelsData data) {
        this.data = data;
    }

    public String serialize() {
        return new Gson().toJson(this);
    }

    /**
     * Null input returns a new instance with data null; any other input is handed to Gson.
     */
    public static TravelsDetail deserialize(String json) {
        if (json != null) {
            return new Gson().fromJson(json, TravelsDetail.class);
        } else {
            return new TravelsDetail();
        }
    }
}

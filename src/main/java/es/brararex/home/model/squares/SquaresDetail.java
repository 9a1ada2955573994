/*
 * Gson bean extending BaseModuleDetail that carries a SquaresData payload, a left and a right
 * Square, under the JSON key data; serialize and deserialize convert it to and from JSON text.
 */
package es.brararex.home.model.squares;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.home.model.BaseModuleDetail;

public class SquaresDetail extends BaseModuleDetail {

    @SerializedName("data")
    @Expose
    private SquaresData data;

    public SquaresDetail() {
        super();
    }


    public SquaresData getData() {
        return data;
    }

    public void setData(SquaresData data) {
        this.data = data;
    }

    public String serialize() {
        return new Gson().toJson(this);
    }

    /**
     * For null input the no-argument constructor builds the result, leaving data null.
     */
    public static SquaresDetail deserialize(String json) {
        if (json != null) {
            return new Gson().fromJson(json, SquaresDetail.class);
        } else {
            return new SquaresDetail();
        }
    }
}

/*
 * Gson bean extending BaseModuleDetail whose ShopData payload sits under the JSON key data;
 * deserialize and serialize move it between a JSON string and this object.
 */
package es.brararex.home.model.shop;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.home.model.BaseModuleDetail;

public class ShopDetail extends BaseModuleDetail {

    @SerializedName("data")
    @Expose
    private ShopData data;


    /**
     * Null input yields an empty instance with data null instead of a parse attempt.
     */
    public static ShopDetail deserialize(String json) {
        if (json != null) {
            return new Gson().fromJson(json, ShopDetail.class);
        } else {
            return new ShopDetail();
        }
    }

    public ShopData getData() {
        return data;
    }

    public void setData(ShopData data) {
        this.data = data;
    }

    public String serialize() {
        return new Gson().toJson(this);
    }

}

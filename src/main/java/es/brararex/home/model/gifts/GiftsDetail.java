package es.brararex.home.model.gifts;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.home.model.BaseModuleDetail;

public class GiftsDetail extends BaseModuleDetail {

    @SerializedName("data")
    @Expose
    private GiftsData data;

    public GiftsData getData() {
        return data;
    }

    public void setData(GiftsData data) {
        this.data = data;
    }

    /**
     * Method used to serialize the current class
     *
     * @return Json serialized message of current instance
     */
    public String serialize() {
        // A plain Gson ignores @Expose, so all non-transient fields are written, inherited ones
        // included.
        return new Gson().toJson(this);
    }

    /**
     * Method used to deserialize received json message into a new class instance
     *
     * @param json serialized message of GiftsDetail class
     * @return deserialized object of GiftsDetail class
     */
    public static GiftsDetail deserialize(String json) {
        // Null yields an empty instance with null data rather than null. Malformed JSON makes Gson
        // throw.
        if (json != null) {
            return new Gson().fromJson(json, GiftsDetail.class);
        } else {
            return new GiftsDetail();
        }
    }
}

package es.brararex.home.model.globalposition;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.home.model.BaseModuleDetail;

public class GlobalPositionDetail extends BaseModuleDetail {

    @SerializedName("data")
    @Expose
    private GlobalPositionData data;

    public GlobalPositionData getData() {
        return data;
    }

    public void setData(GlobalPositionData data) {
        this.data = data;
    }

    /**
     * Method used to serialize the current class
     *
     * @return Json serialized message of current instance
     */
    public String serialize() {
        // A plain Gson ignores @Expose, so every non-transient field is written, including those
        // inherited from BaseModuleDetail.
        return new Gson().toJson(this);
    }

    /**
     * Method used to deserialize received json message into a new class instance
     *
     * @param json serialized message of GlobalPositionDetail class
     * @return deserialized object of GlobalPositionDetail class
     */
    public static GlobalPositionDetail deserialize(String json) {
        // Null yields an empty instance whose data is null, never null itself. Malformed JSON
        // makes Gson throw, so callers see an exception.
        if (json != null) {
            return new Gson().fromJson(json, GlobalPositionDetail.class);
        } else {
            return new GlobalPositionDetail();
        }
    }
}

package es.brararex.home.model.card;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.home.model.BaseModuleDetail;

public class CardDetail extends BaseModuleDetail {

    @SerializedName("data")
    @Expose
    private CardData data;

    public CardData getData() {
        return data;
    }

    public void setData(CardData data) {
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
     * @param json serialized message of CardDetail class
     * @return deserialized object of CardDetail class
     */
    public static CardDetail deserialize(String json) {
        // Null yields an empty instance whose data is null, never null itself. Malformed JSON
        // makes Gson throw.
        if (json != null) {
            return new Gson().fromJson(json, CardDetail.class);
        } else {
            return new CardDetail();
        }
    }
}

package es.brararex.home.model.blog;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.brararex.home.model.BaseModuleDetail;

public class BlogDetail extends BaseModuleDetail {

    @SerializedName("data")
    @Expose
    private BlogData data;

    public BlogData getData() {
        return data;
    }

    public void setData(BlogData data) {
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
     * @param json serialized message of BlogDetail class
     * @return deserialized object of BlogDetail class
     */
    public static BlogDetail deserialize(String json) {
        // Null yields an empty instance with null data rather than null. Malformed JSON makes Gson
        // throw.
        if (json != null) {
            return new Gson().fromJson(json, BlogDetail.class);
        } else {
            return new BlogDetail();
        }
    }
}

/*
 * Gson bean pairing an empty flag with a list of ModuleData under the JSON keys empty and data;
 * serialize and deserialize convert it to and from a JSON string.
 */
package es.brararex.home.model.main;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModulesBean {

    @SerializedName("empty")
    @Expose
    private boolean empty;

    @SerializedName("data")
    @Expose
    private List<ModuleData> data = null;

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public List<ModuleData> getData() {
        return data;
    }

    public void setData(List<ModuleData> data) {
        this.data = data;
    }

    public String serialize() {
        return new Gson().toJson(this);
    }

    /**
     * Null input returns a new bean with empty false and data null rather than an empty list.
     */
    public static ModulesBean deserialize(String json) {
        if (json != null) {
            return new Gson().fromJson(json, ModulesBean.class);
        } else {
            return new ModulesBean();
        }
    }
}

package es.brararex.base.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Base bean with a name. Subclasses read and write the name field directly.
 */
public class ItemBean {

    @SerializedName("name")
    protected String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String serialize() {
        return new Gson().toJson(this);
    }
}

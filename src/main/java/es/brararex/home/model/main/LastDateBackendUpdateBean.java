/*
 * Gson bean holding one long read from the JSON key last_date_backend_update; deserialize builds
 * it from a JSON string and serialize writes it back as JSON text.
 */
package es.brararex.home.model.main;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastDateBackendUpdateBean {

    @SerializedName("last_date_backend_update")
    @Expose
    private long lastDateBackendUpdate;


    /**
     * A null string yields a fresh instance whose value is the long default 0; any other string
     * goes to Gson, so malformed JSON fails inside the parse.
     */
    public static LastDateBackendUpdateBean deserialize(String json) {
        if (json != null) {
            return new Gson().fromJson(json, LastDateBackendUpdateBean.class);
        } else {
            return new LastDateBackendUpdateBean();
        }
    }

    public long getLastDateBackendUpdate() {
        return lastDateBackendUpdate;
    }

    public void setLastDateBackendUpdate(long lastDateBackendUpdate) {
        this.lastDateBackendUpdate = lastDateBackendUpdate;
    }

    public String serialize() {
        return new Gson().toJson(this);
    }

}

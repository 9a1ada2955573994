/*
 * Serializes and deserializes the whole wrapper, nested bean included, in one Gson call each, with
 * a new Gson per call. The nested bean's own serialize and deserialize are not called from here.
 */
package es.brararex.travelclub.beans.fb;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Wraps a FacebookBrararexBean under the JSON key "facebook". Gson reads and writes the nested
 * object in the same pass.
 */
public class PrimerLoginBean {
    @SerializedName("facebook")
    @Expose
    public FacebookBrararexBean facebook;

    public FacebookBrararexBean getFacebook() {
        return facebook;
    }

    public void setFacebook(FacebookBrararexBean facebook) {
        this.facebook = facebook;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    public String serialize(){
        Gson gson = new Gson();
        return  gson.toJson(this);
    }

    /**
     * A null input gives a wrapper whose facebook field is null, so callers still have to check
     * getFacebook() before reading the id or the flag.
     */
    public static PrimerLoginBean deserialize(String val){
        if (val != null) {
            Gson gson = new Gson();
            return gson.fromJson(val, PrimerLoginBean.class);
        }
        return new PrimerLoginBean();
    }
}

/*
 * Wraps the Android version settings found under the "android" key of a version document. Gson
 * turns it to and from JSON, and callers reach the nested AndroidBean through its getter.
 */
package es.brararex.travelclub.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class VersionBean {

    @SerializedName("android")
    @Expose
    private AndroidBean androidBean;

    /**
     * No args constructor for use in serialization
     */
    public VersionBean() {
    }

    /**
     * Lets a caller build the wrapper around an existing AndroidBean, for example before
     * serialize().
     */
    public VersionBean(AndroidBean androidBean) {
        this.androidBean = androidBean;
    }

    public AndroidBean getAndroidBean() {
        return androidBean;
    }

    public void setAndroidBean(AndroidBean androidBean) {
        this.androidBean = androidBean;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    public String serialize() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static VersionBean deserialize(String json) {

        // Null input gives an empty wrapper whose getAndroidBean() returns null, so callers must
        // check before reading it.
        if (json != null) {
            Gson gson = new Gson();
            return gson.fromJson(json, VersionBean.class);
        } else {
            return new VersionBean();
        }
    }
}

package es.brararex.travelclub.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Hosts the in-app web views may open, as sent by the backend.
 */
public class WebViewUrls {

    @SerializedName("urls")
    @Expose
    private String[] urls;

    public String[] getUrls() {
        return urls;
    }

    public String serialize() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static WebViewUrls deserialize(String json) {
        if (json != null) {
            Gson gson = new Gson();
            return gson.fromJson(json, WebViewUrls.class);
        } else {
            // A null input gives a bean whose getUrls returns null.
            return new WebViewUrls();
        }
    }
}

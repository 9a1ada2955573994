/*
 * Holds the Android entry of a version document: version string, message, forced flag, chat switch
 * and a retry count. Gson moves it to and from JSON. The no-args constructor lets absent keys keep
 * their field defaults.
 */
package es.brararex.travelclub.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class AndroidBean {

    @SerializedName("ver")
    @Expose
    public String ver;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("forced")
    @Expose
    public String forced;
    /**
     * No SerializedName here, so Gson uses the field name as the JSON key; plain new Gson()
     * honours no Expose filtering, so every field is written.
     */
    @Expose
    public boolean chatActivo = false;

    /**
     * Defaults to 4 when the JSON lacks "intentosCambioHyperchat", because Gson builds through the
     * no-args constructor before filling fields.
     */
    public int intentosCambioHyperchat = 4;

    /**
     * No args constructor for use in serialization
     */
    public AndroidBean() {
    }

    public AndroidBean(String forced, String ver, String message, boolean chatActivo, int intentosCambioHyperchat) {
        this.forced = forced;
        this.ver = ver;
        this.message = message;
        this.chatActivo = chatActivo;
        this.intentosCambioHyperchat = intentosCambioHyperchat;
    }

    public String getForced() {
        return forced;
    }

    public void setForced(String forced) {
        this.forced = forced;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isChatActivo() {
        return chatActivo;
    }

    public void setChatActivo(boolean chatActivo) {
        this.chatActivo = chatActivo;
    }

    public int getIntentosCambioHyperchat() {
        return intentosCambioHyperchat;
    }

    public void setIntentosCambioHyperchat(int intentosCambioHyperchat) {
        this.intentosCambioHyperchat = intentosCambioHyperchat;
    }

    @Override
    public String toString() {
        // Builds the text by reflection over all fields, so new fields show up with no change
        // here.
        return ToStringBuilder.reflectionToString(this);
    }

    public String serialize() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static AndroidBean deserialize(String json) {

        // A null input yields a default bean (chatActivo false, retry count 4, strings null)
        // instead of null.
        if (json != null) {
            Gson gson = new Gson();
            return gson.fromJson(json, AndroidBean.class);
        } else {
            return new AndroidBean();
        }
    }

}

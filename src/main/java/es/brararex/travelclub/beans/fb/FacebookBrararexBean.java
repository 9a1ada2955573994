/*
 * Holds a user id and a first-time flag that Gson maps to the JSON keys "id" and "primera_vez".
 * The bean converts itself to and from a JSON string, using a new Gson instance on each call.
 * isPrimeraVez reads the flag as a boolean, while getPrimeraVez returns the raw string.
 */
package es.brararex.travelclub.beans.fb;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class FacebookBrararexBean {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("primera_vez")
    @Expose
    public String primeraVez;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrimeraVez() {
        return primeraVez;
    }
    /**
     * Compares case-sensitively and tolerates null, so only exactly "S" gives true. "s", "N" or a
     * null field all give false.
     */
    public boolean isPrimeraVez() {return "S".equals(primeraVez);}

    public void setPrimeraVez(String primeraVez) {
        this.primeraVez = primeraVez;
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
     * A null input returns a new bean with both fields null instead of returning null. Any
     * non-null string is handed to Gson as it is.
     */
    public static FacebookBrararexBean deserialize(String val){
        if (val != null) {
            Gson gson = new Gson();
            return gson.fromJson(val, FacebookBrararexBean.class);
        }
        return new FacebookBrararexBean();
    }

}

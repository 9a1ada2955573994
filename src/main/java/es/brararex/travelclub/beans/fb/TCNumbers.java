/*
 * Holds a list of strings under the JSON key "tc_numbers" and round-trips it through Gson,
 * creating a new Gson instance per call.
 */
package es.brararex.travelclub.beans.fb;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class TCNumbers {
    @SerializedName("tc_numbers")
    @Expose
    public ArrayList<String> tcNumbers = null;

    public ArrayList<String> getTcNumbers() {
        return tcNumbers;
    }

    public void setTcNumbers(ArrayList<String> tcNumbers) {
        this.tcNumbers = tcNumbers;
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
     * A null input returns an empty holder whose list is null.
     */
    public static TCNumbers deserialize(String val){
        if (val != null){
            Gson gson = new Gson();
            return gson.fromJson(val,TCNumbers.class);
        }
        return new TCNumbers();
    }

}

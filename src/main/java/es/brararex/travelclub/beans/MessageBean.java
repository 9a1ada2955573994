package es.brararex.travelclub.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Message a web page sends through the JavaScript bridge ("app".sendData): where to go.
 * Without "public" the destination counts as public, as for intents.
 */
public class MessageBean {

    @SerializedName("type")
    private int type;
    @SerializedName("destination")
    private String destination;
    @SerializedName("public")
    private boolean isPublic = true;

    public static MessageBean deserialize(String json) {
        return json != null ? new Gson().fromJson(json, MessageBean.class) : new MessageBean();
    }

    public int getType() {
        return type;
    }

    public String getDestination() {
        return destination;
    }

    public boolean isPublic() {
        return isPublic;
    }
}

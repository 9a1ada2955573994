/*
 * Holds a user ID and a list of integer widget settings, which Gson writes as user_id and
 * widget_config. @Expose marks both fields for Gson setups that include only exposed fields.
 */
package es.brararex.api.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewConfigItem {

    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("widget_config")
    public ArrayList<Integer> widgetConfig;


    /**
     * Keeps the caller's list reference, so the caller's later changes to that list show up here.
     */
    public NewConfigItem(String userId, ArrayList<Integer> widgetConfig) {
        this.userId = userId;
        this.widgetConfig = widgetConfig;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<Integer> getWidgetConfig() {
        return widgetConfig;
    }

    public void setWidgetConfig(ArrayList<Integer> widgetConfig) {
        this.widgetConfig = widgetConfig;
    }
}

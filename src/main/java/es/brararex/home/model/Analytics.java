/*
 * Holds four optional promotion strings that Gson reads from an "analytics" object, and any key
 * the JSON lacks stays null. The class has getters and setters, so an instance can be parsed and
 * then filled in or changed in code.
 */
package es.brararex.home.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Promotion fields pushed to the tag manager for an impression or a click.
 */
public class Analytics {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("creative")
    @Expose
    private String creative;

    @SerializedName("position")
    @Expose
    private String position;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreative() {
        return creative;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Setters change the instance in place, so every model that holds this same object sees the
     * new value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreative(String creative) {
        this.creative = creative;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}

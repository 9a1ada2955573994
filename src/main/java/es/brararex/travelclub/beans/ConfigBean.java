/*
 * Carries three path settings read from JSON keys in snake_case, mapped onto camel-case fields by
 * SerializedName. It only stores and returns them, with a reflective toString for logging.
 */
package es.brararex.travelclub.beans;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class ConfigBean {

    @SerializedName("path_img")
    public String pathImg;

    @SerializedName("path_img_marker")
    public String pathImgMarker;

    @SerializedName("path_detalle_patro")
    public String pathDetallePatro;

    public String getPathImg() {
        return this.pathImg;
    }

    public void setPathImg(String aPathImg) {
        this.pathImg = aPathImg;
    }

    public String getPathImgMarker() {
        return this.pathImgMarker;
    }

    public void setPathImgMarker(String aPathImgMarker) {
        this.pathImgMarker = aPathImgMarker;
    }

    public String getPathDetallePatro() {
        return this.pathDetallePatro;
    }

    public void setPathDetallePatro(String aPathDetallePatro) {
        this.pathDetallePatro = aPathDetallePatro;
    }

    @Override
    public String toString() {
        // Reflection lists every field, so the three paths appear without hand-written formatting.
        return ToStringBuilder.reflectionToString(this);
    }

}

package es.brararex.base.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a backend error response (any non-2xx status): {"code": int, "message": "..."}.
 */
public class ErrorBean {

    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("message")
    @Expose
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String serialize() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}

package es.brararex.base.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * What the feedback dialog collects: the user's e-mail and comment.
 */
public class FeedbackBean {

    @SerializedName("email")
    private String email;
    @SerializedName("comment")
    private String comment;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String serialize() {
        return new Gson().toJson(this);
    }
}

/*
 * Maps the blog module: a heading, a link with its label, and the list of posts. Any key missing
 * from the JSON leaves its field null, posts included, so the list needs a null check before
 * iterating.
 */
package es.brararex.home.model.blog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BlogData {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("textLink")
    @Expose
    private String textLink;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("posts")
    @Expose
    private ArrayList<Post> posts;

    public String getTitle() {
        return title;
    }

    public String getTextLink() {
        return textLink;
    }

    public String getLink() {
        return link;
    }

    public ArrayList<Post> getPosts() {
        return posts;
    }
}

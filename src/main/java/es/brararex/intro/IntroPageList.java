package es.brararex.intro;

import androidx.annotation.ColorRes;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The pages of an intro plus the page indicator colours (colour resource ids). It travels
 * between activities as a JSON string.
 */
public class IntroPageList {

    private ArrayList<IntroPage> pages;
    private int colorIndicatorSelected;
    private int colorIndicatorUnselected;

    public IntroPageList(ArrayList<IntroPage> pages, @ColorRes int colorIndicatorSelected, @ColorRes int colorIndicatorUnselected) {
        this.pages = pages;
        this.colorIndicatorSelected = colorIndicatorSelected;
        this.colorIndicatorUnselected = colorIndicatorUnselected;
    }

    public ArrayList<IntroPage> getPages() {
        return pages;
    }

    @ColorRes
    public int getColorIndicatorSelected() {
        return colorIndicatorSelected;
    }

    @ColorRes
    public int getColorIndicatorUnselected() {
        return colorIndicatorUnselected;
    }

    public String serialize() {
        return new Gson().toJson(this);
    }

    /**
     * Null input gives null.
     */
    public static IntroPageList deserialize(String json) {
        return new Gson().fromJson(json, IntroPageList.class);
    }
}

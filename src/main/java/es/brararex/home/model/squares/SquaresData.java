/*
 * Gson payload holding two Square values read from the JSON keys square_left and square_right,
 * with plain getters and setters; either one is null when its key is absent.
 */
package es.brararex.home.model.squares;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SquaresData {

    @SerializedName("square_left")
    @Expose
    private Square squareLeft;
    @SerializedName("square_right")
    @Expose
    private Square squareRight;

    public Square getSquareLeft() {
        return squareLeft;
    }

    public void setSquareLeft(Square squareLeft) {
        this.squareLeft = squareLeft;
    }

    public Square getSquareRight() {
        return squareRight;
    }

    public void setSquareRight(Square squareRight) {
        this.squareRight = squareRight;
    }

}

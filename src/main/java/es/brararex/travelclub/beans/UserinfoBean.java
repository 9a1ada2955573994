/*
 * Represents the signed-in user's profile from JSON, on top of a base item that supplies the name
 * field. Besides plain accessors it builds greeting texts from the name and formats the points
 * string as a Spanish-locale number. Gson maps snake-case keys to fields; fields without
 * SerializedName, such as segmento, use their own names as keys.
 */
package es.brararex.travelclub.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import es.brararex.base.beans.ItemBean;

import java.text.NumberFormat;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;

public class UserinfoBean extends ItemBean {

    private static final String LOGTAG = "UserinfoBean";
    @SerializedName("surname1")
    private String surname1;
    @SerializedName("surname2")
    private String surname2;
    @SerializedName("device_id")
    private String deviceID;
    @SerializedName("num_points")
    private String numPoints;
    @SerializedName(value = "beta")
    private boolean beta;
    @SerializedName(value = "email")
    private String email;

    @SerializedName(value = "comprometido")
    private String comprometido;

    @SerializedName(value = "tarjeta_virtual")
    private int tarjetaVirtual;

    @SerializedName(value = "titular_cuenta")
    private String titularCuenta;

    @SerializedName(value = "tc_number")
    private String tcNumber;

    /**
     * No SerializedName, so the JSON key is "segmento"; the accessors expose it as the premium
     * segment flag.
     */
    private boolean segmento;

    public String getDeviceID() {
        return deviceID;
    }


    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getNameFormatted() {
        // Prefixes an inverted exclamation mark: name "ANA MARIA" gives "¡Hola Ana maria!".
        return "\u00a1Hola " + getNameCapitalized() + "!";
    }

    public String getQuickName() {
        // capitalizeFully lowercases then capitalizes each word, so "ANA MARIA" becomes "Hola Ana
        // Maria", unlike getNameFormatted.
        return "Hola " + WordUtils.capitalizeFully(name);
    }

    public String getQuestionName() {
        // Upper-cases the whole name inside Spanish question marks; a null name throws
        // NullPointerException.
        return "\u00bfNO ERES " + name.toUpperCase() + "?";
    }

    public String getNameCapitalized() {
        // Only the first character of the whole string is raised after lowercasing, so later words
        // stay lower case.
        return StringUtils.capitalize(name.toLowerCase());
    }

    public String getFirstLetterName() {
        // Needs a non-empty name; an empty one makes charAt(0) throw.
        return String.valueOf(getNameCapitalized().charAt(0));
    }

    public String getCompleteNameCapitalized() {
        // Each part is lowercased then capitalized and joined with single spaces; a null surname
        // throws NullPointerException.
        return StringUtils.capitalize(name.toLowerCase()) + " " +
                StringUtils.capitalize(surname1.toLowerCase()) + " " +
                StringUtils.capitalize(surname2.toLowerCase());
    }

    public String getSurname1() {
        return surname1;
    }

    public void setSurname1(String surname1) {
        this.surname1 = surname1;
    }

    public String getSurname2() {
        return surname2;
    }

    public void setSurname2(String surname2) {
        this.surname2 = surname2;
    }

    public String getNumPoints() {
        return numPoints;
    }

    public void setNumPoints(String numPoints) {
        this.numPoints = numPoints;
    }

    public String getNumPointsFormatted() {
        String stringFormatted;
        // Null or empty points fall back to "0 puntos"; text that is not a number makes parseFloat
        // throw.
        if (numPoints != null && !numPoints.isEmpty()) {
            // Example: "2500000.5" formats as "2.500.000,5 puntos" with Spanish grouping and
            // decimal marks.
            stringFormatted = formatAmountWithDecimals(Float.parseFloat(numPoints), 0) + " puntos";
        } else {
            stringFormatted = "0 puntos";
        }
        return stringFormatted;
    }

    public String getNumPointsFormattedWidget() {
        String stringFormatted;
        if (numPoints != null && !numPoints.isEmpty()) {
            // Same number as getNumPointsFormatted without the word suffix, for compact display.
            stringFormatted = formatAmountWithDecimals(Float.parseFloat(numPoints), 0);
        } else {
            stringFormatted = "0";
        }
        return stringFormatted;
    }

    private String formatAmountWithDecimals(float amount, int numDecimals) {
        // Locale "ES" gives dot grouping and comma decimals; the minimum of 0 keeps whole numbers
        // free of a trailing decimal part.
        NumberFormat numberFormat = NumberFormat.getInstance(new Locale("ES"));
        // Only the minimum is set, so the formatter's default maximum still caps fraction digits.
        numberFormat.setMinimumFractionDigits(numDecimals);
        return numberFormat.format(amount);
    }

    public boolean isBeta() {
        return beta;
    }

    public void setBeta(boolean beta) {
        this.beta = beta;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getComprometido() {
        return comprometido;
    }

    public void setComprometido(String comprometido) {
        this.comprometido = comprometido;
    }

    public int getTarjetaVirtual() {
        return tarjetaVirtual;
    }

    public void setTarjetaVirtual(int tarjetaVirtual) {
        this.tarjetaVirtual = tarjetaVirtual;
    }

    public String getTitularCuenta() {
        return titularCuenta;
    }

    public void setTitularCuenta(String titularCuenta) {
        this.titularCuenta = titularCuenta;
    }

    public String getTcNumber() {
        return tcNumber;
    }

    public void setTcNumber(String tcNumber) {
        this.tcNumber = tcNumber;
    }

    public boolean isSegmentoPremium() {
        return segmento;
    }

    public void setSegmentoPremium(boolean segmento) {
        this.segmento = segmento;
    }

    @Override
    public String serialize() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static UserinfoBean deserialize(String json) {

        // A null string returns an instance with every field at its Java default.
        if (json != null) {
            Gson gson = new Gson();
            return gson.fromJson(json, UserinfoBean.class);
        } else {
            return new UserinfoBean();
        }
    }
}

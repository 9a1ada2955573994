package es.brararex.shopwidget.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.teldanor.travel.Error;

import java.util.ArrayList;

public class WidgetConfig {
    @Expose
    @SerializedName(value = "error")
    public Error error;

    @Expose
    @SerializedName(value = "tcnumber")
    public String userId;

    /**
     * Stays null unless set or present in the JSON. Both getShopsObject* methods iterate it
     * without a null check.
     */
    @Expose
    @SerializedName(value = "shops")
    public ArrayList<Shop> shops = null;

    /**
     * May be null. Both getShopsObject* methods then treat no shop as enabled.
     */
    @Expose
    @SerializedName(value = "widget_config")
    public ArrayList<Integer> idShopsEnabled = null;

    @Expose
    @SerializedName(value = "disabled_shops")
    public ArrayList<Integer> idShopsErased = null;

    public WidgetConfig() {

    }

    /**
     * idShopsErased is not set here and stays null.
     */
    public WidgetConfig(Error error, String userId, ArrayList<Shop> shops, ArrayList<Integer> idShopsEnabled) {
        this.error = error;
        this.userId = userId;
        this.shops = shops;
        this.idShopsEnabled = idShopsEnabled;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public ArrayList<Integer> getIdShopsErased() {
        return idShopsErased;
    }

    public void setIdShopsErased(ArrayList<Integer> idShopsErased) {
        this.idShopsErased = idShopsErased;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ArrayList<Shop> getShops() {
        return shops;
    }

    public void setShops(ArrayList<Shop> shops) {
        this.shops = shops;
    }

    public ArrayList<Integer> getIdShopsEnabled() {
        return idShopsEnabled;
    }

    /**
     * Recibimos el ArrayList completo del servicio (shops), revisamos los
     * contenidos de su información completa y generamos una lista con
     * todos los objetos tipo Shops que hayan fuera del cdTienda
     * de idShopsEnabled.
     * */
    public ArrayList<Shop> getShopsObjectDisabled() {
        // Result keeps the order of shops. With shop ids [1, 2, 3] and enabled [3, 1] it holds
        // only shop 2. A null idShopsEnabled returns every shop.
        ArrayList<Shop> shopsDisabled = new ArrayList<>();
        boolean isEnabled;

        for (Shop shop : shops) {                               // Recorremos todos los objetos completos (y únicos) de los Shops que nos ha mandado el Servicio.
            isEnabled = false;

            if (this.idShopsEnabled != null) {
                for (Integer idShopEnabled : getIdShopsEnabled()) {         // Recorremos esta lista de cdTienda(id), que son los Shops que quiere ver el usuario.
                    // Integer against int unboxes, so values are compared, and a null element
                    // throws NullPointerException.
                    if (idShopEnabled == shop.getShopId()) {
                        isEnabled = true;
                    }
                }
            }

            if (!isEnabled) {                                   // Sabiendo que este Shop no es aceptado por el usuario, lo almacenamos en shopsDisabled ...
                shopsDisabled.add(shop);
            }
        }
        return shopsDisabled;                                   // ... y devolvemos shopsDisabled.
    }

    /**
     * Recibimos el ArrayList con todos los idShops aceptados por el usuario,
     * recorremos la lista completa de shops, generada anteriormente por el servicio,
     * y en cada iteración de "idShopsEnabled" ...
     * ... por cada cdTienda (ya que trabajamos con los cdTienda) que cuadre con la
     * iteración de "shops", obtenemos el idShop completo, con todo su Objeto.
     * */
    public ArrayList<Shop> getShopsObjectEnabled() {
        // Result follows the order of idShopsEnabled, not of shops. With shop ids [1, 2, 3] and
        // enabled [3, 1] it is [shop 3, shop 1]. An id listed twice adds its shop twice, and ids
        // with no matching shop are skipped.
        ArrayList<Shop> shopsEnabled = new ArrayList<>();

        if (this.idShopsEnabled != null) {                      // idShopsEnabled puede ser null
            for (int i = 0; i <= getIdShopsEnabled().size() - 1; i++) {     // Recorremos todos los idShops aceptados por el usuario.
                for (Shop shop : shops) {                       // Recorremos todos los objetos completos (y únicos) de los Shops que nos ha mandado el Servicio.
                    if (getIdShopsEnabled().get(i) == shop.getShopId()) {   // Si el cdTienda actual de la lista de cdTienda == cdTienda actual del Shop actual (con todos sus datos), entonces ...
                        Log.d("WidgetConfig", "i -> " + i + "\n" +
                                "getIdShopsEnabled.get(i) -> " + getIdShopsEnabled().get(i) + "\n" +
                                "shop.getShopId() -> " + shop.getShopId());
                        shopsEnabled.add(shop);                 // ... guardamos en shopsEnabled este objeto completo (y único) de este Shop, si está en la lista de idShopsEnabled.
                    }
                }
            }
        }
        return shopsEnabled;                                    // y devolvemos shopsEnabled.
    }

    public void setIdShopsEnabled(ArrayList<Integer> idShopsEnabled) {
        this.idShopsEnabled = idShopsEnabled;
    }

    public String serialize() {
        return new Gson().toJson(this);
    }

    /**
     * A null string gives an empty config with every list null, never null.
     */
    public static WidgetConfig deserialize(String string) {
        if (string != null) {
            return new Gson().fromJson(string, WidgetConfig.class);
        }

        return new WidgetConfig();
    }
}

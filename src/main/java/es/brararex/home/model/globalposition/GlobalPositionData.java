/*
 * Holds two lists, offers and transactions. Either one is null, not empty, when its key is missing
 * from the JSON.
 */
package es.brararex.home.model.globalposition;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GlobalPositionData {

    @SerializedName("offers")
    @Expose
    private List<Offer> offers;

    @SerializedName("transactions")
    @Expose
    private List<Transaction> transactions;

    public List<Offer> getOffers() {
        return offers;
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }
}

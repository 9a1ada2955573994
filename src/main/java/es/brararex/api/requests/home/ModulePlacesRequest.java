/*
 * Loads the places module chosen by moduleid as a PlacesDetail, sending along coordinates taken
 * from the partner of the offer list kept in AppPreferences. placesModuleById gets the id, a fixed
 * "1", the tc number, the latitude and the longitude. That call goes to BaseRequest with the force
 * flag, the LoadDataTest places result, the log tag and the callback. Constructing the object
 * starts the request.
 */
package es.brararex.api.requests.home;

import es.brararex.api.requests.BaseRequest;
import es.brararex.home.model.globalposition.Partner;
import es.brararex.home.model.offers.OffersBean;
import es.brararex.home.model.places.PlacesDetail;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.test.LoadDataTest;

public class ModulePlacesRequest  extends BaseRequest<PlacesDetail> {


    public static final String LOGTAG = ModulePlacesRequest.class.getSimpleName();

    public ModulePlacesRequest(boolean forceUpdate, int moduleid,
                                     OnRequestFinished<PlacesDetail> callbackFinished) {
        loadDataFromNetwork(forceUpdate, moduleid, callbackFinished);
    }

    public ModulePlacesRequest(int moduleid, OnRequestFinished<PlacesDetail> callbackFinished) {
        loadDataFromNetwork(false, moduleid, callbackFinished);
    }

    public void loadDataFromNetwork(boolean forceUpdate, int moduleid, OnRequestFinished<PlacesDetail> callbackFinished) {
        String longitud, latitud;
        OffersBean offerList = AppPreferences.getInstance().getOfferList();
        Partner partner;

        // Partner position, empty when no offers are stored
        if(offerList != null && (partner = offerList.getPartner()) != null) {
            latitud = partner.getLatitude();
            // The longitude value comes from getLength on the partner.
            longitud = partner.getLength();
        }else{
            latitud = "";
            longitud = "";
        }
        // Latitude comes before longitude after the tc number. With no stored offers, for example,
        // the call is sent with "" for both.
        super.loadDataFromNetwork(
                getHomeService().placesModuleById(
                        moduleid,
                        "1",
                        AppPreferences.getInstance().getTcNumber(), latitud, longitud),
                forceUpdate, LoadDataTest.getPlacesModule(),
                LOGTAG,
                callbackFinished);
    }

}

// Stand-in for the Oblazo push SDK: com.oblazo.android.api.Client (reached by name from the HMS part).
package com.oblazo.android.api;

import com.oblazo.android.OblazoStore;
import com.oblazo.android.api.requests.EventRequest;

/** The SDK's API client: with no network here, events are kept in the device's event log. */
public final class Client {
    private Client() {
    }

    public static void postEventLocation(EventRequest request) {
        OblazoStore.append(request.getContext(), "events", request.toJSON());
    }
}

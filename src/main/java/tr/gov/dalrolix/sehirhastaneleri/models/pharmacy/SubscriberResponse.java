package tr.gov.dalrolix.sehirhastaneleri.models.pharmacy;

import org.json.JSONObject;

import tr.gov.dalrolix.sehirhastaneleri.models.location.Subscriber;

/**
 * The subscriber stays null unless the status is 0 and a "subscriber" object is present.
 */
public class SubscriberResponse extends ApiResponse {
    private Subscriber subscriber;

    public SubscriberResponse(JSONObject jsonResponse) {
        super(jsonResponse);

        if (getStatus() == 0 && jsonResponse.has("subscriber")) {
            subscriber = new Subscriber(jsonResponse.optJSONObject("subscriber"));
        }
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }
}

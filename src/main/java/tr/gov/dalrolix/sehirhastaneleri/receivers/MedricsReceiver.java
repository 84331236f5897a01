/*
 * On any broadcast, it hands an empty Intent to MedricsService.enqueue; the received intent's
 * action and extras are not passed along.
 */
package tr.gov.dalrolix.sehirhastaneleri.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tr.gov.dalrolix.sehirhastaneleri.services.MedricsService;

public class MedricsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MedricsService.enqueue(context, new Intent());
    }

}

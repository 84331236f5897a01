package es.zaltaren.sdk.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ZaltarenLocationService$2 extends BroadcastReceiver {
    final ZaltarenLocationService service;

    ZaltarenLocationService$2(ZaltarenLocationService service) {
        super();
        this.service =  service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "command" extra gives 0, which matches no case.
        int command = intent.getIntExtra("command", 0);
        // Only 1 and 3 are matched, and neither takes any action. Every other value is ignored.
        switch (command){
            case 1:{
                // command received, no further action
                break;
            }
            case 3:{
                // command received, no further action
                break;
            }
        }
    }
}

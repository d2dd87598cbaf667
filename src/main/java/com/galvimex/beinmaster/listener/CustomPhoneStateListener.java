/*
 * Logs the phone's coarse signal level each time the telephony service reports new signal
 * strengths.
 */
package com.galvimex.beinmaster.listener;

import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.util.Log;

public class CustomPhoneStateListener extends PhoneStateListener {

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // SignalStrength.getLevel() exists only from API 23, so older devices log nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String signal = "";
            // getLevel() yields 0 to 4, and a value outside 0 to 5 keeps the empty label; a level
            // of 3 logs "3 of 4(good)".
            switch (signalStrength.getLevel()) {
                case 0:
                    signal = "unknow";
                    break;
                case 1:
                    signal = "poor";
                    break;
                case 2:
                    signal = "moderate";
                    break;
                case 3:
                    signal = "good";
                    break;
                case 4:
                    signal = "great";
                    break;
                case 5:
                    signal = "num_bins";
                    break;
            }
            Log.d("PhoneSignalLevel", signalStrength.getLevel() + " of 4(" + signal + ")");
        }
    }
}

/*
 * Relays every broadcast it receives, such as the explicit intent LiveKeyFontService prepares, by
 * sending a new broadcast with updateFontAction for the receiver the font screen registers.
 */
package com.evrivan.evrivan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LiveChangeFontReciever extends BroadcastReceiver {
    public static String fontChangeAction=StickerStorage.packageNameExtra;
    /**
     * A public no-argument constructor lets the system create the receiver itself.
     */
    public LiveChangeFontReciever() {}
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("SetNewFontReciever", " onReceive");
        context.sendBroadcast(new Intent(LiveChangeFontActivity.updateFontAction));
    }

}

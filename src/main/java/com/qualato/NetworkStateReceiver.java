/*
 * Reacts to broadcasts that carry extras by checking the active network. When it is connected,
 * SessionSettings has a non-empty app name and SessionManage holds no token, it sends a local
 * token_send broadcast with success_dialog and progressNeed both false. With no active connection
 * and EXTRA_NO_CONNECTIVITY true, it only logs. Exceptions are printed and sent to Crashlytics.
 */
package com.qualato;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvalia.HelperLib.SessionManage;
import com.norvalia.model.SessionSettings;
import com.crashlytics.android.Crashlytics;

public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * A new SessionManage is built from the context on every connected broadcast and is not reused
     * between calls.
     */
    SessionManage session;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Intent tokenSend;
        // Broadcasts without extras are ignored entirely, so nothing runs unless the intent
        // carries extras.
        if (intent.getExtras() != null) {
            try {
                final NetworkInfo ni = ((ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

                // A network that exists but is not in the CONNECTED state falls through to the
                // no-connectivity check below.
                if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {

                    session = new SessionManage(context);
                    if (!SessionSettings.getAppName().isEmpty()) {
                        if (!session.hasToken()) {
                            //send Intent Broadcast to generate a token
                            tokenSend = new Intent("token_send");
                            tokenSend.putExtra("success_dialog", false);
                            tokenSend.putExtra("progressNeed", false);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(tokenSend);
                        }
                    }


                } else if (intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                    //There's no network connectivity.
                    Log.d("NetworkStateReceiver", "There's no network connectivity");
                }

            } catch (NullPointerException e) {
                // Failures, including a null system service, are printed and passed to
                // Crashlytics.logException. Nothing is rethrown.
                e.printStackTrace();
                Crashlytics.logException(e);

            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }

        }

    }

}

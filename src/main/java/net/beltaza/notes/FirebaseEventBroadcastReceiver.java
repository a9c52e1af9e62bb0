/*
 * Listens for broadcasts with the action custom_firebase_event and forwards each one as an
 * analytics event, chosen by the eventType extra. A firebase type logs a Firebase Analytics event,
 * and a crashlytics type logs a Fabric Answers custom event; both carry eventName and the optional
 * fullText. Any other or missing type is dropped, except that a blank or missing type becomes
 * firebase when the intent has an imageName extra.
 */
package net.beltaza.notes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

public class FirebaseEventBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null &&
                action.equals("custom_firebase_event")) {
            String eventName = intent.getStringExtra("eventName");
            String eventType = intent.getStringExtra("eventType");
            String fullText = intent.getStringExtra("fullText");

            // An empty type without imageName reaches the default branch and is ignored; only a
            // null type returns early.
            if ( (eventType == null || eventType.isEmpty()) && intent.hasExtra("imageName") ){
                eventType = "firebase" ;
            }
            if (eventType == null) {
                return;
            }
            switch (eventType){
                case "firebase":
                    logFirebaseEvent( context , eventName, fullText);
                    break;
                case "crashlytics":
                    sendFabricImpression( context , eventName, fullText);
                    break;
                default:
                    break;
            }

        }
    }


    private void logFirebaseEvent( Context context, String eventName, String fullText ){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Without an event name nothing is logged.
        if (mFirebaseAnalytics != null && eventName != null) {
            Log.d("FirebaseEventB", "logging firebase event.. eventName = "+eventName+",    fullText = "+fullText);
            Bundle bundle = new Bundle();
            // image_name is always this fixed value; the imageName extra itself only serves to
            // pick the type above.
            bundle.putString("image_name", "1.2.244");
            if(fullText != null)
                bundle.putString("full_text", fullText);
            mFirebaseAnalytics.logEvent(eventName, bundle);
        }

    }
    private void sendFabricImpression( Context context, String eventName , String fullText){
        // Fabric is initialised with Answers on every call, before the event is sent.
        Fabric.with(context, new Answers());
        CustomEvent impressionEvent =
                new CustomEvent("1.2.244_" + eventName);
        impressionEvent.putCustomAttribute("fullText", fullText);
        Log.d("FirebaseEventB", "Sending ad impression to fabric. eventName = "+eventName+",     fullText = "+fullText);
        Answers.getInstance().logCustom(impressionEvent);
    }
}

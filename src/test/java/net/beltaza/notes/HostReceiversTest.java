package net.beltaza.notes;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The host app's receivers, reached through their manifest declarations. */
@RunWith(RobolectricTestRunner.class)
public class HostReceiversTest {

    private static void send(Application app, Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CustomEvent lastAnswer() {
        List<CustomEvent> events = Answers.getInstance().getLoggedEvents();
        return events.get(events.size() - 1);
    }

    @Test
    public void adImpressionBroadcastIsRecordedAsItsEvent() {
        Application app = RuntimeEnvironment.getApplication();
        send(app, new Intent("com.cdo.ad.impression")
                .putExtra("fill", false).putExtra("provider", "dfp").putExtra("reborn", true));

        CustomEvent event = lastAnswer();
        assertEquals("1.2.173_impression_ad", event.getName());
        assertEquals("false", event.getAttributes().get("status"));
        assertEquals("dfp", event.getAttributes().get("provider"));
        assertEquals("true", event.getAttributes().get("reborn"));
    }

    @Test
    public void customFirebaseEventGoesToFirebaseOrAnswersByType() {
        Application app = RuntimeEnvironment.getApplication();
        // no type, but an image name: Firebase
        send(app, new Intent("custom_firebase_event")
                .putExtra("eventName", "note_saved").putExtra("fullText", "t1").putExtra("imageName", "x"));
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(app);
        List<String> names = firebase.getLoggedNames();
        Bundle params = firebase.getLoggedParams().get(names.size() - 1);
        assertEquals("note_saved", names.get(names.size() - 1));
        assertEquals("1.2.244", params.getString("image_name"));
        assertEquals("t1", params.getString("full_text"));

        send(app, new Intent("custom_firebase_event")
                .putExtra("eventName", "shared").putExtra("eventType", "crashlytics").putExtra("fullText", "t2"));
        assertEquals("1.2.244_shared", lastAnswer().getName());
        assertEquals("t2", lastAnswer().getAttributes().get("fullText"));
    }
}

/*
 * Turns broadcast intents into Answers custom events. On each call onReceive sets up Fabric with
 * Answers, matches the intent action against a fixed chain of action strings, copies the extras
 * that branch expects into string attributes, logs the event and writes a debug line to Logcat.
 * Each event name is the prefix "1.2.173" followed by a suffix tied to the action. An unmatched
 * action is only written to Logcat. Each branch reads its own extra keys, so a sender must use
 * exactly the key names of its branch.
 */
package net.beltaza.notes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

public class BroadcastFromCDO extends BroadcastReceiver {

    /**
     * Tag for every Log.d call here, including the fallback line written for unknown actions.
     */
    private String logTag = "BROADCASTS FROM CDO";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // Runs before the action is checked, so Fabric is set up even when no branch matches.
        Fabric.with(context, new Answers());

        // Actions are compared with equals in order; the first match handles the intent and the
        // chain ends there.
        if (action.equals("com.cdo.ad.impression")) {
            // A missing fill extra counts as filled here and in fill_prio_success, while the
            // impression_error branch defaults it to false.
            boolean fill = intent.getBooleanExtra("fill", true);
            String provider = intent.getStringExtra("provider");
            boolean reborn = intent.getBooleanExtra("reborn", false);

            CustomEvent event = new CustomEvent("1.2.173" + "_impression_ad");
            // Attributes are strings, so booleans are joined to empty text: a fill of true is sent
            // as "true" and reborn false as "false".
            event.putCustomAttribute("status", "" + fill);
            event.putCustomAttribute("provider", provider);
            event.putCustomAttribute("reborn", "" + reborn);
            Log.d(logTag, "Sending ad impression to fabric. Provider=" + provider +
                    ", fill=" + fill + ", reborn=" + reborn);
            Answers.getInstance().logCustom(event);
        } else if (action.equals("com.cdo.ad.fill_prio_success")) {
            boolean fill = intent.getBooleanExtra("fill", true);
            String provider = intent.getStringExtra("provider");
            // The priority is sent with a "prio" prefix, so 3 goes out as "prio3" and a missing
            // extra as "prio0".
            int prio = intent.getIntExtra("prio", 0);

            CustomEvent event = new CustomEvent("1.2.173" + "_fill_prio_success");
            event.putCustomAttribute("prio", "prio" + prio);
            event.putCustomAttribute("status", "" + fill);
            event.putCustomAttribute("provider", provider);
            Log.d(logTag, "Sending ad stat to fabric. Provider=" + provider +
                    ", fill=" + fill);
            Answers.getInstance().logCustom(event);
        } else if (action.equals("com.cdo.network.recovered")) {
            // The action and the event suffix differ here: com.cdo.network.recovered is sent as
            // the _network_connected event.
            CustomEvent event = new CustomEvent("1.2.173" + "_network_connected");
            Log.d(logTag, "Sending network recovered to fabric");
            Answers.getInstance().logCustom(event);
        } else if (action.equals("com.cdo.network.started")) {
            CustomEvent event = new CustomEvent("1.2.173" + "_network_started");
            Log.d(logTag, "Sending network started to fabric");
            Answers.getInstance().logCustom(event);
        } else if (action.equals("com.cdo.ad_too_old.stats")) {
            CustomEvent event = new CustomEvent("1.2.173" + "_ad_too_old_reloading");
            Log.d(logTag, "Sending ad too old to fabric");
            Answers.getInstance().logCustom(event);
        } else if (action.equals("com.cdo.service.stopped")) {
            // The suffix _service_stopped_2times_failed is sent for the plain
            // com.cdo.service.stopped action, so in reports look this up by suffix, not by action
            // name.
            CustomEvent event = new CustomEvent("1.2.173" + "_service_stopped_2times_failed");
            Log.d(logTag, "Service stopped");
            Answers.getInstance().logCustom(event);
        } else if (action.equals("com.cdo.service.started")) {
            CustomEvent event = new CustomEvent("1.2.173" + "_service_started");
            Log.d(logTag, "Service started");
            Answers.getInstance().logCustom(event);
        } else if (action.equals("com.cdo.ad.empty")) {
            CustomEvent event = new CustomEvent("1.2.173" + "_ad_list_is_empty");
            Log.d(logTag, "Ad empty!");
            Answers.getInstance().logCustom(event);
        } else if (action.equals("com.cdo.timer.start")) {
            CustomEvent event = new CustomEvent("1.2.173" + "_timer_started");
            Log.d(logTag, "Timer start");
            Answers.getInstance().logCustom(event);
        } else if (action.equals("com.cdo.ad.load")) {
            CustomEvent event = new CustomEvent("1.2.173" + "_ad_load_started");
            Log.d(logTag, "Ad Loading");
            Answers.getInstance().logCustom(event);
        } else if (action.equals("com.cdo.service.killed")) {
            CustomEvent event = new CustomEvent("1.2.173" + "_service_killed");
            Log.d(logTag, "Service killed");
            Answers.getInstance().logCustom(event);
        } else if (action.equals("com.cdo.ad.prio_mgr")) {
            // A missing priority extra is sent as "prio-1", unlike fill_prio_success where it
            // becomes "prio0". This branch also writes its Logcat line after sending and prints
            // the event's toString.
            CustomEvent event = new CustomEvent("1.2.173" +
                    "_prio_mgr_found_better_ad");
            event.putCustomAttribute("class", intent.getStringExtra("classTag"));
            event.putCustomAttribute("priority", "prio" + intent.getIntExtra("priority", -1));
            event.putCustomAttribute("message", intent.getStringExtra("message"));
            Answers.getInstance().logCustom(event);
            Log.d(logTag, "Prio used event sent=" + event.toString());
        } else if (action.equals("com.cdo.ad.impression_error")) {
            boolean fill = intent.getBooleanExtra("fill", false);
            String message = intent.getStringExtra("message");
            intent.putExtra("fill", false);
            intent.putExtra("message", message);

            // The message is placed inside the event name, in quotes, so each distinct message
            // makes its own event name: "timeout" gives 1.2.173_ad_impression_error='timeout', and
            // a null message gives ='null' by string concatenation.
            CustomEvent event = new CustomEvent("1.2.173" + "_ad_impression_error='" +
                    message + "'");
            event.putCustomAttribute("status", "" + fill);
            Log.d(logTag, "Sending ad error to fabric. Error=" + message);
            Answers.getInstance().logCustom(event);
        } else if (action.equals("com.cdo.page.impression")) {
            CustomEvent event = new CustomEvent("1.2.173" + "_page_impression");
            Answers.getInstance().logCustom(event);
            Log.d(logTag, "Sending page impression to fabric");
        } else if (action.equals("com.cdo.rapporting.waterfall_entries")) {
            // Provider and status arrive joined in one extra and are passed on unchanged as a
            // single attribute.
            String providerAndStatus = intent.getStringExtra("providerAndStatus");

            CustomEvent event = new CustomEvent("1.2.173" + "_waterfall_entries");
            event.putCustomAttribute("provider_and_status", providerAndStatus);
            Answers.getInstance().logCustom(event);
            Log.d(logTag, "Sending waterfall to fabric. providerAndStatus=" +
                    providerAndStatus);
        } else if (action.equals("com.cdo.ad.impression_time")) {
            // Read with getStringExtra, so the sender must put the time as a String for it to
            // reach the attribute.
            String time = intent.getStringExtra("time");

            CustomEvent event = new CustomEvent("1.2.173" + "_impression_ad_time");
            event.putCustomAttribute("time", time);
            Answers.getInstance().logCustom(event);
            Log.d(logTag, "Sending ad time to fabric. Time=" + time);
        } else if (action.equals("com.cdo.rapporting.waterfall_chain")) {
            // waterfall_chain and waterfall_status_loaders read the same classTag and methodTag
            // extras and differ only in event suffix and log text.
            String classTag = intent.getStringExtra("classTag");
            String methodTag = intent.getStringExtra("methodTag");

            CustomEvent event = new CustomEvent("1.2.173" + "_waterfall_chain");
            event.putCustomAttribute("classTag", classTag);
            event.putCustomAttribute("methodTag", methodTag);
            Answers.getInstance().logCustom(event);
            Log.d(logTag, "Sending waterfall chain to fabric. classTag=" +
                    classTag + ", methodTag=" + methodTag);
        } else if (action.equals("com.cdo.rapporting.waterfall_status_loaders")) {
            String classTag = intent.getStringExtra("classTag");
            String methodTag = intent.getStringExtra("methodTag");

            CustomEvent event = new CustomEvent("1.2.173" + "_waterfall_status_loaders");
            event.putCustomAttribute("classTag", classTag);
            event.putCustomAttribute("methodTag", methodTag);
            Answers.getInstance().logCustom(event);
            Log.d(logTag, "Sending waterfall loader status. ClassTag=" +
                    classTag + ", MethodTag=" + methodTag);
        } else if (action.equals("com.cdo.rapporting.waterfall")) {
            // Only this branch uses snake_case extra keys (class_tag, method_tag, start_end,
            // result), so a sender using the camelCase keys of the other waterfall branches would
            // not have them read here. The start_end extra is sent under the attribute name
            // status.
            String classTag = intent.getStringExtra("class_tag");
            String methodTag = intent.getStringExtra("method_tag");
            String status = intent.getStringExtra("start_end");
            String result = intent.getStringExtra("result");

            CustomEvent event = new CustomEvent("1.2.173" + "_waterfall_status");
            event.putCustomAttribute("class_tag", classTag);
            event.putCustomAttribute("method_tag", methodTag);
            event.putCustomAttribute("status", status);
            event.putCustomAttribute("result", result);
            Answers.getInstance().logCustom(event);
            Log.d(logTag, "Sending waterfall status=" + status + ", result=" +
                    result);
        } else if (action.equals("com.cdo.rapporting.waterfall_exceptions")) {
            // Adds an exception extra to the classTag and methodTag pair; only the exception text
            // goes to Logcat.
            String classTag = intent.getStringExtra("classTag");
            String methodTag = intent.getStringExtra("methodTag");
            String exception = intent.getStringExtra("exception");

            CustomEvent event = new CustomEvent("1.2.173" + "_waterfall_loader_exception");
            event.putCustomAttribute("classTag", classTag);
            event.putCustomAttribute("methodTag", methodTag);
            event.putCustomAttribute("exception", exception);
            Answers.getInstance().logCustom(event);
            Log.d(logTag, "Sending waterfall exception. exception=" + exception);
        } else if (action.equals("com.cdo.rapporting.waterfall_logs")) {
            // The waterfall_logs, waterfall_dfp_logs and waterfall_facebook_logs branches read the
            // same three extras and build the same attributes; they differ only in event suffix
            // and log text.
            String classTag = intent.getStringExtra("classTag");
            String methodTag = intent.getStringExtra("methodTag");
            String message = intent.getStringExtra("message");

            CustomEvent event = new CustomEvent("1.2.173" + "_waterfall_logs");
            event.putCustomAttribute("classTag", classTag);
            event.putCustomAttribute("methodTag", methodTag);
            event.putCustomAttribute("message", message);
            Answers.getInstance().logCustom(event);
            Log.d(logTag, "Sending waterfall logs. message=" + message);
        } else if (action.equals("com.cdo.rapporting.waterfall_dfp_logs")) {
            // Same extras as waterfall_logs; only the _waterfall_dfp_logs suffix and the log text
            // differ.
            String classTag = intent.getStringExtra("classTag");
            String methodTag = intent.getStringExtra("methodTag");
            String message = intent.getStringExtra("message");

            CustomEvent event = new CustomEvent("1.2.173" + "_waterfall_dfp_logs");
            event.putCustomAttribute("classTag", classTag);
            event.putCustomAttribute("methodTag", methodTag);
            event.putCustomAttribute("message", message);
            Answers.getInstance().logCustom(event);
            Log.d(logTag, "Sending waterfall dfp. message=" + message);
        } else if (action.equals("com.cdo.rapporting.waterfall_facebook_logs")) {
            // Same extras as waterfall_logs; only the _waterfall_facebook_logs suffix and the log
            // text differ.
            String classTag = intent.getStringExtra("classTag");
            String methodTag = intent.getStringExtra("methodTag");
            String message = intent.getStringExtra("message");

            CustomEvent event = new CustomEvent("1.2.173" + "_waterfall_facebook_logs");
            event.putCustomAttribute("classTag", classTag);
            event.putCustomAttribute("methodTag", methodTag);
            event.putCustomAttribute("message", message);
            Answers.getInstance().logCustom(event);
            Log.d(logTag, "Sending waterfall facebook. message=" + message);
        } else Log.d(logTag, action);
    }
}

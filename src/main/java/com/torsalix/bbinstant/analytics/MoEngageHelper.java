/*
 * Connects the app to the MoEngage push and analytics SDK. setUpMoEngage builds and initialises
 * the SDK and records once whether this install belongs to an existing user. It then fetches the
 * Firebase instance id asynchronously, hands the token to MoEngage's PushManager, and wraps the
 * current thread's crash handler so crashes are logged first. setMoEngageUserAttributes copies the
 * stored user's id, name and phone, plus the first recent location's segment, into MoEngage. The
 * nested navigation callback turns a push click carrying a web URL into a launch of the main
 * activity with an Offers deeplink.
 */
package com.torsalix.bbinstant.analytics;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.Constants;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.MoEngage;
import com.moengage.push.PushManager;
import com.moengage.pushbase.push.MoEPushCallBacks;

public class MoEngageHelper {

    private static String TAG = "MO-ENGAGE";

    /**
     * Runs as the completion listener of the instance-id task; a failed task is logged, and any
     * exception raised while reading the result is caught and printed so it does not reach the
     * caller.
     */
    private static void refreshPushToken(Task task) {
        String token = null;
        try {
            if (!task.isSuccessful()) {
                Log.e(TAG, "Failed to generate FCM token");
            }
            if (task.getResult() != null) {
                token = ((InstanceIdResult) task.getResult()).getToken();
                String msg = "FCM TOKEN : " + token;
                // The token is passed to MoEngage by hand because the builder in setUpMoEngage
                // opts out of the SDK's own token registration.
                PushManager.getInstance().refreshToken(App.get(), token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the throwable under TAG, then forwards it to the handler that was installed before, so
     * the platform's normal crash handling still runs.
     */
    private static void logUncaughtException(Thread.UncaughtExceptionHandler defaultUEH, Thread thread, Throwable e) {
        Log.e(TAG, "===== uncaughtException in base activity" + e);
        defaultUEH.uncaughtException(thread, e);
    }


    /**
     * Expects UserStore to hold a user and LocationStore at least one recent location, because
     * both are read without null checks and only location 0 supplies the segment.
     */
    public static void setMoEngageUserAttributes() {

        MoEHelper helper = MoEHelper.getInstance(App.get());
        helper.setUniqueId(UserStore.get().getUser().getUser().getClientId());
        helper.setUserAttribute("segment", LocationStore.get().getRecentLocations().get(0).getSegment());
        String userName = UserStore.get().getUser().getUser().getName();
        // An empty or null name is passed through unchanged, both as the first name here and as
        // the last name below.
        if (TextUtils.isEmpty(userName)) {
            helper.setFirstName(userName);
        } else {
            // The trimmed name is split on runs of whitespace. "first last" gives first name "first" and last
            // name "last". A third word is dropped, and a single word gives last name "".
            if (userName.trim().contains(" ")) {
                String[] nameArray = userName.trim().split("\\s+");
                helper.setFirstName(nameArray[0]);
                userName = nameArray[1];
            } else {
                helper.setFirstName(userName);
                userName = "";
            }
        }
        helper.setLastName(userName);
        helper.setNumber(UserStore.get().getUser().getUser().getPhoneNo());
    }

    public static void setUpMoEngage() {
        MoEngage moEngage = new MoEngage.Builder(App.get(), Constants.ApiKey.MO_ENGAGE_API_KEY)
                .setLogLevel(5)
                .setNotificationSmallIcon(R.drawable.app_logo)
                .setNotificationLargeIcon(R.drawable.app_logo)
                .optOutTokenRegistration()
                .build();
        MoEngage.initialise(moEngage);
        // report install vs. update only once
        if(!PreferenceStore.get().getDefaultsBoolean("hasSentInstallEventToMoengage")){
            // A stored user with a non-empty client id marks this as an existing user; otherwise
            // the install is reported as a new one.
            if(UserStore.get().getUser() != null && !TextUtils.isEmpty(UserStore.get().getUser().getUser().getClientId())){
                MoEHelper.getInstance(App.get()).setExistingUser(true);
            }
            else {
                MoEHelper.getInstance(App.get()).setExistingUser(false);
            }
            PreferenceStore.get().setDefaultsBoolean("hasSentInstallEventToMoengage", true);

        }

        FirebaseInstanceId instance = null;
        Task<InstanceIdResult> task = null;
        // Getting the instance id can throw; the error is printed and task stays null, which skips
        // the listener below.
        try {
            instance = FirebaseInstanceId.getInstance();
            task = instance.getInstanceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (task != null)
            task.addOnCompleteListener(task1 -> {
                refreshPushToken(task1);
            });


        // Only the thread running setUpMoEngage gets the wrapper; the previous handler is captured
        // first so the lambda can delegate to it.
        Thread.UncaughtExceptionHandler defaultUEH = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, ex) -> logUncaughtException(defaultUEH, thread, ex));
    }

    /**
     * Custom implementation, used for redirecting user flow to in activity handling based
     * on custom logic and requirement
     */
    public static class MoEngageNotificationAction implements MoEPushCallBacks.OnMoEPushNavigationAction {
        @Override
        public boolean onClick(@Nullable String s, @Nullable Bundle bundle, @Nullable Uri uri) {
            // Only the gcm_webUrl extra is acted on; the other arguments are ignored, and false is
            // returned whether or not an activity was launched.
            if (bundle != null) {
                String uriStr = bundle.getString("gcm_webUrl");
                if (uriStr != null) {
                    launchOffers(uriStr);
                }
            }
            return false;
        }

        private void launchOffers(String uri) {
            Intent openApplicationIntent = new Intent(App.get(), BBInstantActivity.class);
            // NEW_TASK lets the activity start from a context that is not itself an activity.
            openApplicationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("deeplink", "Offers");
            bundle.putString("url", uri);

            openApplicationIntent.putExtra("extras", bundle);

            App.getInstance().getContext().startActivity(openApplicationIntent);
        }
    }
}

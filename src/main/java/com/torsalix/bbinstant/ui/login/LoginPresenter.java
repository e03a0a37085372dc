/*
 * Runs the sign-in and registration sequence for the login screen and then opens the machine
 * screen once locations are known. Two entry points feed the same chain: a FirebaseUI phone
 * sign-in, whose refreshed ID token is sent with device profile data, or SDK parameters handed in
 * by the launching intent. Either way the user is registered, and each success handler starts the
 * next call in turn: client-credentials token, then settings, then locations. locationResult then
 * stores the data and launches BBInstantActivity. Every request is held in one CompositeDisposable
 * that onDestroy clears, and failed server calls go to onError, which brings back the content
 * screen.
 */
package com.torsalix.bbinstant.ui.login;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.PermissionHandler;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.bb_sdk_interfaces.BBSDKParam;
import com.torsalix.bbinstant.core.LocationHandler;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.core.auth.AuthEntity;
import com.torsalix.bbinstant.core.auth.AuthRepository;
import com.torsalix.bbinstant.core.io.wifi.BasicWifi;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.location.repository.LocationRepository;
import com.torsalix.bbinstant.core.persistance.AuthStore;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.persistance.SDKParamStore;
import com.torsalix.bbinstant.core.persistance.SettingsStore;
import com.torsalix.bbinstant.core.persistance.UserStore;
import com.torsalix.bbinstant.core.settings.SettingEntity;
import com.torsalix.bbinstant.core.settings.repository.SettingRepository;
import com.torsalix.bbinstant.labs.plower.events.ScreenView;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.login.repository.LoginRepository;
import com.torsalix.bbinstant.ui.login.repository.entity.UserEntity;
import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import retrofit2.HttpException;

public class LoginPresenter implements LoginContract.Presenter {
    /**
     * RQ_LOGIN tags the FirebaseUI launch so onActivityResult can pick out its result;
     * RQ_PERMISSION_CONTACTS tags the runtime permission request.
     */
    private static final int RQ_PERMISSION_CONTACTS = 101;
    private static final int RQ_LOGIN = 100;
    private LoginContract.View mView;
    private LoginRepository loginRepository;
    private AuthRepository authRepository;
    private SettingRepository settingRepository;
    private LocationRepository locationRepository;
    private CompositeDisposable disposable;
    /**
     * Set only by onLogInSDK. When non-null it selects the SDK branch in onSettings and is saved
     * in locationResult.
     */
    private BBSDKParam bbsdkParam;

    /**
     * Each presenter creates its own repositories. The view is needed from the start, because
     * every context lookup goes through it.
     */
    protected LoginPresenter(LoginContract.View view) {
        this.mView = view;
        this.loginRepository = new LoginRepository();
        this.authRepository = new AuthRepository();
        this.settingRepository = new SettingRepository();
        this.locationRepository = new LocationRepository();
        this.disposable = new CompositeDisposable();
    }

    /** Drops the sign-in requests still running, so none answers a closed screen. */
    @Override
    public void onDestroy() {
        disposable.clear();
    }

    /**
     * Positive-button handler of the info dialog, which leads straight into the permission
     * request.
     */
    private void onPermissionDialogConfirmed(DialogInterface dialogInterface, int i) {
        showContactPermissionDialog();
    }

    /**
     * Picks the first account of type "com.google"; returns null when there is none or when the
     * lookup throws.
     */
    private Account getAccount(AccountManager accountManager) {
        Account account = null;
        try {
            Account[] accounts = accountManager.getAccountsByType("com.google");
            account = accounts.length > 0 ? accounts[0] : account;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
        return account;
    }

    /**
     * Wraps the callback-based Firebase token fetch in a Single. The fetch runs again on each
     * subscription, which is what lets retry() in getUserToken try again.
     */
    private Single<String> getFirebaseToken() {
        return Single.<String>create(LoginPresenter::emitFirebaseToken);
    }

    /**
     * Asks for a forced-refresh ID token with getIdToken(true) and completes the emitter from the
     * Task listeners. Each isDisposed check skips delivery once the subscriber is gone, for
     * example after onDestroy has cleared the disposables.
     */
    private static void emitFirebaseToken(SingleEmitter<String> emitter) throws Exception {

        try {
            FirebaseUser fbUser = FirebaseAuth.getInstance().getCurrentUser();
            // With no signed-in Firebase user there is no token to fetch, so the Single fails and
            // retry() runs it again.
            if (fbUser == null) {

                if (!emitter.isDisposed()) {
                    emitter.onError(new NullPointerException("firebase user is null"));
                }
                return;
            }
            fbUser.getIdToken(true)
                    .addOnSuccessListener(
                            getTokenResult -> emitToken(emitter,
                                    getTokenResult))
                    .addOnFailureListener(
                            e -> emitError(emitter,
                                    e));

        } catch (Throwable t) {
            // Anything thrown while the fetch starts is reported as an error too, rather than
            // escaping the create callback.
            if (!emitter.isDisposed()) {
                emitter.onError(t);
            }
        }
    }

    private static void emitToken(SingleEmitter<String> emitter, GetTokenResult result) {
        if (!emitter.isDisposed()) {
            emitter.onSuccess(result.getToken());
        }
    }

    private static void emitError(SingleEmitter<String> emitter, Exception e) {
        if (!emitter.isDisposed()) {
            emitter.onError(e);
        }
    }

    /**
     * Uses the first Google account name as the email. It gives "NA" when there is no account and
     * null if the lookup throws; onTokenReceived maps both null and empty to "NA".
     */
    private String getUserEmail() {
        try {

            Account account = getAccount(AccountManager.get(mView.getContext()));

            if (account == null)
                return "NA";
            return account.name;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Reads display_name from the device owner's contacts profile. It returns "NA" when the query
     * yields no cursor, and null when there are no rows or any step throws; the caller then
     * substitutes "NA".
     */
    private String getUserName() {
        Cursor c = null;
        try {
            c = mView.getContext().getContentResolver().query(
                    ContactsContract.Profile.CONTENT_URI, null, null,
                    null, null);
            if (c == null) {
                return "NA";
            }

            int count = c.getCount();
            if (count > 0) {
                String[] columnNames = c.getColumnNames();
                c.moveToFirst();
                String nameString = c.getString(c.getColumnIndex("display_name"));
                // The cursor is closed before returning; the finally block checks isClosed, so it
                // closes only when this line was not reached.
                c.close();
                return nameString;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return null;
    }

    /**
     * retry(3L) resubscribes up to three times after a failure, so the token is tried at most four
     * times before onTokenFailure. No scheduler is set, so results arrive wherever the Task
     * listeners deliver them; for listeners added without an executor, as here, that is the main
     * thread.
     */
    private void getUserToken() {

        disposable.add(getFirebaseToken()
                .retry(3L)
                .subscribe(this::onTokenReceived, this::onTokenFailure));

    }

    /**
     * Handles the end of the chain. An empty or null list shows the "machine not found" dialog and
     * stays on this screen; otherwise it saves the locations and the SDK params, records at most
     * four recent locations, logs the screen view and moves to BBInstantActivity.
     */
    private void locationResult(List<Location> result) {
        if (result == null || result.size() == 0) {
            showLocNotAvailDlg();
        } else {
            LocationStore.get().saveAllLocations(result);
            SDKParamStore.get().saveSDKParams(bbsdkParam);

            // For example, 7 locations save entries 0 to 3 as recent; 3 locations are saved as
            // they are.
            if (result.size() > 4) {
                LocationStore.get().saveRecentLocations(result.subList(0, 4));
            } else {
                LocationStore.get().saveRecentLocations(result);
            }

            // The target screen reads its deep-link target and action from the bundle stored under
            // "extras".
            Intent intent = new Intent(mView.getContext(), BBInstantActivity.class);
            Bundle b = new Bundle();
            b.putString("deeplink", "machineFragment");
            b.putString("action", "showcase");
            intent.putExtra("extras", b);

            PlowUtils.ScreenViewHelper.trackMachineScreen(LoginActivity.class.getName(), ScreenView.InPageContext.LAUNCHER, ScreenView.ScreenState.ONLINE);

            // Finishing after the start removes the login screen from the back stack.
            mView.startActivity(intent);
            ((Activity) mView.getContext()).finish();
        }
    }

    /**
     * Registers an SDK user from bbsdkParam, following the same request shape and follow-up chain
     * as onTokenReceived.
     */
    private void logInforSDK() {
        JsonObject userRequestObject = new JsonObject();

        String imei = Settings.Secure.getString(mView.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        String nameString = bbsdkParam.getUserName();
        String emailString = bbsdkParam.getEmail();

        // A null name or an empty email becomes "NA", and a null Android ID becomes a fixed
        // placeholder; the phone number and app type are sent as given.
        if (nameString == null) nameString = "NA";
        if (TextUtils.isEmpty(emailString)) emailString = "NA";
        if (imei == null) imei = "00000000";

        String app_version = StringUtils.getAppVersion(App.get());

        JsonObject userObject = new JsonObject();
        userObject.addProperty("firstName", nameString);
        userObject.addProperty("lastName", "");
        // As in the phone flow, profilePicUrl carries the app version. Here idToken carries the
        // merchant id rather than a Firebase token.
        userObject.addProperty("profilePicUrl", app_version);
        userObject.addProperty("phoneNo", bbsdkParam.getPhoneNum());
        userObject.addProperty("name", "");
        userObject.addProperty("dateOfBirth", "1970-01-01");
        userObject.addProperty("email", emailString);
        userObject.addProperty("appType", bbsdkParam.getAppType());
        userObject.addProperty("imei", imei);
        userObject.addProperty("wifimacid", BasicWifi.get().getWifiMAC());
        userObject.addProperty("idToken", bbsdkParam.getMerchantId());
        // The extra hbToken field is added only when the app type is "HB", compared without regard
        // to case.
        if(bbsdkParam.getAppType().equalsIgnoreCase("HB")){
            userObject.addProperty("hbToken",bbsdkParam.getUserToken());
        }

        userRequestObject.add("user", userObject);

        // Loading is shown before the request; every failure path through onError turns it off
        // again.
        mView.show(LoginContract.View.LOADING_SCREEN);

        // The Bearer header uses a long-lived token from string resources. The request runs on the
        // IO scheduler, and results are observed on the main thread because the handlers touch the
        // view.
        disposable.add(
                loginRepository.registerUser("Bearer " + mView.getContext().getString(R.string.long_live_token), userRequestObject)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRegisterSuccess, this::onError)
        );
    }

    /**
     * Always restores the content screen first. For example, HTTP 403 shows the account-limit
     * message, HTTP 400 shows the "machine not found" dialog, and any other HTTP code or non-HTTP
     * error, such as a network failure, shows a generic message.
     */
    private void onError(Throwable e) {
        mView.show(LoginContract.View.CONTENT_SCREEN);
        if (e instanceof HttpException) {
            HttpException he = (HttpException) e;
            if (he.code() == 403)
                mView.toast("Maximum Accounts limit reached for this Phone Number ");
            else if (he.code() == 400) {
                showLocNotAvailDlg();
            } else {
                mView.toast("Something went wrong");
            }
        } else {
            mView.toast("Something went wrong");
        }
    }

    /**
     * RESULT_OK with no parseable IdpResponse is treated as a failure. Only a usable response goes
     * on to fetch the token, with the loading view still showing.
     */
    private void onLoginResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            IdpResponse response = IdpResponse.fromResultIntent(data);
            if (response == null) {
                mView.show(LoginContract.View.CONTENT_SCREEN);
                mView.toast("Something went wrong.");
                return;
            }
            // Signed in: fetch the Firebase ID token for the logged in user.
            getUserToken();
        } else {
            // A cancelled sign-in returns to the sign-in button.
            mView.show(LoginContract.View.CONTENT_SCREEN);
        }
    }

    /**
     * Saves the user and the client secret, then exchanges the client id and secret for an access
     * token with Basic auth. NO_WRAP keeps a trailing newline out of the header; for example, id
     * "a" and secret "b" give "a:b", which becomes "Basic YTpi".
     */
    private void onRegisterSuccess(UserEntity userEntity) {
        UserStore.get().saveUser(userEntity);
        AuthStore.get().setClientSecret(userEntity.getUser().getClientSecret());
        disposable.add(
                authRepository.token(
                        "Basic " + new String(
                                Base64.encode(
                                        (userEntity.getUser().getClientId() + ":" + userEntity.getUser().getClientSecret()).getBytes(),
                                        Base64.NO_WRAP
                                )
                        )
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onToken, this::onError)
        );
    }

    /**
     * Saves the settings, then picks which location request to make based on whether this is an
     * SDK login and whether the device has a location.
     */
    private void onSettings(SettingEntity settingEntity) {
        SettingsStore.get().saveSettings(settingEntity);

        LocationHandler locationHandler = new LocationHandler(mView.getContext());

        if (bbsdkParam != null) {
            String appType = bbsdkParam.getAppType();
            // The SDK request passes flag 4 by default or 1 for app type "HB", along with the app
            // type and the params' location id.
            int flag = 4;

            if(appType.equalsIgnoreCase("HB"))
                flag = 1;
            disposable.add(
                    locationRepository.getLocationForSDK(flag,appType,bbsdkParam.getHb_lid())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::locationResult, this::onError)
            );

            // Returning here keeps SDK logins from also running the device-location query below.
            return;
        }

        android.location.Location loc = locationHandler.getLocation();

        // With no device location the plain location list is fetched; otherwise the request passes
        // latitude, longitude and 4.
        if (loc == null) {
            disposable.add(
                    locationRepository.getLocations()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::locationResult, this::onError)
            );
        } else {
            disposable.add(
                    locationRepository.getLocations(loc.getLatitude(), loc.getLongitude(), 4)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::locationResult, this::onError)
            );
        }
    }

    /**
     * Stores the access token before asking for settings; onSettings continues the chain.
     */
    private void onToken(AuthEntity authEntity) {
        AuthStore.get().setClientToken(authEntity.getAccessToken());
        disposable.add(
                settingRepository.getSettings()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSettings, this::onError)
        );
    }


    /**
     * Reached only after every retry of the token fetch has failed; it returns the user to the
     * sign-in button with a generic message.
     */
    private void onTokenFailure(Throwable t) throws Exception {
        mView.show(LoginContract.View.CONTENT_SCREEN);
        mView.toast("Something went wrong");
    }

    /**
     * Registers a phone-login user. It sends the profile name and the Google account email (each
     * "NA" when missing), the Android ID ("NA" when null), the Firebase user's phone number, app
     * type "BB" and the fresh ID token.
     */
    private void onTokenReceived(String token) {
        JsonObject userRequestObject = new JsonObject();

        String imei = Settings.Secure.getString(mView.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        String nameString = getUserName();


        String emailString = getUserEmail();
        if (TextUtils.isEmpty(nameString)) nameString = "NA";
        if (TextUtils.isEmpty(emailString)) emailString = "NA";
        if (imei == null) imei = "NA";

        String app_version = StringUtils.getAppVersion(App.get());

        JsonObject userObject = new JsonObject();
        userObject.addProperty("firstName", nameString);
        userObject.addProperty("lastName", "");
        userObject.addProperty("profilePicUrl", app_version);
        // The phone number is read from the current Firebase user, the same user whose token was
        // just fetched.
        userObject.addProperty("phoneNo", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        userObject.addProperty("name", "");
        userObject.addProperty("dateOfBirth", "1970-01-01");
        userObject.addProperty("email", emailString);
        userObject.addProperty("appType", "BB");
        userObject.addProperty("imei", imei);

        // send the firebase id token
        if (token != null) {
            userObject.addProperty("idToken", token);
        }

        userRequestObject.add("user", userObject);

        mView.show(LoginContract.View.LOADING_SCREEN);

        disposable.add(
                loginRepository.registerUser("Bearer " + mView.getContext().getString(R.string.long_live_token), userRequestObject)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRegisterSuccess, this::onError)
        );
    }


    /**
     * Does nothing if contacts permission is already granted. Otherwise it asks for coarse
     * location, fine location and contacts in a single request under RQ_PERMISSION_CONTACTS.
     */
    private void showContactPermissionDialog() {
        if (!PermissionHandler.hasContactsPermission((Activity) mView.getContext()))
            PermissionHandler.requestPermissionsFor((Activity) mView.getContext(), RQ_PERMISSION_CONTACTS, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Shown for an empty location list or an HTTP 400. It cannot be cancelled, so the only way out
     * is Exit, which backs out of the login activity.
     */
    private void showLocNotAvailDlg() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mView.getContext(), R.style.DialogTheme);
        builder.setTitle("Machine not Found");
        builder.setMessage("Machine not found for this location. Please try with other locations.");
        builder.setCancelable(false);
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onBackPressed();
            }
        });
        builder.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the FirebaseUI result is handled. The loading view goes up before the result is
        // checked, and onLoginResult takes it down again if sign-in was cancelled or failed.
        if (requestCode == RQ_LOGIN) {
            mView.show(LoginContract.View.LOADING_SCREEN);
            onLoginResult(resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The cast is guarded; with LoginActivity as the view, the context is always the activity.
        if (mView.getContext() instanceof Activity) {
            ((Activity) mView.getContext()).onBackPressed();
        }
    }

    @Override
    public void onLogInSDK(BBSDKParam bbsdkParam) {
        // The params must be stored before logInforSDK, which reads them; onSettings and
        // locationResult read them later as well.
        this.bbsdkParam = bbsdkParam;
        logInforSDK();
    }

    @Override
    public void onLogin() {
        // Opens FirebaseUI sign-in with the phone provider only. Its result returns to the
        // activity and arrives in onActivityResult under RQ_LOGIN.
        List<AuthUI.IdpConfig> providers = Collections.singletonList(new AuthUI.IdpConfig.PhoneBuilder().build());

        Intent intent = AuthUI.getInstance()
                .createSignInIntentBuilder()
                .setAvailableProviders(providers)
                .build();

        mView.startActivityForResult(intent, RQ_LOGIN);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void showInfoDialog() {

        // The dialog cannot be cancelled, so the user must tap Ok, which then triggers the
        // permission request.
        new AlertDialog.Builder((Activity) mView.getContext(), R.style.DialogTheme)
                .setTitle(R.string.msg_to_accept_title)
                .setMessage(R.string.msg_to_accept_permission)
                .setCancelable(false)
                .setPositiveButton("Ok", this::onPermissionDialogConfirmed)
                .create().show();
    }
}

/*
 * Shows the signed-in user's account screen. It has read-only profile fields loaded from the
 * server, notification and display switches, a log viewer toggle and a desk reference editor. On
 * create it binds views and fetches settings, which getUserSetting stores in SharedPrefUtil.
 * updateUserSettingUI then reads those preferences back into the switches and re-attaches
 * listeners through setClickListeners. Toggling a server-backed switch posts a one-key JSON body,
 * and the preference changes only on success, after which the screen redraws. Profile data is
 * refetched on every resume, and tapping email, phone or change password opens
 * UpdateAccountActivity with a "field" extra naming what to edit.
 */
package com.welnotro.customer.navmenu.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.example.logcatviewer.LogcatViewerUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.welnotro.customer.R;
import com.welnotro.customer.config.Config;
import com.welnotro.customer.config.action.LogoutTask;
import com.welnotro.customer.model.ErrorResponse;
import com.welnotro.customer.model.User;
import com.welnotro.customer.model.UserReposne;
import com.welnotro.customer.model.UserSettings;
import com.welnotro.customer.model.UserSettingsResponse;
import com.welnotro.customer.network.ContextErrorListener;
import com.welnotro.customer.network.DataHandler;
import com.welnotro.customer.network.ResponseListener;
import com.welnotro.customer.network.SimpleHttpAgent;
import com.welnotro.customer.network.UrlConstant;
import com.welnotro.customer.order.fragment.DeskReferenceChangeDialog;
import com.welnotro.customer.prelogin.activity.ParentActivity;
import com.welnotro.customer.util.AppUtils;
import com.welnotro.customer.util.ApplicationConstants;
import com.welnotro.customer.util.SharedPrefUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class MyAccountActivity extends ParentActivity {

    /**
     * Profile fields are disabled in onCreate and filled only by getUserDetailsFromServer.
     */
    private EditText etContactNumber;
    private EditText etEmpEmail;
    private EditText etEmployeeId;
    private EditText etEmployeeName;
    private ImageView ivBack;
    private Button btChangePassword;
    private TextInputLayout txtInputLayout;
    SwitchCompat smsSwitch;
    SwitchCompat appNotificationSwitch;
    SwitchCompat pipSwitch;
    SwitchCompat chatHeadSwitch;
    /**
     * Cached switch states, read from SharedPrefUtil in updateUserSettingUI with true as the
     * default when a key is absent.
     */
    private boolean smsSetting;
    private boolean appNotificationSetting;
    private boolean chatHeadSetting;
    private boolean pipSetting;
    /**
     * Starts true and becomes false in onCreate when any configured login method names a mobile
     * number.
     */
    private boolean allowedPhoneNoEdit = true;
    ProgressBar progressBar;
    private EditText etDeskReference;
    private Button btnEditDesk;
    RelativeLayout deskReferenceLayout;
    private Config config;
    private CardView settingsCardView;
    /**
     * Phone number from the latest server profile response; it also fills etContactNumber.
     */
    public String oldPhoneNumber;
    SwitchCompat logSwitch;

    /**
     * True between onResume and onPause.
     */
    boolean resumed = false;
    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the profile each time the screen becomes visible, so values changed in
        // UpdateAccountActivity appear after returning here.
        getUserDetailsFromServer();
        resumed = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.welnotro.customer.R.layout.activity_myaccount);
        
        etContactNumber = (EditText) findViewById(com.welnotro.customer.R.id.et_phone_number);
        etEmployeeId = (EditText) findViewById(com.welnotro.customer.R.id.et_emp_id);
        etEmployeeName = (EditText) findViewById(com.welnotro.customer.R.id.et_name);
        etEmpEmail = (EditText) findViewById(com.welnotro.customer.R.id.et_email);
        ivBack = (ImageView) findViewById(com.welnotro.customer.capgemini.R.id.iv_back);
        btChangePassword = (Button) findViewById(com.welnotro.customer.R.id.bt_change_password);
        smsSwitch = (SwitchCompat) findViewById(com.welnotro.customer.R.id.ctv_sms_setting);
        appNotificationSwitch = (SwitchCompat) findViewById(com.welnotro.customer.R.id.ctv_notification_setting);
        pipSwitch = (SwitchCompat) findViewById(com.welnotro.customer.R.id.ctv_pip_setting);
        chatHeadSwitch = (SwitchCompat) findViewById(com.welnotro.customer.R.id.ctv_chat_head_setting);
        progressBar = (ProgressBar) findViewById(com.welnotro.customer.R.id.rl_progress);
        txtInputLayout = findViewById(com.welnotro.customer.R.id.txtInputLayout);
        etDeskReference = findViewById(com.welnotro.customer.R.id.et_desk_reference);
        btnEditDesk = findViewById(com.welnotro.customer.R.id.btn_edit_desk);
        deskReferenceLayout = findViewById(com.welnotro.customer.R.id.rl_desk_reference);
        settingsCardView = findViewById(com.welnotro.customer.R.id.cv_setting);
        logSwitch = findViewById(com.welnotro.customer.R.id.ctv_log);
        // The input layout hint comes from the config's workstation address text, not from a fixed
        // string resource.
        txtInputLayout.setHint(AppUtils.getConfig(getApplicationContext()).getWorkstation_address());

        
        // getUserSetting calls showProgress, so progressBar must already be bound above this call.
        getUserSetting();
        logViewHandling();
        etEmployeeName.setEnabled(false);
        etEmployeeId.setEnabled(false);
        etEmpEmail.setEnabled(false);
        etContactNumber.setEnabled(false);
        
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        
        config = AppUtils.getConfig(this);
        String[] login_methods = config.getLogin_methods();
        
        // The whole settings card is shown or removed from layout by a config flag, independent of
        // which switches are later made visible.
        if(config.isShow_user_settings()) {
            settingsCardView.setVisibility(View.VISIBLE);
        } else {
            settingsCardView.setVisibility(View.GONE);
        }
        
        // Matches three spellings case-insensitively and stops at the first hit; for example,
        // methods ["email", "Mobile No"] set the flag false on the second entry.
        for (String method : login_methods){
            if(method.equalsIgnoreCase("mobile_no") || method.equalsIgnoreCase("mobile no") || method.equalsIgnoreCase("mobile number")){
                allowedPhoneNoEdit = false;
                break;
            }
        }
        
        etEmpEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUpdateActivity("email");
            }
        });
        etContactNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUpdateActivity("phone_number");
            }
        });
        btChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUpdateActivity("password");

            }
        });
        btnEditDesk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRefChangeDialog();
            }
        });

        // An SSO-only config hides change password; any exception here is only printed, so
        // onCreate continues to the update-time call.
        try {
            if(config.isIs_sso_login_only()){
                btChangePassword.setVisibility(View.GONE);
            } else{
                btChangePassword.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        LogoutTask.updateTime();
    }

    /**
     * The display mode comes from the "location_desk_ordering_enabled" preference. Mode 1 always
     * shows the section and fills it only when the reference is non-blank. Mode 2 shows it only
     * when a non-blank reference exists. Any other value, including the default 0, hides it.
     * Example: in mode 2 a reference of "  " trims to empty, so the section is hidden.
     */
    private void setDeskRefernce(User user){
        int locationDeskOrdering = SharedPrefUtil.getInt("location_desk_ordering_enabled", 0);
        if (locationDeskOrdering == 1){
          deskReferenceLayout.setVisibility(View.VISIBLE);
          if (user.getDeskReference() != null && !user.getDeskReference().trim().isEmpty()){
              etDeskReference.setText(user.getDeskReference());
              etDeskReference.setFocusable(true);
          }
        } else if (locationDeskOrdering == 2){
            if (user.getDeskReference() != null && !user.getDeskReference().trim().isEmpty()){
                deskReferenceLayout.setVisibility(View.VISIBLE);
                etDeskReference.setText(user.getDeskReference());
                etDeskReference.setFocusable(true);
            }else {
                deskReferenceLayout.setVisibility(View.GONE);
            }
        }else {
            deskReferenceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    private void sendSettingEvent(String context_name, boolean state) {
    }

    /**
     * Fetches settings with a GET request. On success it writes five booleans into preferences and
     * redraws. On error it still redraws from whatever preferences already hold. A null response
     * only hides the progress bar and leaves the switches as they were.
     */
    private void getUserSetting() {
        showProgress();
        new SimpleHttpAgent<>(getApplicationContext(), UrlConstant.USER_SETTINGS,new ResponseListener<UserSettingsResponse>() {
            @Override
            public void response(UserSettingsResponse response) {
                hideProgress();
                if(response!=null){
                    // Email and general notification values are cached too, though no switch on
                    // this screen shows them.
                    SharedPrefUtil.putBoolean("email_notification",response.userSettings.isEmail());
                    SharedPrefUtil.putBoolean("sms_notification",response.userSettings.isSms());
                    SharedPrefUtil.putBoolean("general_notification",response.userSettings.isGeneralNotification());
                    SharedPrefUtil.putBoolean("app_notification",response.userSettings.isAppNotification());
                    SharedPrefUtil.putBoolean("chat_head",response.userSettings.isChatHeadEnabled());
                    updateUserSettingUI();
                }
            }
        },new ContextErrorListener() {
            @Override
            public void handleError(int code, String errorMessage, ErrorResponse errorResponse) {
                hideProgress();
                updateUserSettingUI();
            }
        },UserSettingsResponse.class).get();
    }

    /**
     * Posts a one-key setting body. On success it copies that key's value from the request body
     * into preferences under the same key, so the stored value follows what was sent, not the
     * response object. On failure it shows the server message and redraws from unchanged
     * preferences, which flips the switch back. Example: sms stored true, user turns it off, post
     * fails, preference still true, so the switch returns to on.
     */
    private void updateUserSetting(JSONObject body, final String key) {
        new SimpleHttpAgent<>(getApplicationContext(), UrlConstant.SET_USER_SETTINGS,new ResponseListener<UserSettings>() {
            @Override
            public void response(UserSettings response) {
                try {
                    SharedPrefUtil.putBoolean(key,body.getBoolean(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                updateUserSettingUI();
            }
        },new ContextErrorListener() {
            @Override
            public void handleError(int code, String errorMessage, ErrorResponse errorResponse) {
                AppUtils.showToast(errorMessage,true,0);
                updateUserSettingUI();
            }
        },UserSettings.class).post(body.toString());
    }

    private void updateUserSettingUI() {
        // Picture-in-picture is offered only when the config enables it, the build is not the cafe
        // app, the device runs API 26 or later and the device reports the picture-in-picture
        // feature.
        if (AppUtils.getConfig(getApplicationContext()).isPicture_in_picture() && !AppUtils.isCafeApp()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            pipSwitch.setVisibility(View.VISIBLE);
        } else {
            pipSwitch.setVisibility(View.GONE);
        }
        smsSetting = SharedPrefUtil.getBoolean("sms_notification",true);
        appNotificationSetting = SharedPrefUtil.getBoolean("app_notification",true);
        chatHeadSetting = SharedPrefUtil.getBoolean("chat_head",true);
        pipSetting = SharedPrefUtil.getBoolean("pip",true);
        
        // Listeners are detached before setChecked. Without this, the programmatic change would
        // fire the old listener, post the setting again, and the response would redraw again in a
        // loop.
        chatHeadSwitch.setOnCheckedChangeListener(null);
        appNotificationSwitch.setOnCheckedChangeListener(null);
        smsSwitch.setOnCheckedChangeListener(null);
        
        appNotificationSwitch.setChecked(appNotificationSetting);
        smsSwitch.setChecked(smsSetting);
        chatHeadSwitch.setChecked(chatHeadSetting);
        pipSwitch.setChecked(pipSetting);
        
        // The picture-in-picture switch label comes from the config's order status window text.
        pipSwitch.setText(AppUtils.getConfig(getApplicationContext()).getOrder_status_window());
        // Listeners are re-attached only after all checked states are set, so later changes come
        // from the user.
        setClickListeners();
    }

    private void showProgress(){
        progressBar.setVisibility(View.VISIBLE);
    }
    private void hideProgress(){
        progressBar.setVisibility(View.GONE);
    }
    
    /**
     * Sets the log switch from "log_setting" (default false) with its listener detached. Turning
     * it on goes through the storage permission check, and turning it off stores false and stops
     * the viewer immediately. It is also called after a permission denial to reset the switch to
     * the stored state.
     */
    private void logViewHandling(){
        logSwitch.setVisibility(View.VISIBLE);
        logSwitch.setOnCheckedChangeListener(null);
        boolean logViewEnable = SharedPrefUtil.getBoolean("log_setting", false);
        logSwitch.setChecked(logViewEnable);
        logSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    checkForPermission();
                }
                else {
                    SharedPrefUtil.putBoolean("log_setting", isChecked);
                    LogcatViewerUtil.stopLogcatViewer(MyAccountActivity.this, false);
                }
            }
        });
    }

    /**
     * Each server-backed switch builds a body such as {"sms_notification":false} and passes the
     * same key to updateUserSetting, which uses it to store the value on success.
     */
    private void setClickListeners() {
        smsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // The value is read from the switch itself, which matches isChecked at this
                    // point.
                    JSONStringer setting = new JSONStringer().object().key("sms_notification").value(smsSwitch.isChecked()).endObject();
                    JSONObject body = new JSONObject(setting.toString());
                    sendSettingEvent("sms_notification",isChecked);
                    updateUserSetting(body, "sms_notification");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        appNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    JSONStringer setting = new JSONStringer().object().key("app_notification").value(appNotificationSwitch.isChecked()).endObject();
                    JSONObject body = new JSONObject(setting.toString());
                    sendSettingEvent("app_notification",isChecked);
                    updateUserSetting(body,"app_notification");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        
        chatHeadSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    JSONStringer setting = new JSONStringer().object().key("chat_head").value(chatHeadSwitch.isChecked()).endObject();
                    JSONObject body = new JSONObject(setting.toString());
                    sendSettingEvent("chat_head",isChecked);
                    updateUserSetting(body,"chat_head");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Picture-in-picture is kept on the device only: it is saved under "pip" with no server
        // request.
        pipSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    pipSetting = isChecked;
                    SharedPrefUtil.putBoolean("pip",isChecked);
                    sendSettingEvent("pip",isChecked);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Requests the current user with object_id_1 set to the stored user id (0 when none is stored)
     * and an empty object_id_2. The error handler does nothing, so on failure the fields keep
     * their previous text.
     */
    private void getUserDetailsFromServer() {
        String url = UrlConstant.CURRENT_USER_V3;
        HashMap<String, String> params = new HashMap<>();
        params.put("object_id_1", "" + SharedPrefUtil.getLong("user_id", 0l));
        params.put("object_id_2", "");
        DataHandler<UserReposne> getUserDetails = new DataHandler<UserReposne>(this, url, new ResponseListener<UserReposne>() {
            @Override
            public void response(UserReposne userReposne) {
                if (userReposne != null) {
                    // The employee id field shows the username, falling back to the email when the
                    // username is null or blank.
                    if(userReposne.user.getUserName()!=null && !userReposne.user.getUserName().trim().isEmpty()){
                        etEmployeeId.setText(userReposne.user.getUserName());
                    }
                    else{
                        etEmployeeId.setText(userReposne.user.getEmail());
                    }
                    
                    // An SSO-registered user gets change password hidden even when the config did
                    // not hide it.
                    if(userReposne.user.getRegistration_type().equalsIgnoreCase("sso")){
                        btChangePassword.setVisibility(View.GONE);
                    }
                    etEmployeeName.setText(userReposne.user.getName());
                    oldPhoneNumber = userReposne.user.getPhoneNumber();
                    etContactNumber.setText(oldPhoneNumber);
                    etEmpEmail.setText(userReposne.user.getEmpEmail());
                    // Verified flag 2 shows the employee email with a success icon. Flag 1
                    // replaces the text with the updated email and shows an info icon. Any other
                    // value keeps the employee email text and leaves the icon unchanged.
                    if (userReposne.user.getEmailVerifiedflag() == 2) {
                        etEmpEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.welnotro.customer.R.drawable.status_success), null);
                    } else if (userReposne.user.getEmailVerifiedflag() == 1) {
                        etEmpEmail.setText(userReposne.user.getUpdatedEmail());
                        etEmpEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.welnotro.customer.R.drawable.status_info), null);
                    }
                    // Desk reference visibility is decided only after the profile arrives, since
                    // mode 2 depends on the user's stored reference.
                    setDeskRefernce(userReposne.user);
                }

            }
        }, new ContextErrorListener() {
            @Override
            public void handleError(int code, String errorMessage, ErrorResponse errorResponse) {
            }
        }, UserReposne.class, params, ApplicationConstants.CRUD.GET,"");
    }

    /**
     * The field extra is one of "email", "phone_number" or "password", matching the three click
     * handlers in onCreate.
     */
    private void startUpdateActivity(final String field){
        Intent i = new Intent(MyAccountActivity.this, UpdateAccountActivity.class);
        i.putExtra("field", field);
        startActivity(i);
    }

    /**
     * Request code 1009 is matched in onRequestPermissionsResult. When write storage is already
     * granted, the viewer starts at once, the setting is stored as true and the user is asked to
     * restart the app.
     */
    private void checkForPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1009);
        } else {
            LogcatViewerUtil.startLogcatViewer(this, false);
            SharedPrefUtil.putBoolean("log_setting", true);
            AppUtils.showToast("Please restart the app", false, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A cancelled request arrives with an empty result array, so the length check treats
        // cancellation the same as denial.
        if (requestCode == 1009) {

            // If request is cancelled, the result arrays are empty.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                SharedPrefUtil.putBoolean("log_setting", true);
                LogcatViewerUtil.startLogcatViewer(this, false);
                AppUtils.showToast("Please restart the app", false, 2);

            } else {
                // On denial, "log_setting" has not been set true, so re-reading it unchecks the
                // switch without triggering the permission request again.
                logViewHandling();
                AppUtils.HbLog("Permission", "Write Storage permission was NOT granted.");
            }
        } else if (requestCode == LogcatViewerUtil.APP_OVERLAY_PERMISSION_REQUEST) {
            // Results for the overlay permission request are handed back to LogcatViewerUtil, with
            // the same false flag as the other viewer calls here.
            LogcatViewerUtil.logcatViewerRequestHandler(this, false);
        }
    }

    private void showRefChangeDialog() {

        // The dialog opens with the current trimmed reference. A positive result only updates the
        // local text field, while dismissal and the negative action leave it unchanged.
        DialogFragment deskReferenceChangeDialog = DeskReferenceChangeDialog.newInstance(etDeskReference.getText().toString().trim(), false, new DeskReferenceChangeDialog.OnFragmentInteractionListener() {
            @Override
            public void onPositiveInteraction(String reference) {
                etDeskReference.setText(reference);
                etDeskReference.setFocusable(true);
            }

            @Override
            public void onDissmis() {

            }

            @Override
            public void onNegativeInteraction() {

            }
        });
        deskReferenceChangeDialog.setCancelable(true);
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, at the cost of the transaction not surviving a restore.
        getSupportFragmentManager().beginTransaction().add(deskReferenceChangeDialog, "ref").commitAllowingStateLoss();

    }
}

/*
 * Pairs a presenter and a view interface for the machine screen. The presenter takes lifecycle and
 * user events (attach and detach, load arguments, tab changes, menu clicks, retry, activity
 * results) and exposes the active location, the machine and the selected tray. The view receives
 * pushed results: screen switches, trays in keyed lists, connection and Wi-Fi state, door events,
 * checkout failures, order summaries and offers. MachineState turns each connection state into a
 * label, an indicator drawable and a text color.
 */
package com.torsalix.bbinstant.ui.machine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.Machine;
import com.torsalix.bbinstant.core.machine.entity.Product;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.offers.entity.OfferData;

import java.util.HashMap;
import java.util.List;

public interface MachineViewContract {
  interface Presenter {
    void onTabChange(String tab);

    void onPopMenuClick(MenuItem menu);

    void onAttach();

    void onDetach();

    void onRetry();

    void onLoad(Bundle args);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    Location activeLocation();

    Machine activeMachine();

    void openTray(Tray tray);

    Tray selectedTray();

    boolean isInProximity();


  }

  interface View {

    /**
     * These are the values show(int) takes to switch between the loading, content and error
     * screens.
     */
    int SCREEN_LOADING = 1;
    int SCREEN_CONTENT = 2;
    int SCREEN_ERROR = 3;

    void show(int screen);

    void onLocation(Location location);

    void onLocation(Location location, int action);

    void onTrays(HashMap<String, List<Tray>> source);

    void onCheckoutFailed(Throwable error);

    void onWifiStatus(int status);

    void onMachineState(MachineState state);

    void canBuy(boolean isCan);

    void show(Dialog dialog);

    void showOrderSummary(List<Product> list, String title, String btnText, boolean canEdit);

    void showActivationOffer(OfferData offerData);

    void onDoorOpen();

    void onDoorClose();

    void onDoorOpening();

    void onDoorOpenFailed();

    Context getContext();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);
  }

  /**
   * Connection states of the machine. Each state carries its own label, indicator drawable and
   * text color for the status display.
   */
  enum MachineState {
    CONNECTED,
    NOT_CONNECTED,
    OFFLINE_CONNECTED,
    OFFLINE,
    CONNECTING;

    /**
     * NOT_CONNECTED and OFFLINE share one label. All five constants are matched, so the final
     * empty string only meets the language's need for a return after the switch.
     */
    public String message() {
      switch (this) {
        case CONNECTED:
          return "CONNECTED";
        case OFFLINE_CONNECTED:
          return "OFFLINE CONNECTED";
        case NOT_CONNECTED:
        case OFFLINE:
          return "NOT CONNECTED";
        case CONNECTING:
          return "CONNECTING";
      }
      return "";
    }

    /**
     * CONNECTING uses an animation drawable. The default branch covers NOT_CONNECTED and OFFLINE,
     * which both get gray.
     */
    public int drawable() {
      switch (this) {
        case CONNECTED:
          return R.drawable.ic_oval_green;
        case OFFLINE_CONNECTED:
          return R.drawable.ic_oval_yellow;
        case CONNECTING:
          return R.drawable.bb_blink_animation;
        default:
          return R.drawable.ic_oval_gray;
      }
    }

    /**
     * Each call resolves the color from App.get() resources. CONNECTING and CONNECTED get white,
     * and every other state gets the primary text color.
     */
    public int textColor() {
      switch (this) {
        case CONNECTING:
        case CONNECTED: {
          return App.get().getResources().getColor(R.color.bb_white);
        }
        default:
          return App.get().getResources().getColor(R.color.bb_primary_text_color);
      }
    }

    /**
     * CONNECTING does not count as connected. Only CONNECTED and OFFLINE_CONNECTED return true.
     */
    public boolean isConnected() {

      return this == CONNECTED ||
        this == OFFLINE_CONNECTED;
    }
  }

}

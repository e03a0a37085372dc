package com.welnotro.customer.order.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotro.customer.R;
import com.welnotro.customer.navmenu.DrawerOpenCloseListener;
import com.welnotro.customer.offline.adapterOffline.NavigationAdapterOffline;
import com.welnotro.customer.util.SharedPrefUtil;

/**
 * The home screen and launcher: the order feed of vendors.
 */
public class GlobalActivity extends AppCompatActivity implements DrawerOpenCloseListener {

    RecyclerView rvFeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global);
        rvFeed = findViewById(R.id.rv_feed);
        rvFeed.setLayoutManager(new LinearLayoutManager(this));
        setUpDrawer();
    }

    // Navigation drawer: its rows come from NavigationAdapterOffline, which routes a tap by key.
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;

    private void setUpDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        RecyclerView rvNavigation = findViewById(R.id.rv_navigation);
        rvNavigation.setLayoutManager(new LinearLayoutManager(this));
        rvNavigation.setAdapter(new NavigationAdapterOffline(this, this));
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(drawerToggle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /** Asks before logging out; logging out forgets the stored session and closes the app. */
    public void showLogoutPopUp() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.logout_title)
                .setMessage(R.string.logout_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getSharedPreferences(SharedPrefUtil.PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
                        finishAffinity();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}

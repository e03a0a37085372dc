/*
 * Shows a help FAQ screen as two swipeable tabs. Each tab holds a fragment built from an HTML
 * string resource, and the toolbar's up arrow acts as the back button. A private pager adapter
 * supplies the pages, and the TabLayout takes its tab labels from that adapter.
 */
package com.torsalix.bbinstant.ui.help;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torsalix.bbinstant.R;
import com.google.android.material.tabs.TabLayout;

public class FAQsActivity extends AppCompatActivity {

    /**
     * Gives both the tab labels and the page count, so getCount and getPageTitle stay in step;
     * each entry also needs a matching case in getItem.
     */
    private static final String[] TABS = new String[]{"bbinstant APP", "FOOD"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bb_activity_faqs);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow, whose press arrives as android.R.id.home in onOptionsItemSelected
        // and is routed to onBackPressed.
        actionBar.setDisplayHomeAsUpEnabled(true);

        TabLayout tabLayout = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager, because the TabLayout builds its tabs
        // from the adapter's count and page titles.
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        setTitle(getString(R.string.title_activity_faqs));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class SectionPagerAdapter extends FragmentPagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return TABS.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 have pages; any other position throws, so adding a title to
            // TABS without a case here fails once that page is requested.
            switch (position) {
                case 0:
                    return FaqFragment.init(getString(R.string.help_faq_app_html));
                case 1:
                    return FaqFragment.init(getString(R.string.help_faq_food_html));
                default:
                    throw new IllegalStateException("unsupported tab");
            }
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return TABS[position];
        }
    }
}

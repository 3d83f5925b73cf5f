/*
 * Hosts three tabs over a ViewPager2, backed by the Layout1, Layout2 and Layout3 fragments.
 * Titles, icons and fragments are three parallel lists indexed by tab position, filled before the
 * pager adapter and the TabLayoutMediator read them. Selecting a tab also sets the activity title
 * for that position.
 */
package com.dordemex;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dordemex.Adapter.SectionsPagerAdaper;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "OneActivity";


    private TabLayout myTab;
    private ViewPager2 myPager2;
    /**
     * The three lists must hold the same number of entries in the same order, since onConfigureTab
     * indexes titles and icons with each pager position.
     */
    List<String> titles = new ArrayList<>();
    List<Integer> icons = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        myTab = findViewById(R.id.tab);
        myPager2=findViewById(R.id.viewpager2);
        titles.add("主页");
        titles.add("搜索");
        titles.add("我的");
        icons.add(R.mipmap.l1);
        icons.add(R.mipmap.l2);
        icons.add(R.mipmap.l3);

        fragments.add(new Layout1());
        fragments.add(new Layout2());
        fragments.add(new Layout3());
        myTab.setTabMode(TabLayout.MODE_FIXED);
        myTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any position other than 0 or 1 falls to the last branch; with three tabs that is
                // only position 2.
                if (tab.getPosition() == 0) {
                    setTitle("首页");
                } else if (tab.getPosition() == 1) {
                    setTitle("搜索");
                } else  {
                    setTitle("我的");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        SectionsPagerAdaper adapter = new SectionsPagerAdaper(getSupportFragmentManager(),getLifecycle(),fragments);
        myPager2.setAdapter(adapter);

        // The mediator creates one tab per adapter page and labels it from the lists at the same
        // position.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(myTab, myPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles.get(position));
                tab.setIcon(icons.get(position));
            }

        });
        // attach must come after setAdapter, because TabLayoutMediator throws
        // IllegalStateException when the pager has no adapter.
        tabLayoutMediator.attach();
    }
}

/*
 * Backs a ViewPager2 with the caller's fixed fragment list. The page count is the list size, and
 * each position returns the fragment stored at that index.
 */
package com.dordemex.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

//主界面三个标签页的适配器
public class SectionsPagerAdaper extends FragmentStateAdapter {
    private List<Fragment> fragments;

    public SectionsPagerAdaper(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position N returns list element N, so page order follows list order.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}

/*
 * Serves fragments to a ViewPager straight from the caller's list: page i is fragmentList.get(i),
 * and the page count is the list's size. The list is kept by reference, so later changes to it
 * reach the adapter.
 */
package com.valtanor.pedometer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按给定顺序显示一组Fragment的ViewPager适配器
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below getCount(); the same fragment object is returned each time for a
        // given position.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}

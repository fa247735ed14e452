/*
 * Shows three tabs, list, map and check-in, in a ViewPager filled by HomeViewPagerAdapter through
 * the child fragment manager, with the tab strip bound to the pager. HomeActivity calls into it to
 * draw outlet markers on the map tab, to find the visible tab when showing logout progress, and to
 * decide what the back button does.
 */
package com.nordano.ired.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.nordano.ired.R;
import com.nordano.ired.common.base.BaseFragment;
import com.nordano.ired.databinding.FragmentHomeBinding;
import com.nordano.ired.home.adapter.HomeViewPagerAdapter;
import com.nordano.ired.home.model.LocationModel;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment {

    /**
     * These positions must match the page order of HomeViewPagerAdapter; showMarker casts the page
     * at MAP_TAB_POSITION to MapFragment.
     */
    private static final int LIST_TAB_POSITION = 0;
    private static final int MAP_TAB_POSITION = 1;
    private static final int CHECK_IN_TAB_POSITION = 2;

    //COMPONENT
    private FragmentHomeBinding mFragmentHomeBinding;
    private HomeViewPagerAdapter adapter;

    private boolean showRefreshButton = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentHomeBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        return mFragmentHomeBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager makes the tab fragments children of this fragment, not of the
        // activity.
        adapter = new HomeViewPagerAdapter(getActivity(), getChildFragmentManager());
        mFragmentHomeBinding.viewpager.setAdapter(adapter);
        mFragmentHomeBinding.slidingTabs.setupWithViewPager(mFragmentHomeBinding.viewpager);
    }

    /**
     * Shows the given outlets as markers on the map tab.
     * @param locationModelArrayList outlets to show
     */
    public void showMarker(ArrayList<LocationModel> locationModelArrayList){
        ((MapFragment)mFragmentHomeBinding.viewpager.getAdapter()
                .instantiateItem(mFragmentHomeBinding.viewpager,MAP_TAB_POSITION))
                .showMarker(locationModelArrayList);
    }

    /**
     * The adapter is created in onViewCreated, so this may only be called once the view exists.
     */
    public Fragment getChildFragment() {
        return adapter.getCurrentFragment();
    }

    public boolean onBackPressed() {
        // Only the map tab handles back itself: it returns to the list tab with animation and
        // returns false so the activity stays; any other tab returns true to allow the default
        // back behaviour.
        if (mFragmentHomeBinding.viewpager.getCurrentItem() == MAP_TAB_POSITION) {
            mFragmentHomeBinding.viewpager.setCurrentItem(LIST_TAB_POSITION, true);
            return false;
        }
        return true;
    }
}

/*
 * Supplies the three pages of a home-screen ViewPager: the outlet list at position 0, the map at 1
 * and check-in at 2. getItem builds a new fragment for a position. setPrimaryItem records
 * whichever fragment the pager reports as shown, and getCurrentFragment returns it. Titles for the
 * first two pages come from the Language singleton; the third comes from a string resource.
 */
package com.nordano.ired.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nordano.ired.R;
import com.nordano.ired.home.CheckInFragment;
import com.nordano.ired.home.MapFragment;
import com.nordano.ired.home.OutletListingFragment;
import com.nordano.ired.language.Language;

/**
 * getCount, getItem and getPageTitle must agree on the same three positions; adding a page means
 * changing all three.
 */
public class HomeViewPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private Language mLanguage;
    /**
     * The fragment currently shown as the primary item
     */
    private Fragment mCurrentFragment;

    public HomeViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
        // Cached once, so titles come from whatever Language.getInstance() returned when the
        // adapter was built.
        mLanguage = Language.getInstance();
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 falls through to CheckInFragment, so position 2 and
        // out-of-range values both give check-in.
        if (position == 0) {
            return new OutletListingFragment();
        } else if (position == 1) {
            return new MapFragment();
        } else {
            return new CheckInFragment();
        }
    }

    /**
     * Null until the pager first calls setPrimaryItem.
     */
    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Compares by reference, so a repeat call for the same fragment leaves the field
        // unchanged.
        if (getCurrentFragment() != object) {
            mCurrentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mLanguage.get("OutletList", "Outlet List");
            case 1:
                return mLanguage.get("Map", "Map");
            case 2:
                return mContext.getString(R.string.check_in);
        }
        // Positions outside 0 to 2 get no title.
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }
}

package es.brararex.intro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Adapter for the ViewPager next {@link Fragment} elements
 */
public class IntroAdapter extends FragmentPagerAdapter {

    /** the list containing all the pages */
    private final ArrayList<IntroPage> mList;

    public IntroAdapter(FragmentManager fm, IntroPageList pages) {
        super(fm);
        mList = pages.getPages();
    }

    /**
     * Position is the list index. The fragment receives a JSON copy of the page, so later edits to
     * the list never reach it.
     */
    @Override
    public Fragment getItem(int position) {
        return IntroFragment.newInstance(mList.get(position));
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}

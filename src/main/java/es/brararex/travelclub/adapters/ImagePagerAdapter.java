/*
 * Supplies a swipeable pager with one picture page per string in the given list. It counts the
 * entries and, per position, builds a fresh page from the string at that index and the index
 * itself.
 */
package es.brararex.travelclub.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import es.brararex.travelclub.fragments.PagerPictureFragment;

import java.util.ArrayList;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {
    private static final String LOGTAG = "ImagePagerAdapter";
    private final ArrayList<String> mArPictureBean;
    private static final int mPositionSent = -1;


    public ImagePagerAdapter(FragmentManager fm, ArrayList<String> arPictureBean) {
        super(fm);
        this.mArPictureBean = arPictureBean;

    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than a crash.
        return mArPictureBean != null ? mArPictureBean.size() : 0;
    }


    @Override
    public Fragment getItem(int position) {

        // A new fragment is built for each request, so pages hold no state in this adapter;
        // position must be below getCount().
        return PagerPictureFragment.newInstance(mArPictureBean.get(position), position);
    }
}

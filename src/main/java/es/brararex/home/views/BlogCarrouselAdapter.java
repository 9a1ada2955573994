/*
 * ViewPager adapter that shows a list of blog Post items as pages, one per list entry.
 * instantiateItem inflates a page layout and fills its title and image from the post. It then adds
 * the page to the container and wires a click that reports the post through the delegate, together
 * with the adapter's ID. The page view itself is the key object returned to the pager.
 * isViewFromObject relies on that key, and destroyItem removes that same view.
 */
package es.brararex.home.views;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import es.teldanor.travel.R;
import es.brararex.home.model.blog.Post;
import es.brararex.travelclub.helpers.PicUtils;

import java.util.ArrayList;

public class BlogCarrouselAdapter extends PagerAdapter {

    final static private String LOGTAG = "BlogCarrouselAdapter";

    private final ArrayList<Post> mList;
    private final Context mContext;
    private final ModuleBlogCarrousel.ModuleBlogCarrouselDelegate mCallbacks;

    /**
     * Passed unchanged to every onPageClicked call, so the delegate receives the ID given at
     * construction.
     */
    private final int mID;

    public BlogCarrouselAdapter(Context c, ArrayList<Post> list, final ModuleBlogCarrousel.ModuleBlogCarrouselDelegate callbacks, int ID) {
        mList = list;
        mContext = c;
        mCallbacks = callbacks;
        mID = ID;
    }

    /**
     * This match works because instantiateItem returns the inflated page view itself as the key
     * object.
     */
    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Reads mList by position only for the log line, so the list must still hold that position
        // when a page is destroyed.
        Log.d(LOGTAG, "CARROUSEL --------> DESTROY: " + mList.get(position).getTitle());
        container.removeView((View) object);

    }


    @Override
    public int getCount() {
        return mList.size();
    }


    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View page = LayoutInflater.from(mContext).inflate(R.layout.module_blog_carrousel_page, container, false);
        final TextView title = (TextView) page.findViewById(R.id.title);
        final ImageView image = (ImageView) page.findViewById(com.facebook.R.id.image);

        final Post post = mList.get(position);

        Log.d(LOGTAG, "CARROUSEL --------> INSTANTIATE: " + mList.get(position).getTitle());

        title.setText(post.getTitle());
        PicUtils.fillImageCenterInside(post.getImage(), image);

        // Index 0 puts the new page first among the container's children.
        container.addView(page, 0);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // post is captured per page, so each click reports the post shown on that page.
                mCallbacks.onPageClicked(mID, post);
            }
        });

        return page;
    }
}

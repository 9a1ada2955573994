/*
 * ViewPager adapter whose list holds integer indexes into the carousel pages of the OffersBean
 * from AppPreferences, which is read again each time a page is built. instantiateItem inflates a
 * page, looks up the CarrouselPage at that index and pushes a promo impression to GTM. It then
 * fills the description, an optional coloured date badge, the image, the logo and the action text,
 * and wires a click that reports the page and the adapter's ID to the delegate. When no offers or
 * no pages are stored, the inflated view is returned unfilled and is never added to the container.
 * destroyItem removes the view it is given.
 */
package es.brararex.home.views;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.google.common.base.Strings;

import es.teldanor.travel.R;
import es.brararex.base.gtm.GTMBrararex;
import es.brararex.base.picasso.PicassoBrararex;
import es.brararex.home.model.carrousel.CarrouselPage;
import es.brararex.home.model.offers.OffersBean;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.helpers.TextViewUtils;

import java.util.ArrayList;

public class CarrouselAdapter extends PagerAdapter {

    final static private String LOGTAG = "CarrouselAdapter";

    /**
     * Each entry is an index into the stored carousel page list, not a pager position: with mList
     * [3, 5], pager position 1 shows stored page 5.
     */
    private final ArrayList<Integer> mList;
    private final Context mContext;
    private final ModuleCarrousel.ModuleCarrouselDelegate mCallbacks;
    /**
     * Overwritten with the stored list on every instantiateItem and read only there; getCount
     * counts mList instead.
     */
    private ArrayList<CarrouselPage> mCarrouselPageList;
    private final int mID;

    public CarrouselAdapter(Context c, ArrayList<Integer> list, final ModuleCarrousel.ModuleCarrouselDelegate callbacks, int ID) {
        mList = list;
        mContext = c;
        mCallbacks = callbacks;
        mID = ID;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        Log.d(LOGTAG, "CARROUSEL --------> DESTROY: " + mList.get(position));
        container.removeView((View) object);

    }


    /**
     * Counts the indexes in mList, so the pager asks for that many pages even when the stored
     * offers hold none.
     */
    @Override
    public int getCount() {
        return mList.size();
    }


    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View page = LayoutInflater.from(mContext).inflate(R.layout.module_carrousel_page, container, false);
        final TextView title = (TextView) page.findViewById(R.id.title);
        final ImageView image = (ImageView) page.findViewById(com.facebook.R.id.image);
        final ImageView logo = (ImageView) page.findViewById(R.id.logo);
        final TextView action = (TextView) page.findViewById(R.id.action);
        TextViewUtils.doUnderline(action);


        final View dateBackground =  page.findViewById(R.id.date_box);
        final TextView  date = (TextView)   page.findViewById(R.id.date_text);


        // Position maps to a stored page through mList. With mList [3, 5] and position 1 the page
        // used is index 5, which must lie within the stored list or the get below throws.
        Integer index = mList.get(position);
        OffersBean offersBean = AppPreferences.getInstance().getOfferList();
        // With no offers bean, no page list or an empty one, the page is left blank and not added
        // to the container, yet it is still returned as the key.
        if (offersBean  != null && offersBean.getCarrouselPages() != null && !offersBean.getCarrouselPages().isEmpty()) {
            mCarrouselPageList = offersBean.getCarrouselPages();
            final CarrouselPage carrouselPage = mCarrouselPageList.get(index);
            // Runs on every instantiation, so each time a page is built again after destroyItem,
            // another impression is pushed.
            GTMBrararex.pushAnaliticsPromoImpression(carrouselPage.analytics);

            Log.d(LOGTAG, "CARROUSEL --------> INSTANTIATE: " + mList.get(position));

            // The description is parsed as HTML, so markup in it renders as styled text.
            title.setText(Html.fromHtml(carrouselPage.getDescription()));

            Log.d(LOGTAG, "CARROUSEL --------> page.codeColor: " + carrouselPage.codeColor);

            // Hidden first so that a page without date text shows no badge; only a non-empty date
            // makes it visible again.
            dateBackground.setVisibility(View.GONE);

            if (!Strings.isNullOrEmpty(carrouselPage.getTextDate())) {
                dateBackground.setVisibility(View.VISIBLE);
                date.setText(carrouselPage.getTextDate());

                // Code 0 picks the yellow shape, 1 red and 2 gray, and any other value also falls
                // back to gray.
                switch (carrouselPage.codeColor) {
                    case CODE_COLOR_YELLOW : dateBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_shape_date_yellow));
                        break;
                    case CODE_COLOR_RED: dateBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_shape_date_red));
                        break;
                    case CODE_COLOR_GRAY: dateBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_shape_date_gray));
                        break;
                    default:
                        dateBackground.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_shape_date_gray));
                }



            }




            // The image is fitted and center-cropped, with the placeholder shown while it loads
            // and on failure; the logo below gets no placeholder and is fitted whole inside its
            // view.
            PicassoBrararex.getPicasso().load(carrouselPage.getImage())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_3)
                    .error(R.drawable.placeholder_3)
                    .into(image);
            PicassoBrararex.getPicasso().load(carrouselPage.getLogo())
                    .fit()
                    .centerInside()
                    .into(logo);
            action.setText(carrouselPage.getActionText());

            // Index 0 inserts the page first among the container's children; only pages that were
            // filled are added.
            container.addView(page, 0);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // carrouselPage is captured, so the click reports the offer this page shows,
                    // tagged with the adapter's ID.
                    mCallbacks.onPageClicked(mID, carrouselPage);
                }
            });
        }
        return page;
    }

    /**
     * Colour codes compared against CarrouselPage.codeColor; as compile-time constants they can
     * serve as the switch case labels above.
     */
    private static final int CODE_COLOR_YELLOW = 0;
    private static final int CODE_COLOR_RED = 1;
    private static final int CODE_COLOR_GRAY = 2;
}

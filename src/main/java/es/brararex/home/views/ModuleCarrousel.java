/*
 * Describes a home carousel module. Its header title comes from the data, while its description
 * and link text are looked up in the offer list stored in AppPreferences. The nested view holder
 * starts in a loading placeholder. setData fills the header, builds a ViewPager of pages and then
 * reports onModuleLoaded, while moduleError shows an error placeholder with tap-to-retry. Taps on
 * the module and on its title group go to the delegate with the index and data from the last
 * setData call.
 */
package es.brararex.home.views;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.teldanor.travel.R;
import es.brararex.home.GeneralModuleDelegate;
import es.brararex.home.PlaceholderHelper;
import es.brararex.home.model.carrousel.CarrouselData;
import es.brararex.home.model.carrousel.CarrouselPage;
import es.brararex.home.model.offers.ExtraInfo;
import es.brararex.home.model.offers.OffersBean;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.helpers.TextViewUtils;

import java.util.ArrayList;

public class ModuleCarrousel {

    public static int getLayout() {
        return R.layout.module_carrousel;
    }

    public static class ModuleCarrouselViewHolder extends RecyclerView.ViewHolder {

        @BindView(butterknife.R.id.info) public View info;
        @BindView(butterknife.R.id.title) public TextView title;
        @BindView(R.id.textLink) public TextView textLink;
        @BindView(R.id.description) public TextView description;

        @BindView(R.id.viewPager) public ViewPager viewPager;
        @BindView(R.id.placeholder) protected View placeholder;
        @BindView(R.id.progress) protected View placeholderProgress;
        @BindView(R.id.placeholder_text) protected View placeholderText;

        /**
         * Set in setData and used without null checks by the click handlers and by moduleLoaded.
         */
        private ModuleCarrouselDelegate mCallbacks;
        private GeneralModuleDelegate mGeneralCallbacks;
        /**
         * onClickTitle reads the header's title link from this; it stays null until setData runs.
         */
        private CarrouselData mData;
        private int mID;

        public ModuleCarrouselViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A new holder always begins in the loading state.
            moduleStarted();
        }

        private void moduleStarted() {

            info.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, true);
        }

        private void moduleLoaded(int index) {

            info.setVisibility(View.VISIBLE);
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, false);
            mCallbacks.onModuleLoaded(index);
        }

        public void moduleError(GeneralModuleDelegate callbacks) {

            mGeneralCallbacks = callbacks;
            info.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderError(placeholder, placeholderProgress, placeholderText);
        }

        @OnClick(R.id.placeholder)
        public void placeholderClicked(View v) {

            // Retry is possible only after moduleError. The holder returns to loading before
            // calling onNeedRefresh, so the error placeholder does not stay up during the refresh.
            if (mGeneralCallbacks != null) {

                moduleStarted();
                mGeneralCallbacks.onNeedRefresh();
            }
        }

        @OnClick(butterknife.R.id.info)
        public void onClickParent(View v) {
            mCallbacks.onCarrouselClicked(mID, mData);
        }

        @OnClick(R.id.title_group)
        public void onClickTitle(View v) {
            // Passes only the header's title link, matching the String parameter of
            // onTitleClicked.
            mCallbacks.onTitleClicked(mID, mData.getHeaderCarrousel().getTitleLink());
        }

        public void setData(Context context, ModuleCarrouselDelegate callbacks, int index, CarrouselData data) {

            mCallbacks = callbacks;
            mData = data;
            mID = index;

            title.setText(mData.getHeaderCarrousel().getTitle());

            // The header holds an index into the extra info list of the stored offer list, not the
            // text itself.
            int infoIndex = mData.getHeaderCarrousel().getExtraInfo();

            OffersBean offersBean = AppPreferences.getInstance().getOfferList();
            if(offersBean != null){
                ArrayList<ExtraInfo> extraInfoArray = offersBean.getExtraInfo();
                // A null list, a null entry or an out-of-range index skips the lookup and leaves
                // description and textLink as they were. For example, index 3 with a list of 3
                // entries is skipped, and so is -1.
                if(extraInfoArray != null && infoIndex >= 0 && infoIndex < extraInfoArray.size()
                        && extraInfoArray.get(infoIndex) != null){
                    // Only the description is parsed as HTML; the link text is set as given.
                    description.setText(Html.fromHtml(extraInfoArray.get(infoIndex).getText()));
                    textLink.setText(extraInfoArray.get(infoIndex).getTextLink());
                }
            }

            // The underline is applied even when the lookup above was skipped.
            TextViewUtils.doUnderline(textLink);
            CarrouselAdapter adapter = new CarrouselAdapter(context, data.getPages(), mCallbacks, index);
            viewPager.setAdapter(adapter);

            viewPager.setClipToPadding(false);

            // set padding manually, the more you set the padding the more you see of prev & next page
            float dimensionPixelSize = context.getResources().getDimension(R.dimen.padding_carrousel);
            final float densityPixelSize = context.getResources().getDisplayMetrics().density;
            // Same conversion as in the blog module: 32 px at density 2.0 gives 16 px of side
            // padding.
            int paddingInPx = (int) (dimensionPixelSize / densityPixelSize);
            viewPager.setPadding(paddingInPx, 16, paddingInPx, 16);

            // sets a margin b/w individual pages to ensure that there is a gap b/w them
            viewPager.setPageMargin(24);

            // Runs last, so onModuleLoaded comes after binding is complete.
            moduleLoaded(index);
        }

    }

    /**
     * Adds module, title and page taps to the inherited onModuleLoaded.
     */
    public interface ModuleCarrouselDelegate extends ModuleDelegate {

        void onCarrouselClicked(int index, CarrouselData data);

        void onTitleClicked(int index, String url);

        /**
         * Receives a CarrouselPage, while the blog delegate's onPageClicked receives a Post.
         */
        void onPageClicked(int index, CarrouselPage page);

    }

}

/*
 * Banner module for a RecyclerView list: getLayout supplies the layout and ModuleBannerViewHolder
 * drives one banner row. The holder starts in a loading state, with placeholder progress shown and
 * the image hidden. setData stores the delegate, ID and BannerData, loads the image, pushes a
 * promo impression and switches to the loaded state, which also calls the delegate's
 * onModuleLoaded. moduleError shows the placeholder error and keeps a general delegate, so a
 * placeholder tap restarts loading and asks for a refresh. Image taps push a promo click event and
 * report the banner.
 */
package es.brararex.home.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.teldanor.travel.R;
import es.brararex.base.gtm.GTMBrararex;
import es.brararex.home.GeneralModuleDelegate;
import es.brararex.home.PlaceholderHelper;
import es.brararex.home.model.banner.BannerData;
import es.brararex.travelclub.helpers.PicUtils;

public class ModuleBanner {

    public static int getLayout() {
        return R.layout.module_banner;
    }

    public interface ModuleBannerDelegate extends ModuleDelegate {
        void onBannerClicked(int ID, BannerData data);
    }

    public static class ModuleBannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.facebook.R.id.image)
        public ImageView image;

        @BindView(R.id.placeholder)
        protected View placeholder;
        @BindView(R.id.progress)
        protected View placeholderProgress;
        @BindView(R.id.placeholder_text)
        protected View placeholderText;

        /**
         * Set only in setData; onClickImage and moduleLoaded use it, so setData must run before
         * any image tap.
         */
        private ModuleBannerDelegate mCallbacks;
        private GeneralModuleDelegate mGeneralCallbacks;
        private int mID;
        private BannerData mData;

        public ModuleBannerViewHolder(View itemView) {
            super(itemView);
            // Binding must come before moduleStarted, which touches the bound views.
            ButterKnife.bind(this, itemView);

            moduleStarted();
        }


        private void moduleStarted() {
            image.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, true);
        }

        private void moduleLoaded(int ID) {
            image.setVisibility(View.VISIBLE);
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, false);
            mCallbacks.onModuleLoaded(ID);
        }


        public void moduleError(GeneralModuleDelegate callbacks) {
            mGeneralCallbacks = callbacks;
            image.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderError(placeholder, placeholderProgress, placeholderText);
        }

        @OnClick(R.id.placeholder)
        public void placeholderClicked(View v) {
            // Without an earlier moduleError there is no general delegate and the tap does
            // nothing; with one, the row returns to the progress state before the refresh is
            // requested.
            if (mGeneralCallbacks != null) {
                moduleStarted();
                mGeneralCallbacks.onNeedRefresh();
            }
        }

        @OnClick(R.id.image)
        public void onClickImage(View v) {
            // Each tap pushes the click event before the delegate is told.
            GTMBrararex.pushAnaliticsPromoClickEvent(mData.getAnalytics());
            mCallbacks.onBannerClicked(mID, mData);
        }

        /*
        *  PUBLIC PROCEDURES
        */
        public void setData(final Context c, final ModuleBannerDelegate callbacks, final int ID, BannerData data) {

            mCallbacks = callbacks;
            mData = data;
            mID = ID;

            PicUtils.fillImageCenterInside(data.getSrc(), image);

            GTMBrararex.pushAnaliticsPromoImpression(mData.getAnalytics());

            // Marks the row loaded as soon as the image call returns and reports the ID to the
            // delegate.
            moduleLoaded(ID);
        }

    }
}

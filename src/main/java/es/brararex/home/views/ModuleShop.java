/*
 * Shows a "shop" card in a RecyclerView. The card is built around an image that Glide loads as a
 * bitmap. The holder starts in a loading placeholder. setData records an impression, starts the
 * image request and marks the module as loaded without waiting for the image. moduleError shows an
 * error placeholder whose click requests a refresh through the general delegate. A click on the
 * info area passes the stored id and data to the ModuleShopDelegate.
 */
package es.brararex.home.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import es.teldanor.travel.R;
import es.brararex.base.gtm.GTMBrararex;
import es.brararex.home.GeneralModuleDelegate;
import es.brararex.home.PlaceholderHelper;
import es.brararex.home.model.shop.ShopData;
import es.brararex.travelclub.helpers.PicUtils;

public class ModuleShop {

    private static final String LOGTAG = "ModuleShop";

    public static int getLayout() {
        return R.layout.module_shop;
    }

    public static class ModuleShopViewHolder extends RecyclerView.ViewHolder {

        @BindView(butterknife.R.id.info) public View info;
        @BindView(R.id.placeholder) protected View placeholder;
        @BindView(R.id.progress) protected View placeholderProgress;
        @BindView(R.id.placeholder_text) protected View placeholderText;
        @BindView(R.id.image_card) public ImageView imageCard;

        private int mImageHeight = 0;
        private int mImageWidth = 0;

        private ModuleShopDelegate mCallbacks;
        private GeneralModuleDelegate mGeneralCallbacks;
        /**
         * Target of the current image request. It is kept so the next setData can cancel it before
         * starting a new one.
         */
        private CustomTarget<Bitmap> mImageTarget;

        private int mID;
        private ShopData mData;

        public ModuleShopViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            moduleStarted();
        }

        private void moduleStarted() {
            info.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, true);
        }

        /**
         * Type 0 hides the info area with GONE, so it takes no space. Any other type shows it. In
         * the loading and error states it is only INVISIBLE.
         */
        private void moduleLoaded(int id) {
            if (mData.getType() == 0) {
                info.setVisibility(View.GONE);
            } else {
                info.setVisibility(View.VISIBLE);
            }
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, false);
            mCallbacks.onModuleLoaded(id);
        }

        /**
         * Keeps the delegate for the retry and shows the error placeholder.
         */
        public void moduleError(GeneralModuleDelegate callbacksLink)  {
            mGeneralCallbacks = callbacksLink;
            info.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderError(placeholder, placeholderProgress, placeholderText);
        }

        /**
         * Does nothing until moduleError has supplied a delegate. It then goes back to loading and
         * asks for a refresh.
         */
        @OnClick(R.id.placeholder)
        public void placeholderClicked(View v) {
            if (mGeneralCallbacks != null) {
                moduleStarted();
                mGeneralCallbacks.onNeedRefresh();
            }
        }

        @OnClick(butterknife.R.id.info)
        public void onClickParent(View v) {
            Log.d(LOGTAG, "-----------> onClickParent: ");
            mCallbacks.onShopClicked(mID, mData);
        }

        /**
         * The promo impression is pushed before anything else, so it is sent on every bind,
         * including rebinds of a recycled holder.
         */
        public void setData (Context c, ModuleShopDelegate callbacks, int id, ShopData data) {

            GTMBrararex.pushAnaliticsPromoImpression(data.getAnalytics());

            mCallbacks = callbacks;
            mData = data;
            mID = id;

            // 14 dp converted to pixels for the current display. At a density of 3.0 this gives 42
            // px.
            final float defScaleHeight = 14;
            final int minusHeight = Math.round(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, defScaleHeight, c.getResources().getDisplayMetrics()));

            // Loads the bitmap asynchronously to learn its size. The sizing happens in
            // onResourceReady, so moduleLoaded below runs before the image is shown. The request of
            // an earlier bind is cleared first, so its image never reaches this card.
            Glide.with(c).clear(mImageTarget);
            mImageTarget = Glide.with(c)
                    .asBitmap()
                    .load(data.getImage())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            mImageWidth = resource.getWidth();
                            mImageHeight = resource.getHeight();
                            // The width starts as the bitmap's width and is replaced by the card's
                            // width once the card has been laid out. For example, with an 800 px
                            // bitmap, the width is 800 before layout and 1080 when the card
                            // measures 1080 px.
                            int contWidth = mImageWidth;

                            if (imageCard.getWidth() != 0)
                                contWidth = imageCard.getWidth();

                            // The image is loaded again from the same source by PicUtils into
                            // imageCard. The bitmap delivered here is used only for its size.
                            PicUtils.resizeImageCenterInside(data.getImage(), imageCard, contWidth, 0);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });

            // Runs right after the request is started, so the delegate hears about the loaded
            // module before the image arrives.
            moduleLoaded(id);
        }

    }

    /**
     * Card click callback. It receives the id and data from the most recent setData.
     */
    public interface ModuleShopDelegate extends ModuleDelegate {
        void onShopClicked(int id, ShopData data);
    }
}

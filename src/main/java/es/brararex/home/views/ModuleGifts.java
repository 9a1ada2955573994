/*
 * Builds a gifts card shown as a RecyclerView item. A new holder starts in a loading placeholder
 * state. setData fills the title, image and link text, inflates one cell per gift, then reveals
 * the info area and reports the module as loaded. Taps on the info area and on each gift cell go
 * to the ModuleGiftsDelegate passed to setData. moduleError shows an error placeholder instead,
 * and a tap on it restarts loading through a GeneralModuleDelegate.
 */
package es.brararex.home.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.teldanor.travel.R;
import es.brararex.home.GeneralModuleDelegate;
import es.brararex.home.PlaceholderHelper;
import es.brararex.home.model.gifts.Gift;
import es.brararex.home.model.gifts.GiftsData;
import es.brararex.travelclub.helpers.PicUtils;

public class ModuleGifts {

    public static int getLayout() {
        return R.layout.module_gifts;
    }

    public interface ModuleGiftsDelegate extends ModuleDelegate {
        void onGiftClicked(int moduleId, String url);

        void onGiftsClicked(int moduleId, GiftsData data);
    }

    public static class ModuleGiftsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_card)
        public ImageView imageCard;

        @BindView(R.id.title_card)
        public TextView titleCard;

        @BindView(R.id.gifts)
        public ViewGroup giftsGroup;

        @BindView(R.id.action)
        public TextView action;

        @BindView(R.id.info)
        public View info;
        @BindView(R.id.placeholder)
        protected View placeholder;
        @BindView(R.id.progress)
        protected View placeholderProgress;
        @BindView(R.id.placeholder_text)
        protected View placeholderText;
        /**
         * Null until setData runs; the info tap and gift-cell taps both dereference it, and info
         * stays invisible until moduleLoaded, which setData calls.
         */
        private ModuleGiftsDelegate mCallbacks;
        private int mID;

        private GiftsData mData;

        public ModuleGiftsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            moduleStarted();
        }

        private void moduleStarted() {
            info.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, true);
        }

        private void moduleLoaded(int id) {
            info.setVisibility(View.VISIBLE);
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, false);
            mCallbacks.onModuleLoaded(id);
        }

        public void moduleError(GeneralModuleDelegate caller) {
            this.mGeneralCallbacks = caller;
            info.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderError(placeholder, placeholderProgress, placeholderText);
        }

        /**
         * Set only by moduleError and never reset, so placeholder taps do nothing until an error
         * has been shown at least once.
         */
        private GeneralModuleDelegate mGeneralCallbacks;

        @OnClick(R.id.placeholder)
        public void placeholderClicked(View v) {
            if (mGeneralCallbacks != null) {
                // Restores the progress placeholder before requesting a refresh, so the card shows
                // loading rather than the stale error while new data is fetched.
                moduleStarted();
                mGeneralCallbacks.onNeedRefresh();
            }
        }

        @OnClick(R.id.info)
        public void onClickParent(View v) {
            mCallbacks.onGiftsClicked(mID, mData);
        }

        public void setData(Context context, ModuleGiftsDelegate callbacks, int id, GiftsData data) {
            this.mCallbacks = callbacks;
            this.mData = data;
            this.mID = id;
            titleCard.setText(data.getTitle());

            PicUtils.fillImageCenterInside(data.getImage(), imageCard);

            action.setText(data.getTextLink());

            // Recycled holders receive setData again, so cells from the previous binding are
            // removed first; otherwise gift rows would pile up.
            giftsGroup.removeAllViews();
            for (Gift gift : data.getGifts()) {
                addGift(context, gift);
            }
            moduleLoaded(id);
        }

        private void addGift(Context context, final Gift gift) {
            View v = LayoutInflater.from(context).inflate(R.layout.cell_gift, giftsGroup, false);
            TextView title = v.findViewById(R.id.title);
            ImageView image = v.findViewById(R.id.image);

            title.setText(gift.getTitle());
            PicUtils.fillImageCenterInside(gift.getIcon(), image);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mID is read from the holder when the tap happens, while gift is the value
                    // captured for this particular cell.
                    mCallbacks.onGiftClicked(mID, gift.getUrl());
                }
            });

            giftsGroup.addView(v);
        }
    }
}

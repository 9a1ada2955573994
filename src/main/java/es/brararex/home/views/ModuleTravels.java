/*
 * Defines the travels home module: its layout id, the delegate told when the card is tapped, and
 * the RecyclerView holder that shows one card. The holder starts in a loading state, then moves to
 * content when setData fills the title, link text, description rows and image, or to an error
 * state through moduleError. A tap on the card sends the id and data last given to setData to the
 * delegate. A tap on the error placeholder restarts loading and asks the general delegate to
 * refresh.
 */
package es.brararex.home.views;

import android.content.Context;
import android.text.Html;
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
import es.brararex.home.model.travels.TravelsData;
import es.brararex.travelclub.helpers.PicUtils;

public class ModuleTravels {
    /**
     * Gets the module id and the whole TravelsData when the card is tapped.
     */
    public interface ModuleTravelsDelegate extends ModuleDelegate {
        void onTravelsClicked(int id, TravelsData travelsData);
    }

    public static int getLayout() {
        return R.layout.module_travels;
    }


    /**
     * Binding happens in the constructor, so fields annotated with BindView are set before
     * moduleStarted uses them.
     */
    public static class ModuleTravelsViewHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.info)
        public View info;

        @BindView(R.id.image_card)
        public ImageView imageCard;
        @BindView(R.id.title_card)
        public TextView titleCard;
        @BindView(R.id.descriptions)
        public ViewGroup descriptionGroup;
        @BindView(R.id.action)
        public TextView action;
        @BindView(R.id.placeholder)
        protected View placeholder;
        @BindView(R.id.progress)
        protected View placeholderProgress;
        @BindView(R.id.placeholder_text)
        protected View placeholderText;
        /**
         * Assigned in setData; onClickParent and moduleLoaded both call it, so setData must come
         * first.
         */
        private ModuleTravelsDelegate mCallbacks;
        /**
         * Only moduleError sets this; until it does, placeholder taps are ignored.
         */
        private GeneralModuleDelegate mGeneralCallbacks;
        private int mID;
        private TravelsData mData;

        public ModuleTravelsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            moduleStarted();
        }

        private void moduleStarted() {
            this.info.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, true);
        }

        private void moduleLoaded(int id) {
            this.info.setVisibility(View.VISIBLE);
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, false);
            this.mCallbacks.onModuleLoaded(id);
        }

        public void moduleError(GeneralModuleDelegate callbacks) {
            this.mGeneralCallbacks = callbacks;
            this.info.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderError(placeholder, placeholderProgress, placeholderText);
        }

        @OnClick(R.id.placeholder)
        public void placeholderClicked(View view) {
            // Retry only when an error delegate exists; otherwise the placeholder stays as it is.
            if (this.mGeneralCallbacks != null) {
                moduleStarted();
                this.mGeneralCallbacks.onNeedRefresh();
            }
        }

        /**
         * Reports the id and data stored by the latest setData call, so a recycled holder always
         * reports its current item.
         */
        @OnClick(butterknife.R.id.info)
        public void onClickParent(View view) {
            mCallbacks.onTravelsClicked(this.mID, mData);
        }

        /**
         * Rebinds a possibly recycled holder. The description group is emptied before refilling,
         * or rows from the previous item would remain: an item with two descriptions shown after
         * one with three ends with exactly two rows, not five.
         */
        public void setData(Context context, ModuleTravelsDelegate callbacks, int id, TravelsData data) {
            this.mCallbacks = callbacks;
            this.mData = data;
            this.mID = id;

            titleCard.setText(data.getTitle());
            action.setText(data.getTextLink());

            descriptionGroup.removeAllViews();
            for (String description : data.getDescription()) {
                addDescription(context, description);
            }

            // The image is requested after the texts, and moduleLoaded runs last so the delegate
            // hears of the load only once the content is filled.
            PicUtils.fillImageCenterCrop(data.getImage(), imageCard);
            moduleLoaded(id);
        }

        /**
         * Inflates one row using the group for layout params but with attachToRoot false, then
         * adds it explicitly; the text is parsed as HTML, so markup in the description is rendered
         * rather than shown as raw tags.
         */
        private void addDescription(Context context, String description) {
            ViewGroup container = descriptionGroup;
            View view = LayoutInflater.from(context).inflate(R.layout.cell_description_center, container, false);
            TextView textView = view.findViewById(butterknife.R.id.title);
            textView.setText(Html.fromHtml(description));
            descriptionGroup.addView(view);
        }
    }
}

/*
 * Shows a "places" card in a RecyclerView: a title, a description, up to six logos and an action
 * text. The holder starts in a loading placeholder. setData fills the views, logs a promo
 * impression for each item, and then reports the module as loaded. moduleError switches to an
 * error placeholder whose click asks the general delegate for a refresh. Clicks on the card, the
 * description or a logo are passed to the ModulePlacesDelegate with the module id.
 */
package es.brararex.home.views;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.teldanor.travel.R;
import es.brararex.base.gtm.GTMBrararex;
import es.brararex.home.GeneralModuleDelegate;
import es.brararex.home.PlaceholderHelper;
import es.brararex.home.model.places.Item;
import es.brararex.home.model.places.PlacesData;
import es.brararex.travelclub.helpers.PicUtils;
import es.brararex.travelclub.helpers.TextViewUtils;

public class ModulePlaces {

    /**
     * Layout resource that the holder expects to bind against.
     */
    public static int getLayout() {
        return R.layout.module_places;
    }

    /**
     * Holder lifecycle: the constructor shows the loading state. After that, either setData moves
     * it to the loaded state or moduleError moves it to the error state.
     */
    public static class ModulePlacesViewHolder extends RecyclerView.ViewHolder {

        @BindView(butterknife.R.id.info) public View info;
        @BindView(R.id.title_card) public TextView titleCard;
        @BindView(R.id.description) public TextView description;
        @BindView(R.id.logoA1) public ImageView logoA1;
        @BindView(R.id.logoA2) public ImageView logoA2;
        @BindView(R.id.logoB1) public ImageView logoB1;
        @BindView(R.id.logoB2) public ImageView logoB2;
        @BindView(R.id.logoC1) public ImageView logoC1;
        @BindView(R.id.logoC2) public ImageView logoC2;
        @BindView(R.id.action) public TextView action;
        @BindView(R.id.placeholder) protected View placeholder;
        @BindView(R.id.progress) protected View placeholderProgress;
        @BindView(R.id.placeholder_text) protected View placeholderText;

        /**
         * Set in setData. moduleLoaded and all click handlers call it, so they depend on setData
         * having run.
         */
        private ModulePlacesDelegate mCallbacks;
        /**
         * Set only by moduleError. While it is null, clicks on the placeholder do nothing.
         */
        private GeneralModuleDelegate mGeneralCallbacks;

        private int mID;
        private PlacesData mData;

        /**
         * Views are bound before moduleStarted runs, because moduleStarted reads info and the
         * placeholder fields.
         */
        public ModulePlacesViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            moduleStarted();
        }

        /**
         * Loading state: the info area is INVISIBLE, so it keeps its space, and the placeholder
         * shows its progress view.
         */
        private void moduleStarted() {
            info.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, true);
        }

        /**
         * Hides the placeholder, reveals the info area and tells the delegate which module id
         * finished loading.
         */
        private void moduleLoaded(int id) {
            info.setVisibility(View.VISIBLE);
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, false);
            mCallbacks.onModuleLoaded(id);
        }

        /**
         * Stores the delegate used for the retry and switches the placeholder to its error look.
         */
        public void moduleError(GeneralModuleDelegate callbacksLink)  {
            mGeneralCallbacks = callbacksLink;
            info.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderError(placeholder, placeholderProgress, placeholderText);
        }

        /**
         * Retry returns the holder to the loading state before asking for a refresh. A later
         * setData or moduleError then settles the state again.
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
            mCallbacks.onPlacesClicked(mID, mData);
        }

        /**
         * Each logo handler checks the item count before reading its fixed index. For example,
         * with three items, logoB2 reads index 3, and its click pushes no analytics and calls no
         * delegate.
         */
        @OnClick(R.id.logoA1)
        public void onClickLogoA1(View v) {
            if (mData.getItems().size() > 0) {
                GTMBrararex.pushAnaliticsPromoClickEvent(mData.getItems().get(0).getAnalytics());
                mCallbacks.onLogoClicked(mID, mData.getItems().get(0).getLink());
            }
        }

        @OnClick(R.id.logoA2)
        public void onClickLogoA2(View v) {
            if (mData.getItems().size() > 1) {
                GTMBrararex.pushAnaliticsPromoClickEvent(mData.getItems().get(1).getAnalytics());
                mCallbacks.onLogoClicked(mID, mData.getItems().get(1).getLink());
            }
        }

        @OnClick(R.id.logoB1)
        public void onClickLogoB1(View v) {
            if (mData.getItems().size() > 2) {
                GTMBrararex.pushAnaliticsPromoClickEvent(mData.getItems().get(2).getAnalytics());
                mCallbacks.onLogoClicked(mID, mData.getItems().get(2).getLink());
            }
        }

        @OnClick(R.id.logoB2)
        public void onClickLogoB2(View v) {
            if (mData.getItems().size() > 3) {
                GTMBrararex.pushAnaliticsPromoClickEvent(mData.getItems().get(3).getAnalytics());
                mCallbacks.onLogoClicked(mID, mData.getItems().get(3).getLink());
            }
        }

        @OnClick(R.id.logoC1)
        public void onClickLogoC1(View v) {
            if (mData.getItems().size() > 4) {
                GTMBrararex.pushAnaliticsPromoClickEvent(mData.getItems().get(4).getAnalytics());
                mCallbacks.onLogoClicked(mID, mData.getItems().get(4).getLink());
            }
        }

        @OnClick(R.id.logoC2)
        public void onClickLogoC2(View v) {
            if (mData.getItems().size() > 5) {
                GTMBrararex.pushAnaliticsPromoClickEvent(mData.getItems().get(5).getAnalytics());
                mCallbacks.onLogoClicked(mID, mData.getItems().get(5).getLink());
            }
        }

        /**
         * The data, delegate and id are stored first because the listener created below reads
         * mCallbacks, mID and mData when it is clicked, not when it is created.
         */
        public void setData (Context c, ModulePlacesDelegate callbacks, int id, PlacesData data) {
            mCallbacks = callbacks;
            mData = data;
            mID = id;

            // The title and description are parsed as HTML, so markup in the data is rendered
            // rather than shown as text.
            titleCard.setText(Html.fromHtml(data.getTitleCard()));
            description.setText(Html.fromHtml(data.getDescription()));

            // The click listener is attached only when the link is not the empty string, and
            // removed otherwise, so a recycled holder keeps no listener from earlier data.
            if(!"".equals(data.getDescriptionLink())) {
                description.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCallbacks.onDescriptionClicked(mID, mData.getDescriptionLink());
                    }
                });
            } else {
                description.setOnClickListener(null);
            }

            // All logo slots are reset to GONE on every bind. Without this, a recycled holder
            // given fewer items would keep showing logos from its earlier data.
            logoA1.setVisibility(View.GONE);
            logoA2.setVisibility(View.GONE);
            logoB1.setVisibility(View.GONE);
            logoB2.setVisibility(View.GONE);
            logoC1.setVisibility(View.GONE);
            logoC2.setVisibility(View.GONE);

            // An impression is pushed for every item, including items that have no slot. For
            // example, eight items push eight impressions but make only logos A1 through C2
            // visible.
            for (int i = 0; i < data.getItems().size(); i++) {

                GTMBrararex.pushAnaliticsPromoImpression(data.getItems().get(i).getAnalytics());

                // Only the first six items have a logo slot
                ImageView iv = null;
                switch (i) {
                    case 0:
                        iv = logoA1;
                        break;
                    case 1:
                        iv = logoA2;
                        break;
                    case 2:
                        iv = logoB1;
                        break;
                    case 3:
                        iv = logoB2;
                        break;
                    case 4:
                        iv = logoC1;
                        break;
                    case 5:
                        iv = logoC2;
                        break;
                }
                // iv stays null for indexes 6 and above, because the switch has no matching case.
                if (iv != null) {
                    iv.setVisibility(View.VISIBLE);
                    PicUtils.fillImageCenterInside(data.getItems().get(i).getLogo(), iv);
                }
            }
            // The action text is set and underlined on every bind. It has no click handler of its
            // own in this class.
            action.setText(data.getActionText());
            TextViewUtils.doUnderline(action);
            // Called last so the loaded state and the delegate callback happen only after every
            // view has been filled.
            moduleLoaded(id);
        }

    }

    /**
     * Callbacks from the card. The id passed is the one given to setData.
     */
    public interface ModulePlacesDelegate extends ModuleDelegate {
        void onPlacesClicked(int id, PlacesData data);
        void onLogoClicked(int id, String link);
        void onDescriptionClicked(int id, String link);
    }

}

/*
 * Describes a promotional card module for the home list. The nested view holder starts in a
 * loading placeholder. setData records an analytics impression and loads the card image. Depending
 * on the card type, it then fills either one full image or a list of HTML description rows,
 * switches to the loaded state and calls onModuleLoaded. moduleError shows the error placeholder
 * and enables tap-to-retry, which asks the given delegate for a refresh.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.teldanor.travel.R;
import es.brararex.base.gtm.GTMBrararex;
import es.brararex.home.GeneralModuleDelegate;
import es.brararex.home.PlaceholderHelper;
import es.brararex.home.model.card.CardData;
import es.brararex.travelclub.helpers.PicUtils;

public class ModuleCard {

    /**
     * Tag for the warning logged when a type 0 card has no second image.
     */
    private static final String LOGTAG = "ModuleCard";

    public static int getLayout() {
        return R.layout.module_card;
    }

    public static class ModuleCardViewHolder extends RecyclerView.ViewHolder {

        @BindView(butterknife.R.id.info) public View info;
        @BindView(R.id.image_mastercard) public ImageView imageMastercard;
        @BindView(R.id.image_card) public ImageView imageCard;
        @BindView(R.id.descriptions) public ViewGroup descriptionGroup;
        @BindView(R.id.action) public TextView action;

        @BindView(R.id.placeholder) protected View placeholder;
        @BindView(R.id.progress) protected View placeholderProgress;
        @BindView(R.id.placeholder_text) protected View placeholderText;

        /**
         * Assigned in setData and used without null checks by the click handler and by
         * moduleLoaded.
         */
        private ModuleCardDelegate mCallbacks;
        private GeneralModuleDelegate mGeneralCallbacks;
        /**
         * moduleLoaded reads this to choose the layout variant, so it must be set before
         * moduleLoaded runs.
         */
        private CardData mData;
        private int mID;

        public ModuleCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            moduleStarted();
        }

        private void moduleStarted() {

            info.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, true);
        }

        private void moduleLoaded(int index) {

            // type 0 is shown as a single image card
            if (mData.getType() == 0) {
                // GONE rather than INVISIBLE removes info from the layout so the image takes its
                // place. The else branch brings info back for a reused holder that last showed a
                // type 0 card.
                info.setVisibility(View.GONE);
                imageMastercard.setVisibility(View.VISIBLE);
            } else {
                imageMastercard.setVisibility(View.GONE);
                info.setVisibility(View.VISIBLE);
            }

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

            // Taps do nothing until moduleError has stored a delegate. After that, each tap
            // returns the holder to loading and requests a refresh.
            if (mGeneralCallbacks != null) {

                moduleStarted();
                mGeneralCallbacks.onNeedRefresh();
            }
        }

        /**
         * Both the info area and the single image lead here, so type 0 cards and other cards
         * report clicks the same way.
         */
        @OnClick({butterknife.R.id.info, R.id.image_mastercard})
        public void onClickParent(View v) {
            mCallbacks.onCardClicked(mID, mData);
        }

        public void setData(Context context, ModuleCardDelegate callbacks, int index, CardData data) {

            // The impression is pushed on every setData call, including when a reused holder is
            // bound again.
            GTMBrararex.pushAnaliticsPromoImpression(data.getAnalytics());
            mCallbacks = callbacks;
            mData = data;
            mID = index;
            PicUtils.fillImageCenterInside(data.getImage(), imageCard);

            // Holders are reused, so without this step the rows from an earlier card would stay in
            // front of the new ones.
            descriptionGroup.removeAllViews();

            if (data.getType() == 0) {

                // For type 0, the second image fills imageMastercard. When it is null, a fixed
                // fallback address is loaded instead and a warning is logged.
                if (data.getImageV2()!=null) {
                    PicUtils.fillImageFit(data.getImageV2(), imageMastercard);
                } else {
                    Log.w(LOGTAG, "-----------> setData: data.getImageV2 NULL. Se intenta cargar la url hardcoded --> https://assets.example/web/mastercard/master-card-marzo-xs.jpg");
                    PicUtils.fillImageFit("https://assets.example/web/mastercard/master-card-marzo-xs.jpg", imageMastercard);
                }

            } else {
                // A null description list leaves the group empty; otherwise each string becomes
                // one row, in list order.
                if (data.getDescriptionV2()!=null) {
                    for (String description : data.getDescriptionV2()) {
                        addDescription(context, description);
                    }
                }
            }

            // Runs after the type-specific content, so visibility is chosen from the current
            // mData.
            moduleLoaded(index);
        }

        private void addDescription(Context context, String description) {

            // Inflated with the group as parent so it gets the right layout params, but not
            // attached; it is added explicitly below.
            View description_cell = LayoutInflater.from(context).inflate(R.layout.cell_description,
                    descriptionGroup, false);

            TextView title = (TextView) description_cell.findViewById(butterknife.R.id.title);
            title.setTextColor(ContextCompat.getColor(context, R.color.global_position_name));
            // The text is parsed as HTML, so markup in the data shows as styled text.
            title.setText(Html.fromHtml(description));

            descriptionGroup.addView(description_cell);
        }
    }

    /**
     * Adds the card click to the inherited onModuleLoaded.
     */
    public interface ModuleCardDelegate extends ModuleDelegate {

        void onCardClicked(int index, CardData data);

    }

}

/*
 * Builds the global-position row of a RecyclerView list: partner name, points and message count,
 * up to two recent transactions, and three offer columns. Each tap is forwarded to a
 * ModuleGlobalPositionDelegate with the module id and a link. The holder starts in a progress
 * placeholder; setData fills every section and then calls moduleLoaded, which reveals the content
 * and reports the id to the delegate. moduleError instead switches to an error placeholder, and
 * tapping it restarts the progress and asks GeneralModuleDelegate for a refresh. Partner data and
 * offer counts are read from the shared AppPreferences offer list at bind and at tap time, while
 * transactions and offers come from the GlobalPositionData passed to setData.
 */
package es.brararex.home.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.teldanor.travel.R;
import es.brararex.home.GeneralModuleDelegate;
import es.brararex.home.PlaceholderHelper;
import es.brararex.home.model.globalposition.GlobalPositionData;
import es.brararex.home.model.globalposition.Offer;
import es.brararex.home.model.globalposition.Transaction;
import es.brararex.home.model.offers.OffersBean;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.helpers.TextViewUtils;

public class ModuleGlobalPosition {
    /**
     * Layout resource the list inflates for this row before building the holder.
     */
    public static int getLayout(){
        return R.layout.module_global_position;
    }

    /**
     * Each callback receives the id given to setData and a link taken either from the tapped item
     * or from the stored partner.
     */
    public interface ModuleGlobalPositionDelegate extends ModuleDelegate {
        void onTransactionClicked(int id, String link);
        void onMessagesClicked(int id, String link);
        void onOfferBotClicked(int id, String link);
        void onMovimentsClicked(int id, String link);
    }

    public static class ModuleGlobalPositionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Offer types matched in setData: points fills column A, exchange fills column B, and
         * advantage fills column C.
         */
        private static final String TYPE_OFFER_POINTS = "points";
        private static final String TYPE_OFFER_EXCHANGE = "exchange";
        private static final String TYPE_OFFER_ADVANTAGE = "advantage";

        @BindView(R.id.info)
        public View info;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.points)
        public TextView points;
        @BindView(R.id.group_messages)
        public View group_messages;
        @BindView(R.id.messages)
        public TextView messages;
        @BindView(R.id.messages_label)
        public TextView messages_label;
        @BindView(R.id.points_main_text)
        public TextView points_main_text;


        @BindView(R.id.points_a_label)
        public TextView points_a_label;
        @BindView(R.id.points_b_label)
        public TextView points_b_label;

        @BindView(R.id.transaction_a)
        public View transaction_a;
        @BindView(R.id.date_a)
        public TextView date_a;
        @BindView(R.id.concept_a)
        public TextView concept_a;
        @BindView(R.id.points_a)
        public TextView points_a;

        @BindView(R.id.transaction_b)
        public View transaction_b;
        @BindView(R.id.date_b)
        public TextView date_b;
        @BindView(R.id.concept_b)
        public TextView concept_b;
        @BindView(R.id.points_b)
        public TextView points_b;

        @BindView(R.id.all_activity)
        public View all_activity;
        @BindView(R.id.all_activity_text)
        public TextView all_activity_text;
        
        @BindView(R.id.column_a)
        public View column_a;
        @BindView(R.id.column_a_title)
        public TextView column_a_title;
        @BindView(R.id.column_a_points)
        public TextView column_a_points;
        @BindView(R.id.column_a_see)
        public TextView column_a_see;

        @BindView(R.id.column_b)
        public View column_b;
        @BindView(R.id.column_b_title)
        public TextView column_b_title;
        @BindView(R.id.column_b_points)
        public TextView column_b_points;
        @BindView(R.id.column_b_see)
        public TextView column_b_see;

        @BindView(R.id.column_c)
        public View column_c;
        @BindView(R.id.column_c_title)
        public TextView column_c_title;
        @BindView(R.id.column_c_points)
        public TextView column_c_points;
        @BindView(R.id.column_c_see)
        public TextView column_c_see;

        @BindView(R.id.no_transactions_text)
        public TextView no_transactions_text;


        /**
         * mCallbacks, mData and mID are set by setData and read by the click handlers and
         * moduleLoaded, so setData must run before the row takes taps.
         */
        private ModuleGlobalPositionDelegate mCallbacks;
        private GlobalPositionData mData;
        private int mID;

        @BindView(R.id.placeholder)
        protected View placeholder;

        @BindView(R.id.progress)
        protected View placeholderProgress;

        @BindView(R.id.placeholder_text)
        protected View placeholderText;


        /**
         * Set only by moduleError and never cleared, so once an error has been shown, every later
         * placeholder tap triggers a refresh.
         */
        private GeneralModuleDelegate mGeneralCallbacks;


        /**
         * Binds all annotated views and handlers, then starts in the loading state until setData
         * or moduleError is called.
         */
        public ModuleGlobalPositionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            moduleStarted();
        }

        private void moduleStarted() {
            // INVISIBLE rather than GONE keeps the content's space in the layout while the
            // placeholder shows.
            info.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, true);
        }

        private void moduleLoaded(int id) {
            info.setVisibility(View.VISIBLE);
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, false);
            // Reports completion only after the views are shown; mCallbacks must already be set,
            // which setData does first.
            mCallbacks.onModuleLoaded(id);
        }

        public void moduleError(GeneralModuleDelegate generalCallbacks) {
            mGeneralCallbacks = generalCallbacks;
            info.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderError(placeholder, placeholderProgress, placeholderText);
        }

        /**
         * Ignored until moduleError has supplied a GeneralModuleDelegate; after that, a tap
         * returns the row to the loading state and asks that delegate to refresh.
         */
        @OnClick(R.id.placeholder)
        public void placeholderClicked(View view) {
            if (mGeneralCallbacks != null) {
                moduleStarted();
                mGeneralCallbacks.onNeedRefresh();
            }
        }


        /**
         * Uses the first transaction of mData; setData shows transaction_a only when that list is
         * non-empty.
         */
        @OnClick(R.id.transaction_a)
        public void onClickTransactionA(View view){
            mCallbacks.onTransactionClicked(mID, mData.getTransactions().get(0).getLink());
        }
        /**
         * Uses the second transaction; transaction_b is made visible only when the list holds two
         * or more.
         */
        @OnClick(R.id.transaction_b)
        public void onClickTransactionB(View view){
            mCallbacks.onTransactionClicked(mID, mData.getTransactions().get(1).getLink());
        }
        /**
         * Reads the partner from AppPreferences at tap time; with no offer list or no partner, the
         * tap does nothing. Sends the same partner link as onClickAllActivity.
         */
        @OnClick(R.id.header)
        public void onClickHeader(View view){
            OffersBean offerBean = AppPreferences.getInstance().getOfferList();
            if(offerBean != null && offerBean.getPartner() != null){
                mCallbacks.onMovimentsClicked(mID, offerBean.getPartner().getLink());
            }
        }
        /**
         * Same guard as onClickHeader, but sends the partner's messages link.
         */
        @OnClick(R.id.group_messages)
        public void onClickGroupMessages(View view){
            OffersBean offerBean = AppPreferences.getInstance().getOfferList();
            if(offerBean != null && offerBean.getPartner() != null){
                mCallbacks.onMessagesClicked(mID, offerBean.getPartner().getLinkMessages());
            }
        }
        @OnClick(R.id.all_activity)
        public void onClickAllActivity(View view){
            OffersBean offerBean = AppPreferences.getInstance().getOfferList();
            if(offerBean != null && offerBean.getPartner() != null){
                mCallbacks.onMovimentsClicked(mID, offerBean.getPartner().getLink());
            }
        }


        /**
         * The tag is the Offer stored by fillColumnA; a column that was never filled has no tag,
         * so its tap is ignored. The three column handlers differ only in which view was tapped.
         */
        @OnClick(R.id.column_a)
        public void onClickOfferA(View view){
            if (view.getTag() != null) mCallbacks.onOfferBotClicked(mID, ((Offer) view.getTag()).getLink());
        }
        @OnClick(R.id.column_b)
        public void onClickOfferB(View view){
            if (view.getTag() != null) mCallbacks.onOfferBotClicked(mID, ((Offer) view.getTag()).getLink());
        }
        @OnClick(R.id.column_c)
        public void onClickOfferC(View view){
            if (view.getTag() != null) mCallbacks.onOfferBotClicked(mID, ((Offer) view.getTag()).getLink());
        }



      
        /**
         * Stores the callbacks, data and id for the click handlers and fills the partner, offer
         * and transaction sections. It calls moduleLoaded last, so the content is revealed only
         * once it is filled. data must be non-null, since its offers and transactions are read
         * without a check.
         */
        public void setData(Context context,
                            ModuleGlobalPositionDelegate callbacks,
                            int id,
                            GlobalPositionData data) {

            mCallbacks = callbacks;
            mData = data;
            mID = id;

            TextViewUtils.doUnderline(all_activity_text);

            // Partner fields and offer counts come from this app-wide offer list, not from data.
            // When the list is null, the partner text falls back to placeholders and every offer
            // column is hidden.
            OffersBean offerBean = AppPreferences.getInstance().getOfferList();
            if(offerBean != null){
                if(offerBean.getPartner()!= null){
                    name.setText(offerBean.getPartner().getName());
                    points.setText(offerBean.getPartner().getPoints());

                    messages.setText(offerBean.getPartner().getMessages());

                    // Starts from the singular label and swaps in the plural one when the partner
                    // asks for it; the points label below follows the same pattern.
                    String label = context.getString(R.string.messages_count_singular);
                    if(offerBean.getPartner().messagesNeedPluralLabel()) {
                        label = context.getString(R.string.messages_count_plural);
                    }
                    messages_label.setText(label);

                    label = context.getString(R.string.points_count_singular);
                    if(offerBean.getPartner().pointsNeedPluralLabel()) {
                        label = context.getString(R.string.points_count_plural);
                    }
                    points_main_text.setText(label);

                }

                // Columns are filled whenever the offer list exists, even without a partner. Each
                // offer's type picks its column, and the count comes from extraInfo at a fixed
                // index: points uses 0, exchange 1 and advantage 2. A column is filled only when
                // extraInfo reaches that index; with two entries, points and exchange are filled
                // and advantage is skipped. Types matching no case are ignored, and a later offer
                // of the same type overwrites the column. type must not be null, since switching
                // on a null String throws NullPointerException.
                if (data.getOffers() != null) {
                    // iterate to get column
                    for (Offer o : data.getOffers()) {
                        String type = o.getType();
                        switch (type) {
                            case TYPE_OFFER_POINTS:
                                if(offerBean.extraInfo.size() > 0){
                                    fillColumnA(o, offerBean.extraInfo.get(0).getCount());
                                }
                                break;
                            case TYPE_OFFER_ADVANTAGE:
                                if(offerBean.extraInfo.size() > 2){
                                    fillColumnC(o, offerBean.extraInfo.get(2).getCount());
                                }
                                break;
                            case TYPE_OFFER_EXCHANGE:
                                if(offerBean.extraInfo.size() > 1){
                                    fillColumnB(o, offerBean.extraInfo.get(1).getCount());
                                }
                                break;
                        }
                    }
                } else {
                    column_a.setVisibility(View.GONE);
                    column_b.setVisibility(View.GONE);
                    column_c.setVisibility(View.GONE);
                }
            }else{
                name.setText(context.getString(R.string.no_info_available));
                points.setText("-");
                messages.setText("-");
                column_a.setVisibility(View.GONE);
                column_b.setVisibility(View.GONE);
                column_c.setVisibility(View.GONE);
            }
            // One transaction shows only row A; two or more fill rows A and B and ignore the rest;
            // a null or empty list hides both rows and shows no_transactions_text instead. For
            // example, a list of three fills A from index 0 and B from index 1.
            if (data.getTransactions() != null && !data.getTransactions().isEmpty()) {
                if (data.getTransactions().size() == 1) {
                    no_transactions_text.setVisibility(View.GONE);
                    transaction_a.setVisibility(View.VISIBLE);
                    transaction_b.setVisibility(View.GONE);
                    fillTransactionA(context, data.getTransactions().get(0));
                } else{
                    fillTransactionA(context, data.getTransactions().get(0));
                    fillTransactionB(context, data.getTransactions().get(1));

                    no_transactions_text.setVisibility(View.GONE);
                    transaction_a.setVisibility(View.VISIBLE);
                    transaction_b.setVisibility(View.VISIBLE);
                }
            } else {
                transaction_a.setVisibility(View.GONE);
                transaction_b.setVisibility(View.GONE);
                no_transactions_text.setVisibility(View.VISIBLE);
            }

            moduleLoaded(id);
        }

        /**
         * Fills row A from one transaction: date, underlined link text, formatted points, and a
         * singular or plural points label chosen by needPlural. fillTransactionB does the same for
         * row B.
         */
        private void fillTransactionA(Context context, Transaction transaction) {
            date_a.setText(transaction.getDate());
            concept_a.setText(transaction.getTextLink());
            TextViewUtils.doUnderline(concept_a);
            points_a.setText(transaction.getPointsFormatted());

            String label = context.getString(R.string.points_count_singular);
            if(transaction.needPlural()) {
                label = context.getString(R.string.points_count_plural);
            }

            points_a_label.setText(label);
        }

        private void fillTransactionB(Context context, Transaction transaction) {
            date_b.setText(transaction.getDate());
            concept_b.setText(transaction.getTextLink());
            TextViewUtils.doUnderline(concept_b);
            points_b.setText(transaction.getPointsFormatted());

            String label = context.getString(R.string.points_count_singular);
            if(transaction.needPlural()) {
                label = context.getString(R.string.points_count_plural);
            }

            points_b_label.setText(label);
        }

        /**
         * Tags the column with its Offer so onClickOfferA can read the link, then shows the label,
         * the count from extraInfo and the underlined link text. fillColumnB and fillColumnC
         * repeat this for their own views.
         */
        private void fillColumnA(Offer offer, int count){
            column_a.setTag(offer);
            column_a_title.setText(offer.getLabel());
            // %d goes through String.format with the default locale, so the digits follow the
            // device's locale; a count of 1250 is shown as 1250, with no grouping.
            column_a_points.setText(String.format("%d", count));
            column_a_see.setText(offer.getTextLink());
            TextViewUtils.doUnderline(column_a_see);
        }
        private void fillColumnB(Offer offer, int count){
            column_b.setTag(offer);
            column_b_title.setText(offer.getLabel());
            column_b_points.setText(String.format("%d", count));
            column_b_see.setText(offer.getTextLink());
            TextViewUtils.doUnderline(column_b_see);
        }
        private void fillColumnC(Offer offer, int count){
            column_c.setTag(offer);
            column_c_title.setText(offer.getLabel());
            column_c_points.setText(String.format("%d", count));
            column_c_see.setText(offer.getTextLink());
            TextViewUtils.doUnderline(column_c_see);
        }
    }
}

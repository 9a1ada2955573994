/*
 * Defines the two-square home module: its layout id, the delegate that receives square taps, and
 * the RecyclerView holder that displays it. The holder starts in a loading state when created,
 * then switches to content in setData or to an error placeholder in moduleError. setData must run
 * before either square is tapped, because the click handlers read the delegate and data it stores.
 * Tapping the error placeholder shows progress again and asks the general delegate for a refresh.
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
import es.brararex.home.model.squares.Square;
import es.brararex.home.model.squares.SquaresData;

public class ModuleSquares {
    /**
     * Receives taps on the two squares, together with the module id passed to setData.
     */
    public interface ModuleSquaresDelegate extends ModuleDelegate {
        void onSquareLeftClicked(int id, Square square);

        void onSquareRightClicked(int id, Square square);
    }

    public static int getLayout() {
        return R.layout.module_squares;
    }


    /**
     * Binds its views in the constructor, so each field annotated with BindView is set before
     * moduleStarted uses it.
     */
    public static class ModuleSquaresViewHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.info)
        public View info;

        @BindView(R.id.square_a_count)
        public TextView aSquareCount;
        @BindView(R.id.square_b_count)
        public TextView bSquareCount;
        @BindView(R.id.square_a_title)
        public TextView aSquareTitle;
        @BindView(R.id.square_b_title)
        public TextView bSquareTitle;
        @BindView(R.id.placeholder)
        protected View placeholder;
        @BindView(R.id.progress)
        protected View placeholderProgress;
        @BindView(R.id.placeholder_text)
        protected View placeholderText;
        /**
         * Set by setData and null until then, so the square clicks and moduleLoaded depend on
         * setData having run.
         */
        private ModuleSquaresDelegate mCallbacks;
        /**
         * Set only by moduleError; while it is null, taps on the placeholder do nothing.
         */
        private GeneralModuleDelegate mGeneralCallbacks;
        private int mID;
        private SquaresData mData;

        public ModuleSquaresViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            moduleStarted();
        }

        /**
         * Hides the content and shows the progress placeholder; used at construction and again
         * when a retry starts.
         */
        private void moduleStarted() {
            this.info.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, true);
        }

        /**
         * Shows the content and hides the placeholder, then reports the id to the delegate as
         * loaded.
         */
        private void moduleLoaded(int id) {
            this.info.setVisibility(View.VISIBLE);
            PlaceholderHelper.showPlaceHolderProgress(placeholder, placeholderProgress, placeholderText, false);
            this.mCallbacks.onModuleLoaded(id);
        }

        /**
         * Stores callbacks for a retry on placeholder tap, then shows the error state.
         */
        public void moduleError(GeneralModuleDelegate callbacks) {
            this.mGeneralCallbacks = callbacks;
            this.info.setVisibility(View.INVISIBLE);
            PlaceholderHelper.showPlaceHolderError(placeholder, placeholderProgress, placeholderText);
        }

        @OnClick(R.id.placeholder)
        public void placeholderClicked(View view) {
            // Without a stored general delegate nothing would perform the refresh, so the progress
            // state is not shown either.
            if (this.mGeneralCallbacks != null) {
                moduleStarted();
                this.mGeneralCallbacks.onNeedRefresh();
            }
        }

        @OnClick(R.id.square_left)
        public void onClickSquareLeft(View view) {
            mCallbacks.onSquareLeftClicked(this.mID, mData.getSquareLeft());
        }

        @OnClick(R.id.square_right)
        public void onClickSquareRight(View view) {
            mCallbacks.onSquareRightClicked(this.mID, mData.getSquareRight());
        }

        /**
         * Stores the delegate, data and id first so the click handlers and moduleLoaded see them,
         * then fills the squares: left square data goes into the a views and right square data
         * into the b views.
         */
        public void setData(Context context, ModuleSquaresDelegate callbacks, int id, SquaresData data) {
            this.mCallbacks = callbacks;
            this.mData = data;
            this.mID = id;

            this.aSquareTitle.setText(data.getSquareLeft().getTitle());
            this.bSquareTitle.setText(data.getSquareRight().getTitle());
            this.aSquareCount.setText(data.getSquareLeft().getCount());
            this.bSquareCount.setText(data.getSquareRight().getCount());
            moduleLoaded(id);
        }
    }
}

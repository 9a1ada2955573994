/*
 * Describes a home-screen blog carousel module. getLayout names its item layout, and the nested
 * view holder moves between a loading placeholder, an error placeholder and the loaded content. A
 * new holder starts in the loading state. setData binds the title, the link and a ViewPager of
 * posts, then reports the index through ModuleDelegate.onModuleLoaded. moduleError shows the error
 * placeholder and enables tap-to-retry, which calls onNeedRefresh on the delegate it was given.
 */
package es.brararex.home.views;

import android.content.Context;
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
import es.brararex.home.model.blog.BlogData;
import es.brararex.home.model.blog.Post;
import es.brararex.travelclub.helpers.TextViewUtils;

public class ModuleBlogCarrousel {

    public static int getLayout() {
        return R.layout.module_blog_carrousel;
    }

    public static class ModuleBlogCarrouselViewHolder extends RecyclerView.ViewHolder {

        @BindView(butterknife.R.id.info) public View info;
        @BindView(butterknife.R.id.title) public TextView title;
        @BindView(R.id.textLink) public TextView textLink;

        @BindView(R.id.viewPager) public ViewPager viewPager;
        @BindView(R.id.placeholder) protected View placeholder;
        @BindView(R.id.progress) protected View placeholderProgress;
        @BindView(R.id.placeholder_text) protected View placeholderText;

        /**
         * Set by setData. moduleLoaded and onClickParent call it without a null check, so setData
         * must run before info is tapped.
         */
        private ModuleBlogCarrouselDelegate mCallbacks;
        /**
         * Stays null until moduleError runs; while it is null, taps on the placeholder do nothing.
         */
        private GeneralModuleDelegate mGeneralCallbacks;
        private BlogData mData;
        private int mID;

        public ModuleBlogCarrouselViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Every new holder shows the progress placeholder with info hidden until setData or
            // moduleError changes that.
            moduleStarted();
        }

        private void moduleStarted() {

            // INVISIBLE rather than GONE keeps the layout space of info while the placeholder is
            // shown.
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

            // Retry works only after an error has supplied a delegate. The holder returns to
            // loading before it asks for a refresh, so the next setData or moduleError decides
            // what is shown.
            if (mGeneralCallbacks != null) {

                moduleStarted();
                mGeneralCallbacks.onNeedRefresh();
            }
        }

        @OnClick(butterknife.R.id.info)
        public void onClickParent(View v) {
            mCallbacks.onBlogCarrouselClicked(mID, mData);
        }

        public void setData(Context context, ModuleBlogCarrouselDelegate callbacks, int index, BlogData data) {

            mCallbacks = callbacks;
            mData = data;
            mID = index;


            title.setText(data.getTitle());
            textLink.setText(data.getTextLink());
            TextViewUtils.doUnderline(textLink);

            // A new adapter is built on every setData call from the posts, the delegate and the
            // module index; the delegate's onPageClicked takes an index and a Post.
            BlogCarrouselAdapter adapter = new BlogCarrouselAdapter(context, data.getPosts(), mCallbacks, index);
            viewPager.setAdapter(adapter);

            // With clipping off, pages drawn into the padding area stay visible, which lets the
            // neighbouring pages show at the edges.
            viewPager.setClipToPadding(false);

            // set padding manually, the more you set the padding the more you see of prev & next page
            float dimensionPixelSize = context.getResources().getDimension(R.dimen.padding_carrousel);
            final float densityPixelSize = context.getResources().getDisplayMetrics().density;
            // The dimension in pixels is divided by the screen density and truncated. For example,
            // 48 px at density 3.0 gives 16, which is then used as left and right padding in
            // pixels.
            int paddingInPx = (int) (dimensionPixelSize / densityPixelSize);
            viewPager.setPadding(paddingInPx, 16, paddingInPx, 16);

            // sets a margin b/w individual pages to ensure that there is a gap b/w them
            viewPager.setPageMargin(24);

            // Called last, so the delegate receives onModuleLoaded only after the views and the
            // adapter are set.
            moduleLoaded(index);
        }

    }

    /**
     * Callbacks for the blog module; onModuleLoaded comes from ModuleDelegate.
     */
    public interface ModuleBlogCarrouselDelegate extends ModuleDelegate {

        /**
         * Called from onClickParent with the index and the data from the last setData call.
         */
        void onBlogCarrouselClicked(int index, BlogData data);

        void onPageClicked(int index, Post page);

    }

}

/*
 * Builds the home screen from a list of server-configured modules plus a floating promotional
 * "fly" banner that slides in and out as the list scrolls. On each resume, loadData either reuses
 * the modules cached in AppPreferences or runs two chained requests, modules config and then
 * offers, stores both results in AppPreferences, and renders them through setupFly and
 * fillModules. The fly's position is set by the guidePercent of a bottom guideline, animated
 * between 0.95 and 1.4. Whether the fly shows depends on its open/close date window and a
 * persisted user-closed flag. Module views report taps through delegate interfaces: most taps open
 * WebViewActivity with a URL built by addTravelPrefix, while banner and fly taps go to the host
 * through OnHomeModulesFragmentDelegate.
 */
package es.brararex.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import es.teldanor.travel.R;
import es.brararex.api.requests.BaseRequest;
import es.brararex.api.requests.home.ModulesConfigRequest;
import es.brararex.api.requests.home.ModulesOffersRequest;
import es.brararex.api.setup.RequestExceptionController;
import es.brararex.base.beans.ErrorBean;
import es.brararex.base.fragments.BaseFragment;
import es.brararex.base.gtm.GTMBrararex;
import es.brararex.home.model.banner.BannerData;
import es.brararex.home.model.blog.BlogData;
import es.brararex.home.model.blog.Post;
import es.brararex.home.model.card.CardData;
import es.brararex.home.model.carrousel.CarrouselData;
import es.brararex.home.model.carrousel.CarrouselPage;
import es.brararex.home.model.gifts.GiftsData;
import es.brararex.home.model.main.ModulesBean;
import es.brararex.home.model.offers.Fly;
import es.brararex.home.model.offers.OffersBean;
import es.brararex.home.model.places.PlacesData;
import es.brararex.home.model.shop.ShopData;
import es.brararex.home.model.squares.Square;
import es.brararex.home.model.travels.TravelsData;
import es.brararex.home.views.ModuleBanner;
import es.brararex.home.views.ModuleBlogCarrousel;
import es.brararex.home.views.ModuleCard;
import es.brararex.home.views.ModuleCarrousel;
import es.brararex.home.views.ModuleGifts;
import es.brararex.home.views.ModuleGlobalPosition;
import es.brararex.home.views.ModulePlaces;
import es.brararex.home.views.ModuleShop;
import es.brararex.home.views.ModuleSquares;
import es.brararex.home.views.ModuleTravels;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.BuildConfig;
import es.brararex.travelclub.activities.WebViewActivity;
import es.brararex.travelclub.views.FlyView;

import java.util.ArrayList;

import retrofit2.Response;

/**
 * Implements one delegate per module view type, and HomeAdapter receives this fragment in its
 * constructor, so every module's tap events end up in the callbacks at the bottom of this class.
 */
public class HomeModulesFragment extends BaseFragment implements HomeAdapter.AdapterCallback,
        ModuleGlobalPosition.ModuleGlobalPositionDelegate, ModuleBanner.ModuleBannerDelegate, ModuleCarrousel.ModuleCarrouselDelegate,
        ModulePlaces.ModulePlacesDelegate, ModuleSquares.ModuleSquaresDelegate, ModuleCard.ModuleCardDelegate,
        ModuleGifts.ModuleGiftsDelegate, ModuleTravels.ModuleTravelsDelegate, ModuleBlogCarrousel.ModuleBlogCarrouselDelegate,
        ModuleShop.ModuleShopDelegate {

    public static final String LOGTAG = "HomeModulesFragment";

    /**
     * Guideline whose guidePercent places the fly: 0.95f puts it near the bottom of the layout,
     * and 1.4f pushes it past the parent's bottom edge, out of sight.
     */
    @BindView(R.id.guidelineHorizontalBottom)
    protected Guideline guidelineHorizontalBottom;
    @BindView(R.id.recyclerView)
    protected RecyclerView recycler;
    @BindView(R.id.swipeRefreshLayout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.placeholder)
    protected View placeholder;
    @BindView(R.id.placeholder_text)
    protected View placeholderText;
    @BindView(R.id.progress)
    protected View placeholderProgress;
    /**
     * Container the FlyView is built into; flyFillData empties it before each rebuild.
     */
    @BindView(R.id.fly)
    protected ViewGroup flyView;

    /**
     * Contract the host activity must fulfil; banner and fly taps are handed to it as a type plus
     * destination instead of opening a WebView here.
     */
    public interface OnHomeModulesFragmentDelegate {
        void onNavigateIntent(String type, String destination);
    }

    /**
     * Host activity cast to the delegate in onAttach; navigateIntent relies on it being set.
     */
    private OnHomeModulesFragmentDelegate mCallBacks;
    private Context mContext;
    /**
     * Copy of the persisted user-closed flag, read again from AppPreferences on every showFly
     * call.
     */
    private boolean mFlyHiddenAlways;
    protected HomeAdapter adapter;
    /**
     * True only while the fly's date window contains the current time; setupFly computes it and
     * hideFly clears it, so once hidden, scrolling cannot bring the fly back until setupFly runs
     * again.
     */
    private boolean mShouldShowedFly = false;

    public HomeModulesFragment() {
        // Required empty public constructor
    }

    public static HomeModulesFragment newInstance() {
        return new HomeModulesFragment();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host activity must implement OnHomeModulesFragmentDelegate; otherwise this cast
        // throws ClassCastException as soon as the fragment attaches.
        mCallBacks = (HomeModulesFragment.OnHomeModulesFragmentDelegate) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_modules, container, false);
        ButterKnife.bind(this, view);

        // Adapter, refresh listener, fly and scroll wiring are all set up only when the fragment
        // has an activity, because HomeAdapter is built with it.
        if (getActivity() != null) {
            adapter = new HomeAdapter(getActivity(), this);
            recycler.setAdapter(adapter);
            adapter.setAdapterCallback(this);
            // Pull-to-refresh goes through refreshData, which also resets the user-closed fly
            // flag.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData();
                }
            });

            setupFly();

            // Slides the fly away when the user starts dragging and back in when scrolling stops.
            // The settling state after a fling only logs a warning and leaves the fly where it is.
            // Nothing happens during pull-to-refresh, because refreshData has just hidden the fly.
            recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (!swipeRefreshLayout.isRefreshing()) {
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                showFly(true);
                                break;
                            case RecyclerView.SCROLL_STATE_DRAGGING:
                                showFly(false);
                                break;
                            default:
                                Log.w(LOGTAG, "onScrollStateChanged: Unexpected");
                                break;
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
        }

        //Oculta el progreso la primera vez que se muestran las novedades de esta versión
        if (getActivity() != null) {
            if (AppPreferences.getInstance().isFirstTimeNewsThisVersion()) {
                showProgress(false);
            }
        }

        return view;
    }

    /**
     * Reads the offers cached by doOffersRequest. With fly data it rebuilds the view, computes the
     * date window, pushes an impression only when the window is open, and then slides the fly in.
     * Without data it clears the flag so showFly falls through to hideFly.
     */
    private void setupFly() {
        OffersBean offersBean = AppPreferences.getInstance().getOfferList();
        if (offersBean != null  && offersBean.getFly() != null) {
            Fly flyData = offersBean.getFly();
            flyFillData(flyData, flyView);
            mShouldShowedFly = shouldShowed(flyData);
            if (mShouldShowedFly){
                if (flyData.getAnalytics() != null)
                    GTMBrararex.pushAnaliticsPromoImpression(flyData.getAnalytics());
            }
            // Called even when the window is closed; showFly then takes the hideFly path instead
            // of animating.
            showFly(true);
        } else {
            mShouldShowedFly = false;
            showFly(false);
        }
    }

    /**
     * isScrollUp true animates the guideline from 1.4 to 0.95, sliding the fly in; false animates
     * 0.95 to 1.4, sliding it out. A user close or a closed date window makes both directions snap
     * the fly away through hideFly.
     */
    private void showFly(boolean isScrollUp) {
        mFlyHiddenAlways = AppPreferences.getInstance().isFlyClosedByUser();
        if (!mFlyHiddenAlways) {
            if (mShouldShowedFly) {
                if (isScrollUp) animationFly(1.4f, 0.95f);
                else animationFly(0.95f, 1.4f);
            } else {
                hideFly();
            }
        } else {
            hideFly();
        }
    }

    /**
     * Moves the guideline straight to 1.4 with no animation and clears mShouldShowedFly, so later
     * scroll events keep the fly hidden until setupFly recomputes it.
     */
    private void hideFly() {
        mShouldShowedFly = false;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guidelineHorizontalBottom.getLayoutParams();
        params.guidePercent = 1.4f;
        guidelineHorizontalBottom.setLayoutParams(params);
    }

    /**
     * Runs a 500 ms eased animation from min to max, writing each intermediate value into the
     * guideline's guidePercent.
     */
    private void animationFly(float min, float max) {
        ValueAnimator animator = ValueAnimator.ofFloat(min, max);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guidelineHorizontalBottom.getLayoutParams();
                params.guidePercent = (float) animation.getAnimatedValue();
                // The params must be set back on the guideline so the layout picks up the changed
                // percentage on each frame.
                guidelineHorizontalBottom.setLayoutParams(params);
            }
        });
        animator.start();
    }

    private void flyFillData(Fly flyData, ViewGroup flyView) {
        // setupFly runs on every loadData, so old content is removed before the new FlyView is
        // built into the container.
        flyView.removeAllViews();
        new FlyView(mContext, new FlyView.OnFlyViewDelegate() {
            @Override
            public void onFlyClicked() {
                // The click is reported to analytics before the host receives the fly's type and
                // destination.
                if (flyData.getAnalytics() != null)
                    GTMBrararex.pushAnaliticsPromoClickEvent(flyData.getAnalytics());

                navigateIntent(flyData.getType(), flyData.getDestination());
            }

            @Override
            public void onCloseClicked() {
                // Order matters: showFly reads the persisted flag, which is still false here, so
                // the fly animates out. Writing the flag first would send showFly down the hideFly
                // path and snap it away.
                showFly(false);
                mFlyHiddenAlways = true;
                AppPreferences.getInstance().setFlyClosedByUser(true);
            }

            @Override
            public void onImageFlyToLoad(ImageView view) {
                Log.d(LOGTAG, "-----------> onImageFlyToLoad");
                // The image load can arrive after the fragment has detached, so Glide is only used
                // when a context is still available.
                if (getContext() != null) {
                    Glide.with(getContext())
                            .load(flyData.getUrlImage())
                            .into(view);
                } else {
                    Log.w(LOGTAG, "-----------> onImageFlyToLoad: getContext() is null!");
                }
            }

            @Override
            public void onImageCloseFlyToLoad(ImageView view) {
                // The close button always uses a bundled drawable rather than a remote image.
                view.setImageResource(R.drawable.ic_close_fly_1);
            }
        }, flyView);
    }

    /**
     * The window includes both ends. Example: open 1000, close 2000 gives true for now = 1000 or
     * 2000 and false for now = 2001. A null fly, or a close date before the open date, always
     * gives false.
     */
    private boolean shouldShowed(Fly flyData) {
        boolean shouldShowed = false;
        if (flyData != null) {
            long openDateMls = flyData.getOpenDate();
            long closeDateMls = flyData.getCloseDate();
            long now = System.currentTimeMillis();

            shouldShowed = now >= openDateMls && now <= closeDateMls;
        }
        return  shouldShowed;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(LOGTAG, "-----------> onResume: ini");
        // The elapsed-time check runs before loadData so that needToRefreshModules already
        // reflects it. Every resume reloads, either from disk or from the network.
        AppPreferences.getInstance().checkTimeToRefreshModules();
        loadData();
    }

    private void refreshData() {
        Log.d(LOGTAG, "-----------> refreshData: ini");
        // A manual refresh undoes an earlier user close, so the fly can appear again.
        AppPreferences.getInstance().setFlyClosedByUser(false);
        AppPreferences.getInstance().cleanAllModules();
        hideFly();
        loadData();
        // The swipe spinner is stopped at once; loading progress is shown by the placeholder
        // instead.
        swipeRefreshLayout.setRefreshing(false);
    }

    protected void loadData() {
        Log.d(LOGTAG, "-----------> loadData: ini");
        //Fuerza el borrado de los módulos una única vez
        if (!AppPreferences.getInstance().doneSecurityUpdate()) {
            // The flag is set before the clear, so this wipe happens on a single load only.
            AppPreferences.getInstance().setDoneSecurityUpdate(true);
            AppPreferences.getInstance().cleanAllModules();
        }

        showProgress(true);
        // Must run before the cache check below, because a newer build clears the cached modules
        // and sets the refresh flag.
        checkNewAppVersion();

        // The disk path needs a non-empty cached list and no pending refresh; otherwise everything
        // is fetched again.
        if (AppPreferences.getInstance().getModulesList() != null
                && !AppPreferences.getInstance().getModulesList().isEmpty()
                && !AppPreferences.getInstance().needToRefreshModules()) {
            Log.d(LOGTAG, "--------> loadData: Disk");
            showProgress(false);
            setupFly();
            fillModules();
        } else {
            Log.d(LOGTAG, "--------> loadData: Request");
            // The adapter is emptied first so stale modules disappear while the requests run.
            AppPreferences.getInstance().cleanModuleDetailListToRefresh();
            adapter.setItemList(new ArrayList<>());
            adapter.notifyDataSetChanged();
            doModulesRequest();
        }
    }

    private void checkNewAppVersion() {
        Log.d(LOGTAG, "-----------> checkNewAppVersion: previa: " + AppPreferences.getInstance().getAppVersionCurrent());
        Log.d(LOGTAG, "-----------> checkNewAppVersion: actual: " + BuildConfig.VERSION_CODE);

        // Example: stored version 41 and build 42 force a refresh, clear the modules and store 42;
        // on the next load 42 is not greater than 42, so nothing is forced.
        if (BuildConfig.VERSION_CODE > AppPreferences.getInstance().getAppVersionCurrent()) {
            Log.d(LOGTAG, "-----------> checkNewAppVersion: hace falta refrescar");
            AppPreferences.getInstance().setNeedToRefreshModules(true);
            AppPreferences.getInstance().cleanAllModules();
            AppPreferences.getInstance().setAppVersionCurrent(BuildConfig.VERSION_CODE);
        } else {
            Log.d(LOGTAG, "-----------> checkNewAppVersion: no forzar refrescar");
        }
    }

    private void doModulesRequest() {
        // First request of the chain. Success stores the modules and starts the offers request, so
        // nothing is rendered until the offers also arrive.
        new ModulesConfigRequest(new BaseRequest.OnRequestFinished<ModulesBean>() {
            @Override
            public void onSuccess(Response<ModulesBean> rawResponse, ModulesBean data, String tag) {
                Log.d(tag, "onSuccess: " + rawResponse);
                showProgress(false);
                AppPreferences.getInstance().setModulesList(data);
                doOffersRequest();
            }

            @Override
            public void onError(int code, ErrorBean error, String tag) {
                showProgress(false);
                RequestExceptionController.handleError(tag, getActivity(), code, error, false);
                // Both failure kinds end in the error placeholder, whose text can be tapped to
                // retry through loadData.
                showPlaceHolderError();
            }

            @Override
            public void onErrorRequest(Throwable error, String tag) {
                showProgress(false);
                RequestExceptionController.handleErrorRequest(tag, getActivity(), error);
                showPlaceHolderError();
            }
        });
    }

    private void doOffersRequest() {
        // Progress is shown again because the modules callback hid it just before starting this
        // request.
        showProgress(true);
        new ModulesOffersRequest(new BaseRequest.OnRequestFinished<OffersBean>() {
            @Override
            public void onSuccess(Response<OffersBean> rawResponse, OffersBean data, String tag) {
                Log.d(tag, "onSuccess: " + rawResponse + " result: " + data.serialize());
                showProgress(false);
                // The offers are stored before setupFly, because setupFly reads them back from
                // AppPreferences.
                AppPreferences.getInstance().setOfferList(data);
                setupFly();
                fillModules();
            }

            @Override
            public void onError(int code, ErrorBean error, String tag) {
                showProgress(false);
                RequestExceptionController.handleError(tag, getActivity(), code, error, false);
                showPlaceHolderError();
            }

            @Override
            public void onErrorRequest(Throwable error, String tag) {
                showProgress(false);
                RequestExceptionController.handleErrorRequest(tag, getActivity(), error);
                showPlaceHolderError();
            }
        });
    }

    /**
     * Renders from AppPreferences rather than from a response, so the disk and network paths share
     * this step. A null list only logs and leaves the adapter as it was.
     */
    private void fillModules() {
        ModulesBean modulesList = AppPreferences.getInstance().getModulesList();
        if (modulesList != null) {
            adapter.setItemList(modulesList.getData());
            adapter.notifyDataSetChanged();
        } else {
            Log.d(LOGTAG, "fillModules: ");
        }
    }

    //Gestión del progreso
    private void showProgress(boolean show) {
        // Toggles the full-screen placeholder and the action bar progress together.
        showPlaceHolderProgress(show);
        showProgressActionBar(show);
    }

    private void showPlaceHolderProgress(boolean show) {
        // Showing progress hides the retry text; hiding progress makes the text visible again
        // while hiding its placeholder.
        if (show) {
            placeholder.setVisibility(View.VISIBLE);
            placeholderProgress.setVisibility(View.VISIBLE);
            placeholderText.setVisibility(View.GONE);

        } else {
            placeholder.setVisibility(View.GONE);
            placeholderProgress.setVisibility(View.GONE);
            placeholderText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Leaves the progress view alone; every caller has already hidden it through
     * showProgress(false).
     */
    private void showPlaceHolderError() {
        placeholder.setVisibility(View.VISIBLE);
        placeholderText.setVisibility(View.VISIBLE);
    }


    /**
     * Retry entry point from the error placeholder; it reruns the whole load decision.
     */
    @OnClick(R.id.placeholder_text)
    public void placeholderHomeClicked(View view) {
        Log.d(LOGTAG, "--------->placeholderHomeClicked");
        loadData();
    }

    private void navigateIntent(String type, String destination) {
        mCallBacks.onNavigateIntent(type, destination);
    }

    /**
     * Links starting with "http" (which includes "https") are prefixed with WEBVIEW_ACCESO_APPS;
     * any other link is prefixed with WEBVIEW_URL_INICIO. Example: "/ofertas" becomes
     * WEBVIEW_URL_INICIO + "/ofertas". A null link gives "".
     */
    private String addTravelPrefix(String url) {
        Log.d(LOGTAG, "-------MODULE-----> addTravelPrefix-OLD: " + url);
        Log.d(LOGTAG, "-------MODULE-----> addTravelPrefix-NEW: " + AppConstants.WEBVIEW_URL_INICIO + url);
        if (url != null) {
            return url.startsWith("http")? AppConstants.WEBVIEW_ACCESO_APPS + url : AppConstants.WEBVIEW_URL_INICIO + url;
        } else {
            return "";
        }
    }

    /**
     * Modules Callbacks
     */

    //ModuleRecycler callbacks
    @Override
    public void itemClicked(View view, int position) {
    }

    //ModuleGlobalPositionDelegate
    @Override
    public void onModuleLoaded(int module) {
        // Only logs; loading a module triggers no other work here.
        Log.d(LOGTAG, "-------MODULE-----> onModuleLoaded: " + module);
    }

    //Botón de mensajes
    @Override
    public void onMessagesClicked(int module, String url) {
        Log.d(LOGTAG, "-------MODULE-----> onMessagesClicked: " + module);
        // Module callbacks can arrive while the fragment is detached, so each WebView launch
        // checks getActivity first.
        if (getActivity() != null)
            WebViewActivity.start(getActivity(),  addTravelPrefix(url), null, false, 1);
    }

    //Botón de movimientos
    @Override
    public void onMovimentsClicked(int module, String url) {
        Log.d(LOGTAG, "-------MODULE-----> onMovimentsClicked: " + module);
        if (getActivity() != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(url), null, false, 1);
    }

    //Botón de oferta
    @Override
    public void onOfferBotClicked(int module, String url) {
        Log.d(LOGTAG, "-------MODULE-----> onOfferBotClicked: " + module + " url: " + url);
        if (getActivity() != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(url), null, false, 1);
    }

    //Transacciones
    @Override
    public void onTransactionClicked(int module, String url) {
        Log.d(LOGTAG, "-------MODULE-----> onTransactionClicked: " + module + " url: " + url);
        if (getActivity() != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(url), null, false, 1);
    }


    //ModuleBannerDelegate
    @Override
    public void onBannerClicked(int module, BannerData data) {
        // Banner taps go to the host activity instead of a WebView.
        Log.d(LOGTAG, "-------MODULE-----> onBannerClicked: " + module + " destination:" + data.getDestination());
        navigateIntent(data.getType(), data.getDestination());
    }

    @Override
    public void onTitleClicked(int module, String url) {
        Log.d(LOGTAG, "-------MODULE-----> onTitleClicked: " + module + " url:" + url);
        if (getActivity() != null && url != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(url), null, false, 1);
    }

    //ModuleCarrouselDelegate
    @Override
    public void onCarrouselClicked(int module, CarrouselData data) {
        // Uses the carousel header's link and title; a null link makes the tap do nothing.
        Log.d(LOGTAG, "-------MODULE-----> onCarrouselClicked: " + module + " data:" + data.getHeaderCarrousel().getLink());
        if (getActivity() != null && data.getHeaderCarrousel().getLink() != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(data.getHeaderCarrousel().getLink()), data.getHeaderCarrousel().getTitle(), false, 1);
    }
    @Override
    public void onPageClicked(int module, CarrouselPage data) {
        Log.d(LOGTAG, "-------MODULE-----> onPageClicked: " + module + " url:" + data.getActionLink());
        // Analytics is pushed before the null checks, so the click is recorded even when no page
        // opens.
        GTMBrararex.pushAnaliticsPromoClickEvent(data.analytics);
        if (getActivity() != null && data.getActionLink() != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(data.getActionLink()), null, false, 1);
    }

    //ModulePlacesDelegate
    @Override
    public void onPlacesClicked(int module, PlacesData data) {
        Log.d(LOGTAG, "-------MODULE-----> onPlacesClicked: " + module + " url:" + data.getActionLink());
        if (getActivity() != null && data.getActionLink() != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(data.getActionLink()), data.getTitleCard(), false, 1);
    }

    //ModuleSquaresDelegate
    @Override
    public void onDescriptionClicked(int module, String url) {
        Log.d(LOGTAG, "-------MODULE-----> onDescriptionClicked: " + module + " url:" + url);
        if (getActivity() != null && url != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(url), null, false, 1);
    }
    @Override
    public void onLogoClicked(int module, String url) {
        Log.d(LOGTAG, "-------MODULE-----> onLogoClicked: " + module + " url:" + url);
        if (getActivity() != null && url != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(url), null, false, 1);
    }
    @Override
    public void onSquareLeftClicked(int module, Square square) {
        Log.d(LOGTAG, "-------MODULE-----> onSquareLeftClicked: " + module + " url:" + square.getLink());
        // Left and right squares are handled the same way, each using its own link and title.
        if (getActivity() != null && square.getLink() != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(square.getLink()), square.getTitle(), false, 1);
    }
    @Override
    public void onSquareRightClicked(int module, Square square) {
        Log.d(LOGTAG, "-------MODULE-----> onSquareRightClicked: " + module + " url:" + square.getLink());
        if (getActivity() != null && square.getLink() != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(square.getLink()), square.getTitle(), false, 1);
    }

    //ModuleCardDelegate
    @Override
    public void onCardClicked(int module, CardData card) {
        Log.d(LOGTAG, "-------MODULE-----> onCardClicked: " + module + " url:" + card.getLink());
        // As with carousel pages, the click is reported before checking whether there is a link to
        // open.
        GTMBrararex.pushAnaliticsPromoClickEvent(card.getAnalytics());
        if (getActivity() != null && card.getLink() != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(card.getLink()), card.getTitle(), false, 1);
    }

    //ModuleShopDelegate
    @Override
    public void onShopClicked(int module, ShopData shopData) {
        Log.d(LOGTAG, "-------MODULE-----> onShopClicked: " + module + " url:" + shopData.getLink());
        GTMBrararex.pushAnaliticsPromoClickEvent(shopData.getAnalytics());
        // Ignores the module's own link and always opens the fixed shop URL with a localized
        // title.
        if (getActivity() != null)
            WebViewActivity.start(getActivity(), AppConstants.URL_TRAVELCLUBSHOP, getString(R.string.travelclubshop_text), false, 1);
    }


    //ModuleGiftsDelegate
    @Override
    public void onGiftClicked(int module, String url) {
        Log.d(LOGTAG, "-------MODULE-----> onGiftClicked: " + module + " url:" + url);
        // A single gift link opens without a title, unlike the whole gifts module below.
        if (getActivity() != null && url != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(url), null, false, 1);
    }
    @Override
    public void onGiftsClicked(int module, GiftsData giftsData) {
        Log.d(LOGTAG, "-------MODULE-----> onGiftsClicked: " + module + " url:" + giftsData.getLink());
        if (getActivity() != null && giftsData.getLink() != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(giftsData.getLink()), giftsData.getTitle(), false, 1);
    }

    //ModuleTravelsDelegate
    @Override
    public void onTravelsClicked(int module, TravelsData data) {
        Log.d(LOGTAG, "-------MODULE-----> onTravelsClicked: " + module + " url:" + data.getLink());
        if (getActivity() != null && data.getLink() != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(data.getLink()), data.getTitle(), false, 1);
    }

    //ModuleBlogCarrouselDelegate
    @Override
    public void onBlogCarrouselClicked(int module, BlogData blogData) {
        Log.d(LOGTAG, "-------MODULE-----> onBlogClicked: " + module + " url:" + blogData.getLink());
        if (getActivity() != null && blogData.getLink() != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(blogData.getLink()), blogData.getTitle(), false, 1);
    }
    /**
     * Overload for blog posts; the CarrouselPage overload above serves image carousels and also
     * pushes analytics, which this one does not.
     */
    @Override
    public void onPageClicked(int module, Post post) {
        Log.d(LOGTAG, "-------MODULE-----> onBlogClicked: " + module + " url:" + post.getLink());
        if (getActivity() != null && post.getLink() != null)
            WebViewActivity.start(getActivity(), addTravelPrefix(post.getLink()), post.getTitle(), false, 1);
    }
}

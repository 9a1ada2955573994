/*
 * Shows a swipeable image carousel whose picture set depends on whether the user is logged in, a
 * flag passed through the fragment arguments. When attached, the fragment reads any cached
 * carousel from AppPreferences and requests a newer one, sending the cached version. On success it
 * stores the result, clears the image cache for its pictures and fills the pager. On either kind
 * of failure it falls back to the cached bean. mCarrouselBean is shared by the request callbacks,
 * onClickPager and doHomeAnalytics. onClickPager turns a tapped position into a web view, an
 * in-app section or an external browser launch.
 */
package es.brararex.travelclub.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jrejaud.viewpagerindicator2.CirclePageIndicator;

import es.brararex.api.requests.BaseRequest;
import es.brararex.api.requests.app.CarrouselRequest;
import es.brararex.api.setup.RequestExceptionController;
import es.brararex.base.beans.ErrorBean;
import es.brararex.base.fragments.BaseFragment;
import es.brararex.base.gtm.GTMBrararex;
import es.brararex.base.picasso.PicassoBrararex;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.activities.MainActivity;
import es.brararex.travelclub.activities.WebViewActivity;
import es.brararex.travelclub.adapters.ImagePagerAdapter;
import es.brararex.travelclub.beans.CarrouselDataBean;
import es.brararex.travelclub.beans.CarruselBean;
import es.brararex.widgets.BrararexIntents;

import retrofit2.Response;

public class CarruselFragment extends BaseFragment {
    // STATICS
    public static final String LOGTAG = "CarruselFragment";
    /**
     * Argument key for the logged flag; newInstance writes it and onCreate reads it back.
     */
    public static final String LOGGED_TAG = "LOGGED_TAG";
    // BEANS
    private CarruselBean mCarrouselBean;
    // VARIABLES
    private boolean mIsLogged = false;

    // VIEW
    @BindView(R.id.pager) ViewPager mPager;
    @BindView(R.id.page_indicator) CirclePageIndicator pageIndicator;
    @BindView(R.id.image_pager_layout) View layoutPager;

    /**
     * Creates the fragment with the logged flag stored through addBoolean, so that onCreate can
     * read it from getArguments().
     */
    public static CarruselFragment newInstance(boolean isLoggedUser) {
        Log.d(LOGTAG,"-----------> newInstance: ");
        CarruselFragment fragmentItem = new CarruselFragment();
        addBoolean(fragmentItem,LOGGED_TAG,isLoggedUser);
        return fragmentItem;
    }

    /**
     * Replaces whatever fragment sits in containerId with a new carousel tagged LOGTAG. commit()
     * only schedules the transaction, so the fragment is not attached yet when this method
     * returns.
     */
    public static void inflate (FragmentManager fragmentManager, @IdRes int containerId, boolean isLoggedUser){
        Log.d(LOGTAG,"-----------> inflate: ");
        fragmentManager
                .beginTransaction()
                .replace(containerId, newInstance(isLoggedUser),LOGTAG)
                .commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(LOGTAG,"-----------> onCreate: ");
        setHasOptionsMenu(true);

        // Expects creation through newInstance; without arguments, getArguments() returns null
        // here.
        mIsLogged = getArguments().getBoolean(LOGGED_TAG);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(LOGTAG,"-----------> onCreateView: ");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.cell_gallery, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOGTAG,"-----------> onAttach: ");
        // onAttach runs before onCreate and onCreateView. The request therefore starts before
        // mIsLogged is read from the arguments, and the pager is filled only from the request
        // callbacks.
        getCarrouselRequest();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        if (childFragment != null){
            Log.d(LOGTAG,"-----------> onAttachFragment: "+childFragment.getTag());
        }else{
            Log.d(LOGTAG,"-----------> onAttachFragment: NULL");
        }
    }

    // PAGER IMAGE CAROUSEL AD
    protected void loadPagerImage(CarruselBean carruselBean) {
        Log.d(LOGTAG,"-----------> loadPagerImage: ");
        // Does nothing when the fragment is no longer added or there is no bean. The bean is null,
        // for example, when a request fails and nothing was ever cached.
        if(isAdded() && carruselBean != null && getChildFragmentManager() != null) {
            try {
                // getAllPictures(mIsLogged) picks the logged or guest picture set. The positions
                // shown here must line up with the list that onClickPager indexes.
                ImagePagerAdapter adapter = new ImagePagerAdapter(getChildFragmentManager(), carruselBean.getAllPictures(mIsLogged));
                layoutPager.setVisibility(View.VISIBLE);
                mPager.setAdapter(adapter);
                // Keeps two pages on each side of the current one alive. For example, while page 3
                // is shown, pages 1 to 5 stay built.
                mPager.setOffscreenPageLimit(2);
                mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }
                    @Override
                    public void onPageSelected(int position) {
                        Log.d(LOGTAG,"-----------> onPageSelected: "+position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                pageIndicator.setBackgroundResource(android.R.color.transparent);
                pageIndicator.setViewPager(mPager);
                // Colours need a Context; when there is none, the indicator keeps its default
                // colours.
                if(getContext() != null) {
                    pageIndicator.setFillColor(ContextCompat.getColor(getContext(), R.color.pager_primary));
                    pageIndicator.setStrokeColor(ContextCompat.getColor(getContext(), R.color.pager_secondary));
                    pageIndicator.setPageColor(ContextCompat.getColor(getContext(), R.color.pager_secondary));
                }
            }catch(OutOfMemoryError e){
                Log.e(LOGTAG, "loadPagerImage: " );
            }catch(IllegalStateException e){
                Log.e(LOGTAG, "loadPagerImage: "+e.getLocalizedMessage());
            }
        }
    }

    /**
     * Expects mCarrouselBean to be loaded and position to be valid in the chosen list. Logged
     * users index the private list and guests the public list, and only guest clicks push a promo
     * click analytics event.
     */
    public void onClickPager(int position) {
        String destiny = "";
        int type = 0;
        if (mIsLogged){
            CarrouselDataBean bean = mCarrouselBean.get_privateBean().get(position);
            type = bean.getType();
            destiny = bean.getDestination();
        }else{
            CarrouselDataBean bean = mCarrouselBean.get_publicBean().get(position);
            type = bean.getType();
            destiny = bean.getDestination();

            GTMBrararex.pushAnaliticsPromoClickEvent(bean.getAnalytics());
        }
        switch (type){
            case CarruselBean.TYPE_WEBVIEW:
                // The destination is appended to the base web address. For example, a destination
                // "x" opens WEBVIEW_URL_INICIO + "x" with the title "Promoción".
                WebViewActivity.start(this, AppConstants.WEBVIEW_URL_INICIO + destiny, "Promoción", false, 2);
                break;
            case CarruselBean.TYPE_INTERN:
                goToSection(destiny);
                break;
            case CarruselBean.TYPE_BROWSER:
                // The destination is used as a complete URL and opened outside the app.
                BrararexIntents.openUrl(getActivity(), destiny);
                break;
            default:
                Log.w(LOGTAG, "-----------> onClickPager: CarruselBean type not found!!!");
                break;
        }
    }

    private void goToSection(String destiny) {
        // For internal links the destination must be a decimal menu option, so "3" opens option 3.
        // Non-numeric text throws NumberFormatException, and the host activity must be a
        // MainActivity.
        int selectOption = Integer.parseInt(destiny);
        ((MainActivity)getActivity()).goToOptionMenu(selectOption);
    }

    public void getCarrouselRequest(){
        // The version sent is "0" when nothing is cached; otherwise it is the cached bean's
        // version.
        String ver = "0";
        if(AppPreferences.getInstance().isCarrouselBean()){
            mCarrouselBean = AppPreferences.getInstance().getCarrouselBean();
            ver = mCarrouselBean.getVer();
        }
        new CarrouselRequest(ver, new BaseRequest.OnRequestFinished<CarruselBean>() {
            @Override
            public void onSuccess(Response<CarruselBean> response, CarruselBean result, String tagLog) {
                Log.d(tagLog,"Success!!");
                Log.d(tagLog,"result = "+ result);
                if (result != null){
                    // Passes both the logged and the guest picture sets to the image cache
                    // clearing before the new bean is shown, so neither set keeps stale images
                    // under the same URLs.
                    PicassoBrararex.clearCache(result.getAllPictures(true)); // USER
                    PicassoBrararex.clearCache(result.getAllPictures(false)); // GUEST

                    mCarrouselBean = result;
                    // Persisting the bean means the next request sends this version, and later
                    // failures can fall back to this bean.
                    AppPreferences.getInstance().setCarrouselBean(mCarrouselBean);
                    loadPagerImage(mCarrouselBean);

                    doHomeAnalytics();
                }
                // The progress indicator is hidden whether or not a result came back.
                showProgressActionBar(false);
            }

            @Override
            public void onError(int statusCode, ErrorBean errorBean, String tagLog) {
                showProgressActionBar(false);
                // On an HTTP error or a transport failure, the carousel is built from the last
                // cached bean and home analytics still run before the error is reported. If
                // nothing is cached, loadPagerImage skips the pager.
                loadPagerImage(mCarrouselBean);
                doHomeAnalytics();
                RequestExceptionController.handleError(tagLog, getActivity(), statusCode, errorBean, false);
            }

            @Override
            public void onErrorRequest(Throwable t, String tagLog) {
                showProgressActionBar(false);
                loadPagerImage(mCarrouselBean);
                doHomeAnalytics();
                RequestExceptionController.handleErrorRequest(tagLog, getActivity(), t);
            }
        });

    }

    private void doHomeAnalytics(){
        // Home analytics are pushed only for guests, and only when a public list exists.
        if (mCarrouselBean != null && !mIsLogged && mCarrouselBean._publicBean != null){
            GTMBrararex.pushHome(mCarrouselBean.get_publicBean());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu,inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the home screen: a guest box that leads to login, or a logged-in box with the user's name
 * and points, plus a carousel and a menu fragment placed into the layout. The logged flag is
 * stored by newInstance and read in onCreate, and onCreateView depends on it when loadData and
 * fillInViews pick a box. The user starts as MainActivity's mUserBean and falls back to the copy
 * in AppPreferences when it has no user info. Each resume also broadcasts an update to every
 * placed BrararexWidgetProvider widget.
 */
package es.brararex.travelclub.fragments;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.brararex.base.fragments.BaseFragment;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.activities.LoginAdvancedActivity;
import es.brararex.travelclub.activities.MainActivity;
import es.brararex.travelclub.activities.WebViewActivity;
import es.brararex.travelclub.beans.UserBean;
import es.brararex.travelclub.widget.BrararexWidgetProvider;

public class HomeFragment extends BaseFragment {
    public static final String LOGTAG = "HomeFragment";


    /**
     * Argument key under which newInstance stores the logged flag and onCreate reads it back.
     */
    public static final String LOGGED_TAG = "LOGGED_TAG";

    /**
     * Selects which user box fillInViews shows; it stays false (guest) until onCreate reads the
     * argument.
     */
    private boolean mIsLogged = false;

    @BindView(R.id.user_box_guest_layout)
    View mGuestUserBox;

    @BindView(R.id.user_box_logged_layout)
    View mLoggedUserBox;

    /**
     * User shown in the logged box; configUserBox may replace it with the AppPreferences copy.
     */
    private UserBean mUserBean;


    public HomeFragment() {
    }

    /**
     * Stores the flag under LOGGED_TAG with the BaseFragment helper addBoolean; onCreate reads it
     * through getArguments, so create the fragment here rather than with the bare constructor.
     */
    public static HomeFragment newInstance(boolean logged){
        HomeFragment fragment = new HomeFragment();
        addBoolean(fragment, LOGGED_TAG, logged);
        return fragment ;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment would not take part in the options menu, and
        // onOptionsItemSelected would not be called.
        this.setHasOptionsMenu(true);
        mIsLogged = getArguments().getBoolean(LOGGED_TAG);
        // The cast requires MainActivity as host; any other activity makes this throw
        // ClassCastException.
        mUserBean = ((MainActivity) getActivity()).mUserBean;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Explicit ACTION_APPWIDGET_UPDATE broadcast carrying the ids of every placed widget
            // of this provider, so the widgets refresh each time this screen returns to the
            // foreground; with no widgets placed the ids array is empty.
            Intent intent = new Intent(getActivity(), BrararexWidgetProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int ids[] = AppWidgetManager.getInstance(getActivity().getApplication()).getAppWidgetIds(new ComponentName(getActivity().getApplication(), BrararexWidgetProvider.class));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,ids);
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before loadData, because fillInViews and the config methods use the
        // bound boxes.
        ButterKnife.bind(this,v);
        if (getActivity() != null) {

            FragmentManager mFM = getActivity().getSupportFragmentManager();
            // A carousel failure is only logged, so the user box and the menu are still built.
            try {
                CarruselFragment.inflate(mFM, R.id.carrusel_fragment, mIsLogged);
            } catch (Exception e) {
                Log.d(LOGTAG,"------------------> CarruselFragment.inflate: "+ e.getLocalizedMessage());
            }

            loadData();

            // Puts a fresh MenuFragment, tagged "MenuFragment", into container_home on every view
            // creation, replacing any earlier one.
            mFM.beginTransaction().replace(R.id.container_home,MenuFragment.newInstance(true),"MenuFragment").commit();
        }
        return v;
    }

    protected void loadData() {
        fillInViews();
    }

    protected void fillInViews() {
        if (mIsLogged) {
            mGuestUserBox.setVisibility(View.GONE);
            mLoggedUserBox.setVisibility(View.VISIBLE);

            configUserBox(mUserBean);
        } else {
            mGuestUserBox.setVisibility(View.VISIBLE);
            mLoggedUserBox.setVisibility(View.GONE);

            configGuestBox();
        }
    }

    /**
     * Uses the given user when it has user info; otherwise loads the stored user from
     * AppPreferences and caches it in mUserBean. If neither has user info, the two text views keep
     * their layout text.
     */
    public void configUserBox(UserBean user){
        UserBean userBean = null;
        if ( user == null || user.getUserinfoBean() == null) {
            userBean = AppPreferences.getInstance().getUserBean();
            mUserBean = userBean;
        } else {
            userBean = user;
        }
        TextView linea1TextView = mLoggedUserBox.findViewById(R.id.header_line1);
        TextView puntos = mLoggedUserBox.findViewById(R.id.header_line3);
        // Horizontal scrolling keeps long text on one line, and the selected state lets a marquee
        // run when the text is wider than the view.
        linea1TextView.setHorizontallyScrolling(true);
        linea1TextView.setSelected(true);

        puntos.setHorizontallyScrolling(true);
        puntos.setSelected(true);

        if (userBean != null && userBean.getUserinfoBean() != null) {
            String nombre = userBean.getUserinfoBean().getNameFormatted();
            String numPuntos = userBean.getUserinfoBean().getNumPointsFormatted();

            linea1TextView.setText(nombre);
            puntos.setText(numPuntos);
        }
    }

    private void configGuestBox(){
        TextView linea1TextView = mGuestUserBox.findViewById(R.id.guest_line1);
        TextView linea3TextView = mGuestUserBox.findViewById(R.id.guest_line3);

        // Html.fromHtml turns the markup in the string resources into styled spans, kept as a
        // SPANNABLE buffer.
        linea1TextView.setText(Html.fromHtml(getString(R.string.inicia_sesion_acceder_cuenta_text)),TextView.BufferType.SPANNABLE);
        linea3TextView.setText(Html.fromHtml(getString(R.string.si_todavia_no_registrado_text)),TextView.BufferType.SPANNABLE);

    }

    /**
     * Bound to the guest box: starts the login screen for a result with REQUEST_CODE_LOGIN; it
     * does nothing when detached.
     */
    @OnClick(R.id.user_box_guest_layout)
    public void loginIn(){
        Log.d(LOGTAG,"--------> LoginIn HomeFragment");
        if (getActivity() != null ) {
            LoginAdvancedActivity.startForResult(getActivity(),AppConstants.REQUEST_CODE_LOGIN,2);
        }
    }

    /**
     * Bound to the logged box: opens the WEBVIEW_MOVIMIENTOS page in a web view titled with
     * mis_movimientos_text.
     */
    @OnClick(R.id.user_box_logged_layout)
    public void profile() {
        WebViewActivity.start(this,AppConstants.WEBVIEW_MOVIMIENTOS,getString(R.string.mis_movimientos_text),false,2);
    }

    /**
     * No menu items are handled here; every selection goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the navigation header: name, initial, points and an inbox badge for a logged user, or
 * guest placeholders otherwise. onCreate takes the starting user from the host MainActivity.
 * changeDataUserInfo lets the host push a new user later, and both paths render through
 * changeDataUserHeader. Tapping the header opens the profile web view when logged in, or the login
 * screen otherwise.
 */
package es.brararex.travelclub.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

public class HeaderFragment extends BaseFragment {
    // STATICS
    public static final String LOGTAG = "HeaderFragment";
    public static final String LOGGED_TAG = "LOGGED_TAG";
    // BEANS
    private UserBean mUserBean;
    // VARIABLES
    private boolean mIsLogged = false;

    // VIEWS
    @BindView(R.id.header_name_text) TextView nameText;
    @BindView(R.id.header_points_text) TextView pointsText;
    @BindView(R.id.header_letter_text) TextView letterText;
    @BindView(R.id.header_inbox_text) TextView inboxText;
    @BindView(R.id.group_inbox) View inboxGroup;
    private View mRootView;

    public static HeaderFragment newInstance(boolean isUserLogged) {
        HeaderFragment fragmentItem = new HeaderFragment();
        addBoolean(fragmentItem,LOGGED_TAG,isUserLogged);
        return fragmentItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The user counts as logged in exactly when the activity holds a user bean. The cast
        // requires the host to be a MainActivity.
        if (getActivity() != null){
            mUserBean = ((MainActivity)getActivity()).mUserBean;
            mIsLogged = mUserBean != null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.nav_header, container, false);
        ButterKnife.bind(this,mRootView);

        changeDataUserHeader();
        return mRootView;
    }

    private void changeDataUserHeader() {
        // Before onCreateView, mRootView is null, so pushed updates only change the fields.
        // onCreateView renders them once the views exist.
        if (mRootView != null) {
            // A logged user without user info is shown as a guest.
            if(mIsLogged && mUserBean != null && mUserBean.getUserinfoBean() != null) {
                nameText.setText(mUserBean.getUserinfoBean().getNameCapitalized());
                letterText.setText(mUserBean.getUserinfoBean().getFirstLetterName());
                pointsText.setText(mUserBean.getUserinfoBean().getNumPointsFormatted());

                int bubbleCount = AppPreferences.getInstance().getBubbleInboxCount();
                inboxText.setText(String.valueOf(bubbleCount));
                // The badge is shown only for a positive count and is GONE for zero or less. The
                // guest branch uses INVISIBLE instead, so the badge keeps its space.
                if(bubbleCount > 0) inboxGroup.setVisibility(View.VISIBLE);
                else inboxGroup.setVisibility(View.GONE);
            }else{
                nameText.setText("Invitado");
                letterText.setText("?");
                pointsText.setText("Inicia sesión");
                inboxGroup.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Safe to call before or after the view exists; the views are refreshed only if they are
     * already built.
     */
    public void changeDataUserInfo(UserBean userBean, boolean isLogged){
        mUserBean = userBean;
        mIsLogged = isLogged;
        changeDataUserHeader();
    }

    /**
     * CLICK! Datos sobre tu perfil
     */
    @OnClick(R.id.header_head)
    public void onClickHeader(View v) {
        if (mIsLogged) {
            WebViewActivity.start(this, AppConstants.WEBVIEW_PERFIL, getString(R.string.mi_cuenta_text), false,2);
        }else{
            if (getActivity() != null){
                // The login result is delivered to the activity, because getActivity() is passed
                // as the caller, not this fragment.
                LoginAdvancedActivity.startForResult(getActivity(),AppConstants.REQUEST_CODE_LOGIN,2);
            }
        }
    }
}

/*
 * Signs a member in and returns the signed-in user to the caller. onCreate shows a quick-login
 * card when a stored user with a device bean exists and the Facebook flag is off; otherwise it
 * shows a full login card whose three tabs each hold a LoginAdvancedFragment. Quick login and
 * fingerprint login both take the username from stored preferences and send it through
 * executeLogin. onStartLogin opens one shared progress dialog, and every request outcome dismisses
 * it. Success finishes with RESULT_OK and the serialized UserBean under BEAN_TAG.
 */
package es.brararex.travelclub.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Strings;

import es.brararex.api.requests.BaseRequest;
import es.brararex.api.requests.app.LoginRequest;
import es.brararex.api.setup.RequestExceptionController;
import es.brararex.base.activities.BaseActivity;
import es.brararex.base.beans.ErrorBean;
import es.brararex.base.builders.DialogBuilder;
import es.brararex.base.fingerprint.FingerprintDialogFragment;
import es.brararex.base.fingerprint.FingerprintHandler;
import es.brararex.base.gtm.GTMBrararex;
import es.brararex.base.permissions.PermissionsController;
import es.brararex.base.utils.DeviceUtils;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.beans.UserBean;
import es.brararex.travelclub.fragments.LoginAdvancedFragment;
import es.brararex.travelclub.views.WrapContentHeightViewPager;
import es.brararex.widgets.BrararexSnackBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class LoginAdvancedActivity extends BaseActivity implements LoginAdvancedFragment.OnLoginDelegate, ViewPager.OnPageChangeListener, FingerprintDialogFragment.OnFragmentInteractionListener, PermissionsController.PermissionsResult, FingerprintHandler.OnFingerprintDelegate {

    /**
     * Key of the result extra that holds the serialized UserBean, set only by onFinishLogin.
     */
    public static final String BEAN_TAG = "BEAN_TAG";
    private static final String LOGTAG = "LoginAdvancedActivity";

    /**
     * The bound fields are not private, so the binding class in the same package can assign them
     * directly.
     */
    @BindView(R.id.header_letter_text)
    TextView letterText;
    @BindView(R.id.card_quick_login)
    public View cardQuickLogin;
    @BindView(R.id.card_login)
    public View cardLogin;
    @BindView(R.id.label_hello)
    public TextView labelHello;

    @BindView(R.id.question)
    public TextView question;
    @BindView(R.id.edit_password)
    public EditText passwordQuickLogin;

    /**
     * Set by showFingerPrintDialog and dismissed when a fingerprint succeeds. It stays null if the
     * dialog was never shown.
     */
    private FingerprintDialogFragment fingerprintDialogFragment;

    /**
     * Weak references let detached fragments be collected. Entries are only added, never removed,
     * and cleared references are skipped when the list is read.
     */
    final List<WeakReference<LoginAdvancedFragment>> fragList = new ArrayList<WeakReference<LoginAdvancedFragment>>();

    /**
     * Holds the dialog from the latest loginDialog call; only that instance is dismissed by
     * loginDialogDismiss.
     */
    AlertDialog mLoadingLoginDialog = null;

    public boolean mIsLoggingInFB = false;

    /**
     * ANIM_KEY is stored in the intent but not read in this class.
     */
    public static void startForResult(Activity activity, int requestCode, int animationType) {
        Intent intent = new Intent(activity, LoginAdvancedActivity.class);
        intent.putExtra("ANIM_KEY", animationType);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Fragment fragment, int requestCode, int animationType) {
        Intent intent = new Intent(fragment.getActivity(), LoginAdvancedActivity.class);
        intent.putExtra("ANIM_KEY", animationType);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * These plain launchers expect no result, so the RESULT_OK intent set in onFinishLogin reaches
     * no onActivityResult.
     */
    public static void start(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), LoginAdvancedActivity.class));
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginAdvancedActivity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private WrapContentHeightViewPager mViewPager;

    /**
     * Compares the pager's current index with getPosition of each visible tracked fragment. It
     * returns null when none matches, for example while the login card is hidden and its fragments
     * are not visible.
     */
    private LoginAdvancedFragment getCurrentFragment() {

        int itemPosition = mViewPager.getCurrentItem();

        for (LoginAdvancedFragment frag : getActiveFragments()) {
            if (frag.getPosition() == itemPosition)
                return frag;
        }

        return null;

    }

    /**
     * Builds a new list on each call, in attach order. It leaves out references already cleared
     * and fragments that are not visible.
     */
    public List<LoginAdvancedFragment> getActiveFragments() {
        ArrayList<LoginAdvancedFragment> ret = new ArrayList<LoginAdvancedFragment>();
        for (WeakReference<LoginAdvancedFragment> ref : fragList) {
            LoginAdvancedFragment f = ref.get();
            if (f != null) {
                if (f.isVisible()) {
                    ret.add(f);
                }
            }
        }
        return ret;

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Called for each fragment attached to this activity, so the tab fragments end up tracked
        // here.
        fragList.add(new WeakReference(fragment));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_advanced);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //Recuperamos una instancia del UserBean para comprobar si está guardado un usuario anterior para hacer login rápido
        UserBean userBean = AppPreferences.getInstance().getUserBean();

        //Antes de nada comprobamos si el usuario está autentificado por Facebook pues en tal caso muestrtamos el cardLogin sin importar
        //si existe un DeviceBean guardado
        if(userBean!=null && userBean.getDeviceBean() !=null && !AppPreferences.getInstance().isLoggedFB()) {
            // The quick-login branch needs a stored user with a device bean while isLoggedFB is
            // false. Any other case, including no stored user, falls through to the full login
            // card.
            cardLogin.setVisibility(View.GONE);

            // The greeting letter, name and "not you?" question all come from the stored user's
            // info bean.
            letterText.setText(userBean.getUserinfoBean().getFirstLetterName());
            labelHello.setText(userBean.getUserinfoBean().getQuickName());
            question.setText(userBean.getUserinfoBean().getQuestionName());
            cardQuickLogin.setVisibility(View.VISIBLE);
        }else{
            cardQuickLogin.setVisibility(View.GONE);
            cardLogin.setVisibility(View.VISIBLE);
        }


        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        // The adapter creates the email, document and card tabs in that order.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(this);

        TabLayout tabLayout = findViewById(R.id.tabs);

        // Tab labels come from SectionsPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);

        // The initial tab does not fire onPageSelected, so tab 0 is reported here and later tab
        // changes by onPageSelected.
        GTMBrararex.pushLogin(0);

        //Para evitar que se lance el mensaje de solicitud de huella en primer lugar comprobamos si el
        //usuario tiene una clave guardada
        if (!Strings.isNullOrEmpty(AppPreferences.getInstance().getPassword()) && Build.VERSION.SDK_INT >= 23) {
            // The fingerprint prompt is offered only with a saved password, on API 23 or higher,
            // and with a detected sensor. The permission answer comes back through
            // onRequestPermissionsResult, and onPermissionGranted opens the dialog only if
            // fingerprint access is enabled in preferences.
            if(FingerprintHandler.isFingerprintDetected(this)) {
                PermissionsController.fingerprintRequest(this);
            }
        }

    }


    @OnClick(R.id.question)
    public void questionClicked(View view) {
        //Borramos las credenciales y enseñamos los campos de CardLogin
        AppPreferences.getInstance().clearLogin(true);
        // clearLogin(true) runs first, then the card swap shows the full login so another member
        // can sign in.
        cardQuickLogin.setVisibility(View.GONE);
        cardLogin.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.sign_in_button)
    public void loginClicked(View view){
        // Only the quick-login password field is read on this path; the username always comes from
        // preferences.
        attempLogin();
    }

    /**
     * Preference order is card number, then email, then document: with a card number and an email
     * both stored, the card wins with LOGIN_TYPE_CARD. When none is stored, a snackbar asks for
     * manual access and no request is made.
     */
    private void attempLogin() {

        // Store values at the time of the login attempt.
        String username = "";
        String password = passwordQuickLogin.getText().toString();

        // Check for a valid password, if the user entered one.

        if (password.length() < 4) {
            // Fewer than 4 characters stops here with a field error: "abc" is rejected, "abcd"
            // goes on to the request.
            passwordQuickLogin.setError(getString(R.string.error_invalid_password));
            return;
        }

        String numeroTarjeta = AppPreferences.getInstance().getTarjetaNumero();
        String email = AppPreferences.getInstance().getEmail();
        String documento = AppPreferences.getInstance().getDocumento();

        //Se establece el tipo de login de la siguiente manera:
        //login por tarjeta -> 0
        //login por email -> 1
        //login por dni/nie/nif -> 2

        int loginp = -1;

        if (!Strings.isNullOrEmpty(numeroTarjeta)) {//Comprobamos si este dato está relleno para el login
            username = numeroTarjeta;
            loginp = AppConstants.LOGIN_TYPE_CARD;
        } else if (!Strings.isNullOrEmpty(email)) {//Comprobamos si este dato está relleno para el login
            username = email;
            loginp = AppConstants.LOGIN_TYPE_EMAIL;
        } else if (!Strings.isNullOrEmpty(documento)) {//Comprobamos si este dato está relleno para el login
            username = documento;
            loginp = AppConstants.LOGIN_TYPE_DOCUMENT;
        }else{
            BrararexSnackBar.showSnackBarInfo(this, "No ha sido posible recuperar la información para acceder. Acceda manualmente.");
            return;
        }

        // The progress dialog opens before the request; executeLogin's callbacks each end by
        // dismissing it.
        onStartLogin();

        executeLogin(loginp, username, password);
    }

    /**
     * Lanza la operación de login en el servidor
     *
     * @param loginp   the login type
     * @param username the username
     * @param password the password
     */
    private void executeLogin(int loginp, String username, String password) {
        // A non-null result stores the user, marks the terms of use as accepted and finishes with
        // RESULT_OK. A null result only dismisses the dialog. Both error callbacks clear the
        // stored login with false, hand the error to RequestExceptionController, then dismiss the
        // dialog.
        new LoginRequest(loginp, username, password, new BaseRequest.OnRequestFinished<UserBean>() {
            @Override
            public void onSuccess(Response<UserBean> response, UserBean result, String tag) {
                Log.d(LOGTAG, "Success!!");

                Log.d(LOGTAG, "result = " + result);
                if (result != null) {
                    //Guardar en el AppPreferences el UserBean
                    AppPreferences.getInstance().setUserBean(result);
                    AppPreferences.getInstance().setCondicionesUsoAceptadas();
                    onFinishLogin(result);

                } else {
                    onFinishLoginError();
                }
            }

            @Override
            public void onError(int errorCode, ErrorBean errorBean, String tag) {
                AppPreferences.getInstance().clearLogin(false);
                RequestExceptionController.handleError(tag, LoginAdvancedActivity.this, errorCode, errorBean, true);
                onFinishLoginError();
            }

            @Override
            public void onErrorRequest(Throwable t, String tag) {
                AppPreferences.getInstance().clearLogin(false);
                RequestExceptionController.handleErrorRequest(tag, LoginAdvancedActivity.this, t);
                onFinishLoginError();
            }
        });
    }


    @OnClick(R.id.sign_up_button)
    public void signUpClicked(View view) {
        GTMBrararex.pushRegister(0);
        // Registration opens in WebViewActivity under the sign-up title; the event is pushed
        // before the page starts.
        WebViewActivity.start(this, AppConstants.WEBVIEW_REGISTRO, getString(R.string.hazte_socio_text), false, 2);
    }

    @OnClick(R.id.remember_password_login)
    public void onClickRememberPassword(View view) {
        WebViewActivity.start(this, AppConstants.WEBVIEW_REMEMBER_PASSWORD, getString(R.string.olvide_contrasena_text), false, 2);
    }


    /**
     * The instance is kept in fingerprintDialogFragment so onFingerprintSucceeded can dismiss it.
     */
    private void showFingerPrintDialog() {
        GTMBrararex.pushOpenHuella();
        FragmentManager fragmentManager = getSupportFragmentManager();
        String dialogTitle = "Acceso huella";
        String dialogSubtitle = "Coloque su huella en el lector de su smartphone";
        fingerprintDialogFragment = FingerprintDialogFragment.newInstance(dialogTitle, dialogSubtitle);

        fingerprintDialogFragment.show(fragmentManager, "FingerprintDialogFrag");
    }


    // --------------------------------- Interacción con Fingerprint ----------------------------------
    @Override
    public void onFragmentInteraction(Uri uri) {
        Log.d(LOGTAG, "---> onFragmentInteraction");
    }

    //Manejamos la respuesta de la solicitud de permisos para usar la huella digital
    @Override
    public void onPermissionGranted(int permissionResult) {
        Log.d(LOGTAG, "onPermissionGranted");
        // Having the permission is not enough: the preference flag must also be on for the dialog
        // to appear.
        if (AppPreferences.getInstance().getAccesoHuella())
            showFingerPrintDialog();
    }

    @Override
    public void onPermissionDenied() {
        Log.d(LOGTAG, "onPermissionDenied");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Hands the system's answer to PermissionsController, which calls back through the
        // PermissionsResult methods.
        PermissionsController.permissionsResult(requestCode, permissions, grantResults);
    }

    //Manejamos el evento cuando la huella es válida
    @Override
    public void onFingerprintSucceeded() {
        // Uses the same username order as attempLogin, but the password is the stored one rather
        // than the field text, so no length check applies.
        Log.d(LOGTAG, "----> onFingerprintSucceeded");
        GTMBrararex.pushUsoHuella();
        if (fingerprintDialogFragment != null)
            fingerprintDialogFragment.dismiss();

        String username = "";
        String numeroTarjeta = AppPreferences.getInstance().getTarjetaNumero();
        String email = AppPreferences.getInstance().getEmail();
        String documento = AppPreferences.getInstance().getDocumento();

        //Se establece el tipo de login de la siguiente manera:
        //login por tarjeta -> 0
        //login por email -> 1
        //login por dni/nie/nif -> 2

        int loginp = AppConstants.LOGIN_TYPE_CARD;

        if (!Strings.isNullOrEmpty(numeroTarjeta)) {//Comprobamos si este dato está relleno para el login
            username = numeroTarjeta;
            loginp = AppConstants.LOGIN_TYPE_CARD;
        } else if (!Strings.isNullOrEmpty(email)) {//Comprobamos si este dato está relleno para el login
            username = email;
            loginp = AppConstants.LOGIN_TYPE_EMAIL;
        } else if (!Strings.isNullOrEmpty(documento)) {//Comprobamos si este dato está relleno para el login
            username = documento;
            loginp = AppConstants.LOGIN_TYPE_DOCUMENT;
        }else{
            BrararexSnackBar.showSnackBarInfo(this, "No ha sido posible recuperar la información para acceder. Acceda manualmente.");
            return;
        }

        onStartLogin();

        executeLogin(loginp, username, AppPreferences.getInstance().getPassword());
    }

    @Override
    public void onFingerprintFailed() {
        // Only logs; the dialog is left open.
        Log.d(LOGTAG, "----> onFingerprintFailed");
    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void onStartLogin() {
        // Each call replaces mLoadingLoginDialog with a new progress dialog.
        loginDialog();
    }

    @Override
    public void onFinishLogin(UserBean userBean) {
        // The dialog is dismissed before finishing; userBean must be non-null because serialize is
        // called on it.
        loginDialogDismiss();

        Intent returnIntent = new Intent();
        returnIntent.putExtra(BEAN_TAG, userBean.serialize());
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    private void loginDialogDismiss() {
        // The null check makes dismissal a no-op when loginDialog was never called.
        if (mLoadingLoginDialog != null)
            mLoadingLoginDialog.dismiss();
    }

    @Override
    public void onFinishLoginError() {
        loginDialogDismiss();
    }

    public void loginDialog() {
        mLoadingLoginDialog = DialogBuilder.showProgress(this);
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            Fragment retFrag = null;
            switch (position) {
                case 0:
                    retFrag = LoginAdvancedFragment.newInstance(AppConstants.LOGIN_TYPE_EMAIL);
                    break;
                case 1:
                    retFrag = LoginAdvancedFragment.newInstance(AppConstants.LOGIN_TYPE_DOCUMENT);
                    break;
                case 2:
                    retFrag = LoginAdvancedFragment.newInstance(AppConstants.LOGIN_TYPE_CARD);
                    break;
                // Any position past 2 falls back to an email tab, while getPageTitle returns null
                // for such a position.
                default:
                    retFrag = LoginAdvancedFragment.newInstance(AppConstants.LOGIN_TYPE_EMAIL);
            }

            return retFrag;
        }

        /**
         * The count of 3 must match the cases in getItem and getPageTitle.
         */
        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            String retVal = null;

            switch (position) {
                case 0:
                    retVal = getString(R.string.email_text);
                    break;
                case 1:
                    // Tablets get a different label for the document tab.
                    retVal = DeviceUtils.isTablet(LoginAdvancedActivity.this) ? getString(R.string.documento_tablet_text) : getString(R.string.documento_text);
                    break;
                case 2:
                    retVal = getString(R.string.num_tarjeta_text);
                    break;
            }

            return retVal;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tab index is reported: 0 email, 1 document, 2 card.
        GTMBrararex.pushLogin(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}

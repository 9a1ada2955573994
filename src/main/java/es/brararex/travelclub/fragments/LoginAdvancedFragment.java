/*
 * Login form that signs a user in with one of three credential types chosen by the loginType
 * argument: card number with check digit, email, or document, each with a password. The type
 * decides which sub-form fillInViews shows. Text-change callbacks keep the card fields and a
 * Luhn-based tick up to date as the user types. The sign-in button leads to attemptLogin, which
 * reads and validates the fields, focuses the first error, or else sends a LoginRequest through
 * executeLogin. The host must implement OnLoginDelegate and is told when a login starts and how it
 * ends; on success the user and the entered credentials are saved in AppPreferences.
 */
package es.brararex.travelclub.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.CallbackManager;

import es.brararex.api.requests.BaseRequest;
import es.brararex.api.requests.app.LoginRequest;
import es.brararex.api.setup.RequestExceptionController;
import es.brararex.base.beans.ErrorBean;
import es.brararex.base.builders.DialogBuilder;
import es.brararex.base.fragments.BaseFragment;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.activities.WebViewActivity;
import es.brararex.travelclub.beans.UserBean;

import retrofit2.Response;

public class LoginAdvancedFragment extends BaseFragment {
    public static final String LOGTAG = "LoginAdvancedFragment";

    /**
     * Argument key for the login type, written by newInstance and read by loadData.
     */
    private final static String LOGIN_TYPE_TAG = "LOGIN_TYPE_TAG";

    @BindView(R.id.login_form)
    View mLoginFormView;
    @BindView(R.id.email_form)
    View mEmailForm;
    @BindView(R.id.password_form)
    View mPasswordForm;
    @BindView(R.id.documento_form)
    View mDocumentForm;
    @BindView(R.id.card_form)
    View mCardForm;
    @BindView(R.id.imageTick)
    ImageView mTickImage;
    @BindView(R.id.edit_document)
    EditText mDocumentEdit;
    @BindView(R.id.edit_card)
    EditText mCardEdit;
    @BindView(R.id.edit_check)
    EditText mCheckEdit;
    @BindView(R.id.edit_email)
    EditText mEmailEdit;
    @BindView(R.id.edit_password)
    EditText mPasswordEdit;
    @BindView(R.id.f_sign_in_button)
    Button mLoginButton;
    @BindView(R.id.remember_password_login)
    View mRememberPassword;


    private OnLoginDelegate mCallbacks;

    /**
     * Whether each card field is non-empty; checkTick needs both true before it runs the Luhn
     * test.
     */
    private boolean mNumTarjetaRelleno, mUltDigitoRelleno;
    /**
     * Result of the last checkTick; attemptLogin rejects a card login while this is false.
     */
    private boolean mValidCard;

    /**
     * Raw text of the card number and check digit, empty until typed. executeLogin saves them on
     * success whatever the login type.
     */
    private String mNumTarjeta = "", mUltNumero = "";
    private String mDocumento = "";
    private String mEmail = "";
    private String mPassword = "";
    private int mLoginType;

    /**
     * Facebook callback manager; onActivityResult forwards every result to it.
     */
    CallbackManager mCallbackManager = CallbackManager.Factory.create();

    /**
     * A card number shorter than 9 characters, e.g. "12345678", is rejected with
     * error_invalid_titular.
     */
    private static final int TITULAR_MIN_LENGHT = 9;
    private static final int CHECK_MIN_LENGHT = 1;
    /**
     * A password shorter than 4 characters, e.g. "abc", is rejected with error_invalid_password.
     */
    public static final int PASSWORD_MIN_LENGHT = 4;

    /**
     * Index held for callers through setPosition and getPosition; the login logic does not read
     * it.
     */
    private int position;

    public LoginAdvancedFragment()  {

    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Puts the type in the arguments; when loadData finds no arguments, mLoginType keeps its
     * default of 0.
     */
    public static LoginAdvancedFragment newInstance(int loginType){
        LoginAdvancedFragment fragment = new LoginAdvancedFragment();

        Bundle args = new Bundle();
        args.putInt(LOGIN_TYPE_TAG,loginType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_advanced, container, false);
        // Views must be bound before loadData, because fillInViews and checkTick touch them.
        ButterKnife.bind(this,v);

        loadData();

        return v;
    }

    protected void loadData() {
        if (getArguments() != null){
            mLoginType = getArguments().getInt(LOGIN_TYPE_TAG);
        }

        fillInViews();
    }


    protected void fillInViews() {
        // All three sub-forms are hidden first, so only the one for the current type is shown, and
        // none for an unknown type; the password form is not toggled here.
        mEmailForm.setVisibility(View.GONE);
        mDocumentForm.setVisibility(View.GONE);
        mCardForm.setVisibility(View.GONE);

        // Tags the sign-in button with the login type.
        mLoginButton.setTag(mLoginType);

        // 0: card, 1: email and password, 2: document and password
        switch (mLoginType) {
            case AppConstants.LOGIN_TYPE_CARD:
                mCardForm.setVisibility(View.VISIBLE);
                // The tick is drawn at once, so it shows the cross while both card fields are
                // still empty.
                checkTick();
                break;
            case AppConstants.LOGIN_TYPE_EMAIL:
                mEmailForm.setVisibility(View.VISIBLE);

                break;

            case AppConstants.LOGIN_TYPE_DOCUMENT:
                mDocumentForm.setVisibility(View.VISIBLE);
                break;
            default:
                Log.wtf(LOGTAG, "Unexpected login type");
                break;
        }

    }

    @OnTextChanged(value = R.id.edit_card,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onChangeNumTarjeta(CharSequence newText) {
        // Called on every edit of the card field; stores the text and its non-empty flag, then
        // redraws the tick.
        mNumTarjeta = newText.toString();
        mNumTarjetaRelleno = ! mNumTarjeta.isEmpty();

        checkTick();
    }

    @OnTextChanged(value = R.id.edit_check,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onChangeUltNumero(CharSequence newText) {
        // Same as the card field, but for the check digit.
        mUltNumero = newText.toString();
        mUltDigitoRelleno = ! mUltNumero.isEmpty();
        checkTick();
    }

    private void checkTick() {
        // The Luhn test runs on the fixed digit prefix, then the card number, then the check
        // digit; for example, card "123456789" with digit "0" is tested as "6015470" + "123456789"
        // + "0".
        if (mNumTarjetaRelleno && mUltDigitoRelleno && checkLuhm("6015470" + mNumTarjeta + mUltNumero)) {
            mValidCard = true;
            mTickImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.check_green));
        } else {
            mValidCard = false;
            mTickImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.cross));
        }
    }

    private boolean checkLuhm(String card_number){
        return check(stringToIntArray(card_number));
    }

    /**
     * Maps each character to its digit value. Every character must be a decimal digit, or parseInt
     * throws NumberFormatException. An empty string gives an empty array.
     */
    private int[] stringToIntArray(String numStr) {
        int[] numArr = new int[numStr.length()];
        for(int i=0; i< numStr.length(); i++) {
            numArr[i] = Integer.parseInt(String.valueOf(numStr.charAt(i)));
        }
        return numArr;
    }

    /* Function to validate the card number
       using LUHN Algorithm.
      */
    public static boolean check(int[] cardNumbers) {

        // Storing sum of the  all digits
        int sum = 0;
        // The loop index i counts from the right, so it decides which digits get doubled
        // regardless of the number's length.
        int length = cardNumbers.length;

        // Traversing from rightmost digit
        for(int i = 0; i < length; i++)  {

            // Current card digit
            int cardIntValue = cardNumbers[length - i - 1];

            // Double every alternate number
            // of the card
            if(i % 2 == 1) {
                // Odd i means the 2nd, 4th and later digits from the right; the rightmost digit is
                // never doubled.
                cardIntValue *= 2;
            }

            // If number is greater than 9 than
            // subtract it by 9
            if(cardIntValue > 9)  {
                // A doubled digit is 10 to 18 here, and subtracting 9 equals adding its two
                // digits, e.g. 7*2 = 14 gives 5 = 1+4.
                cardIntValue -= 9;
            }

            // Add calculated digit to the sum
            sum += cardIntValue;
        }

        // Example {1,8}: 8 is taken as is, then 1 is doubled to 2, giving sum 10, so true; {1,9}
        // gives 11, so false. An empty array has sum 0 and passes.
        return (sum % 10) == 0;
    }



    @OnClick(R.id.remember_password_login)
    public void onClickRememberPassword(View view) {
        // Opens the WEBVIEW_REMEMBER_PASSWORD page in a web view titled olvide_contrasena_text.
        WebViewActivity.start(this,AppConstants.WEBVIEW_REMEMBER_PASSWORD,getString(R.string.olvide_contrasena_text),false,2);
    }

    @OnClick(R.id.cards_detail)
    public void onClickCardDetail(View view) {
        // Shows the card tutorial image; its click listener does nothing.
        DialogBuilder.showPic(getContext(), R.drawable.img_card_tutorial, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @OnClick(R.id.f_sign_in_button)
    public void onClickLogin(View view) {

        goLogin();
    }

    private void goLogin(){
        // The soft keyboard is closed before validation and any request.
        hideKeyboard();
        attemptLogin();
    }


    public void hideKeyboard(){
        View view = getActivity().getCurrentFocus();
        // getCurrentFocus is null when no view has focus, and then there is no keyboard window to
        // hide.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results also go to the Facebook callback manager, which handles those meant for it.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Attempts to sign in with the account specified by the login form.
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {

        // Runs before validation, so even a login that fails validation clears the Facebook flag.
        AppPreferences.getInstance().setLoggedFB(false);

        boolean isError = false;
        View focusView = null;



        // Reset errors and get data from fields
        switch (mLoginType){
            case AppConstants.LOGIN_TYPE_EMAIL:
                mEmailEdit.setError(null);
                mPasswordEdit.setError(null);
                if (mEmailEdit.getText() != null) mEmail = mEmailEdit.getText().toString();
                if (mPasswordEdit.getText() != null) mPassword = mPasswordEdit.getText().toString();
                break;
            case AppConstants.LOGIN_TYPE_DOCUMENT:
                mDocumentEdit.setError(null);
                mPasswordEdit.setError(null);
                if (mDocumentEdit.getText() != null) mDocumento = mDocumentEdit.getText().toString();
                if (mPasswordEdit.getText() != null) mPassword = mPasswordEdit.getText().toString();
                break;
            case AppConstants.LOGIN_TYPE_CARD:
                mCardEdit.setError(null);
                mCheckEdit.setError(null);
                mPasswordEdit.setError(null);
                if (mCardEdit.getText() != null) mNumTarjeta = mCardEdit.getText().toString();
                if (mCheckEdit.getText() != null) mUltNumero = mCheckEdit.getText().toString();
                if (mPasswordEdit.getText() != null) mPassword = mPasswordEdit.getText().toString();
                checkTick();
                break;
            default:
                Log.wtf(LOGTAG, "Unexpected login type");
                break;
        }

        // Check for a valid email address.
        if (mLoginType == AppConstants.LOGIN_TYPE_EMAIL) {
            if (TextUtils.isEmpty(mEmail)) {
                mEmailEdit.setError(getString(R.string.error_field_required));
                focusView = mEmailEdit;
                isError = true;
            } else if ( ! Patterns.EMAIL_ADDRESS.matcher(mEmail).matches()) {
                mEmailEdit.setError(getString(R.string.error_invalid_email));
                focusView = mEmailEdit;
                isError = true;
            }
        } else if (mLoginType == AppConstants.LOGIN_TYPE_DOCUMENT) {
            if (TextUtils.isEmpty(mDocumento)) {
                mDocumentEdit.setError(getString(R.string.error_field_required));
                focusView = mDocumentEdit;
                isError = true;
            }
        } else if (mLoginType == AppConstants.LOGIN_TYPE_CARD) {
            if (TextUtils.isEmpty(mNumTarjeta)) {
                mCardEdit.setError(getString(R.string.error_field_required));
                focusView = mCardEdit;
                isError = true;
            } else if (mNumTarjeta.length() < TITULAR_MIN_LENGHT) {
                mCardEdit.setError(getString(R.string.error_invalid_titular));
                focusView = mCardEdit;
                isError = true;
            } else if (TextUtils.isEmpty(mUltNumero)) {
                mCheckEdit.setError(getString(R.string.error_field_required));
                focusView = mCheckEdit;
                isError = true;
            } else if (! mValidCard) {
                mCheckEdit.setError(getString(R.string.error_field_check));
                focusView = mCheckEdit;
                isError = true;
            }
        }

        if ( ! isError) {
            // Check for a valid password.
            if (TextUtils.isEmpty(mPassword)) {
                mPasswordEdit.setError(getString(R.string.error_field_required));
                focusView = mPasswordEdit;
                isError = true;
            } else if (mPassword.length() < PASSWORD_MIN_LENGHT) {
                mPasswordEdit.setError(getString(R.string.error_invalid_password));
                focusView = mPasswordEdit;
                isError = true;
            }

        }

        // Every branch that sets isError also sets focusView, so the focused field is the one
        // carrying the error.
        if (isError) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Notify the start of the login and perform the login request.
            String login = "";
            // Picks the identifier sent as login; an unknown type sends an empty string.
            switch (mLoginType){
                case AppConstants.LOGIN_TYPE_EMAIL:
                    login = mEmail;
                    break;
                case AppConstants.LOGIN_TYPE_DOCUMENT:
                    login = mDocumento;
                    break;
                case AppConstants.LOGIN_TYPE_CARD:
                    login = mNumTarjeta;
                    break;
                default: break;
            }

            // The host is told that login started before the request is built; when the activity
            // is gone, no request follows.
            mCallbacks.onStartLogin();

            // Execute login
            if (getActivity() != null) {
                executeLogin(mLoginType,login,mPassword);
            }

        }
    }


    /**
     * Sends the login asynchronously, and each outcome ends in exactly one delegate call. A
     * non-null user is saved together with terms acceptance and all entered credential fields,
     * including those of other types, which hold whatever was last read, or empty, before
     * onFinishLogin is called. A null result, a server error or a failed request each lead to
     * onFinishLoginError.
     */
    public void executeLogin(int type, String login, String password) {
        new LoginRequest(type, login, password, new BaseRequest.OnRequestFinished<UserBean>() {
            @Override
            public void onSuccess(Response<UserBean> response, UserBean result, String TAG) {
                Log.d(TAG, "Success!!");

                Log.d(TAG, "result = "+ result);

                if (result != null){

                    AppPreferences.getInstance().setUserBean(result);

                    AppPreferences.getInstance().setCondicionesUsoAceptadas();

                    AppPreferences.getInstance().setTarjetaNumero(mNumTarjeta);
                    AppPreferences.getInstance().setTarjetaNumeroUltimo(mUltNumero);

                    AppPreferences.getInstance().setDocumento(mDocumento);
                    AppPreferences.getInstance().setEmail(mEmail);
                    AppPreferences.getInstance().setPassword(mPassword);

                    mCallbacks.onFinishLogin(result);

                } else {
                    mCallbacks.onFinishLoginError();
                }
            }

            @Override
            public void onError(int errorCode,  ErrorBean errorBean, String TAG) {
                // Stored login data is cleared before the error is shown and the host is notified;
                // the same steps follow at 668.
                AppPreferences.getInstance().clearLogin(false);
                RequestExceptionController.handleError(TAG, getActivity(), errorCode, errorBean, true);

                mCallbacks.onFinishLoginError();
            }

            @Override
            public void onErrorRequest(Throwable t, String TAG) {
                AppPreferences.getInstance().clearLogin(false);
                RequestExceptionController.handleErrorRequest(TAG, getActivity(), t);

                mCallbacks.onFinishLoginError();
            }
        });

    }






    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any context that does not implement OnLoginDelegate makes attaching throw
            // ClassCastException.
            mCallbacks = (OnLoginDelegate) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException("Activity must implement OnClickPagerListener.");
        }
    }

    /**
     * Host callbacks: onStartLogin once validation passes, then onFinishLogin with the user or
     * onFinishLoginError for the request's outcome.
     */
    public interface OnLoginDelegate {

        void onStartLogin();

        void onFinishLogin(UserBean result);

        void onFinishLoginError();
    }


}

/*
 * Shows the app's settings and info screen, whose content depends on a logged-in flag passed in at
 * creation. newInstance stores the flag in the fragment arguments, onCreate reads it back, and
 * onCreateView uses it to show or hide the widget, cerrar sesion and huella rows and to wire the
 * huella switch to AppPreferences. Click handlers bound through ButterKnife open the legal pages,
 * sharing, rating, feedback and widget setup, or ask the host MainActivity to log out. Tapping the
 * version cell increments a counter that reveals the build label; the fragment changes that
 * label's visibility only through this counter.
 */
package es.brararex.travelclub.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;

import es.brararex.base.fragments.BaseFragment;
import es.brararex.base.gtm.GTMBrararex;
import es.brararex.shopwidget.config.WidgetConfigActivity;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.activities.FeedbackActivity;
import es.brararex.travelclub.activities.MainActivity;
import es.brararex.travelclub.activities.WebViewActivity;
import es.brararex.widgets.BrararexIntents;

public class SettingsFragment extends BaseFragment {

    public static final String LOGTAG = "SettingsFragment";
    private static final int REQUEST_CODE_PASSWORD = 5;
    private static final int TC_NUMBER_TYPE = 0;
    /**
     * Argument key for the logged-in flag, written by newInstance and read in onCreate.
     */
    public static final String LOGGED_TAG = "LOGGED_TAG";
    public static final String STATIC_INFO_PAGE = "STATIC_INFO_PAGE";
    @BindView(R.id.info_version)
    TextView mVersionTextView;
    @BindView(R.id.info_build)
    TextView mBuildTextView;
    @BindView(R.id.acceso_huella_switch)
    Switch mHuellaSwitch;
    @BindView(R.id.settings_huella_header)
    View mSettingsHuellaHeader;
    @BindView(R.id.settings_huella)
    View mSettingsHuella;
    @BindView(R.id.info_widget)
    View mWidgetView;
    @BindView(R.id.info_cerrar_sesion)
    View mCerrarSesionView;
    CallbackManager mCallbackManager;
    /**
     * Counts taps on the version cell. It is reset only in onCreate, so it keeps counting across
     * view recreation for as long as this fragment instance lives.
     */
    private int mCount;
    private boolean mIsLogged = false;

    /**
     * Build instances through this factory, because onCreate reads the flag back from the
     * arguments that this call fills.
     */
    public static SettingsFragment newInstance(boolean isLogged) {
        SettingsFragment fragment = new SettingsFragment();
        addBoolean(fragment, SettingsFragment.LOGGED_TAG, isLogged);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsLogged = getArguments().getBoolean(SettingsFragment.LOGGED_TAG);
        mCount = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // Logged-out users see none of the account rows, and in that branch the switch gets
        // neither a value nor a listener.
        if (!mIsLogged) {
            mWidgetView.setVisibility(View.GONE);
            mCerrarSesionView.setVisibility(View.GONE);
            mSettingsHuellaHeader.setVisibility(View.GONE);
            mSettingsHuella.setVisibility(View.GONE);
        } else {
            mWidgetView.setVisibility(View.VISIBLE);
            mCerrarSesionView.setVisibility(View.VISIBLE);
            mSettingsHuellaHeader.setVisibility(View.VISIBLE);
            mSettingsHuella.setVisibility(View.VISIBLE);
            // The saved value is applied before the listener is attached, so this setChecked does
            // not write the preference back.
            mHuellaSwitch.setChecked(AppPreferences.getInstance().getAccesoHuella());

            mHuellaSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Every toggle is persisted at once, with no confirm or undo step.
                    AppPreferences.getInstance().setAccesoHuella(isChecked);
                }
            });
        }

        // Runs after binding because it writes to the bound text views.
        updateCellVersion();

        return view;
    }

    private void updateCellVersion() {
        // Guards against a call made while views are unbound, since unbind sets this field to
        // null.
        if (mVersionTextView != null) {
            String versionName = "Versión 2.5.19";
            // The beta suffix is added only for logged-in beta users, e.g. the label becomes
            // "Versión 2.5.19-Usuario BETA".
            if (mIsLogged && AppPreferences.getInstance().isBeta()) {
                versionName += "-Usuario BETA";
            }
            mVersionTextView.setText(versionName);

            // The text is set on every view creation, but the label is made visible only through
            // onClickInfoVersion.
            mBuildTextView.setText("B.202206160");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases ButterKnife's view references and click listeners. A second unbind throws, so
        // this must run once per onCreateView.
        mUnbinder.unbind();
    }

    @OnClick({R.id.info_legal, R.id.info_condiciones})
    public void onClickOpenUrl(View view) {
        // Both rows share this handler, so the clicked view's id decides which page and title are
        // opened; any other id is only logged.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.info_legal: {
                Log.d(LOGTAG, "-----> info_legal");
                WebViewActivity.start(this, AppConstants.WEBVIEW_LEGAL, getString(R.string.legal_text), false, 1);
            }
            break;
            case R.id.info_condiciones: {
                Log.d(LOGTAG, "-----> info_condiciones");
                WebViewActivity.start(this, AppConstants.WEBVIEW_CONDICIONES, getString(R.string.condiciones_uso_text), false, 1);
            }
            break;
            default:
                Log.wtf(LOGTAG, "Unexpected tab bar button click");
                break;
        }
    }

    @OnClick(R.id.info_share)
    public void onClickShareApp(View view) {
        GTMBrararex.pushShare();
        BrararexIntents.shareText(getActivity(), getString(R.string.share_app));
    }

    @OnClick(R.id.info_widget)
    public void onClickWidgetConfig(View view) {
        WidgetConfigActivity.start(this, 1);
    }

    @OnClick(R.id.info_valorar)
    public void onClickValorar(View view) {
        GTMBrararex.pushRate();

        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setData(Uri.parse("market://details?id=com.example.app"));
        try {
            // Throws ActivityNotFoundException when no installed app handles market URIs, and that
            // case is only logged.
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            Log.e(LOGTAG, e.getLocalizedMessage());
        }

    }

    /**
     * Assumes the host activity is MainActivity; under any other host the cast throws
     * ClassCastException.
     */
    @OnClick(R.id.info_cerrar_sesion)
    public void onClickCerrarSesion(View view) {
        ((MainActivity) getActivity()).goLogout();
    }

    @OnClick(R.id.info_feedback)
    public void onClickFeedBack(View view) {
        FeedbackActivity.start(this, 1);
    }

    @OnClick(R.id.info_version)
    public void onClickInfoVersion(View view) {
        mCount++;

        // The build number is revealed after ten taps on the version cell
        if (mCount >= 10) {
            // Later taps keep raising the counter and reapply VISIBLE, which changes nothing
            // further.
            mBuildTextView.setVisibility(View.VISIBLE);
        }
    }

    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

}

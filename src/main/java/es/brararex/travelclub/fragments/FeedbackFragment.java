/*
 * Support form: a spinner picks the topic and a text box holds the question. sendEmail builds the
 * subject from the spinner and the body from the text plus user and device details, then hands
 * them to an email client chooser. Each spinner selection also switches the text box hint. Views
 * are bound in onCreateView before loadData attaches the spinner listener.
 */
package es.brararex.travelclub.fragments;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.brararex.base.fragments.BaseFragment;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.BuildConfig;
import es.brararex.travelclub.R;
import es.brararex.travelclub.beans.UserBean;
import es.brararex.widgets.BrararexIntents;

public class FeedbackFragment extends BaseFragment implements AdapterView.OnItemSelectedListener {
    // STATICS
    public static final String LOGTAG = "FeedbackFragment";
    // VIEWS
    @BindView(R.id.spinnerFeedback) Spinner mSpinner;
    @BindView(R.id.feedback_descripcion) EditText mDescripcionEditText;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_consulta, container, false);
        ButterKnife.bind(this,v);

        // Must run after ButterKnife.bind, because fillInViews uses mSpinner.
        loadData();
        return v;
    }

    protected void loadData() {
        fillInViews();
    }

    protected void fillInViews() {
        mSpinner.setOnItemSelectedListener(this);
    }

    public void sendEmail() {
        // The default subject covers positions other than 0 and 1, including
        // AdapterView.INVALID_POSITION (-1) when nothing is selected.
        String subject = getString(R.string.consulta_app_string);
        switch(mSpinner.getSelectedItemPosition()){
            case 0:
                subject = getString(R.string.consulta_app_string);
                break;
            case 1:
                subject = getString(R.string.consulta_travelclub_text);
                break;
            default: break;
        }

        // The body contains the prompt and a blank line, then the user's text and a newline, then
        // the "Información técnica:" heading followed by the getInfoDevice lines.
        String aEmailBody = String.format("Escríbenos tu consulta:\n\n%s\nInformación técnica:\n%s",mDescripcionEditText.getText().toString(),getInfoDevice());
        BrararexIntents.sendEmail(getActivity(),getString(R.string.choose_email_client),"support@mail.example",subject,aEmailBody);
    }

    /**
     * User lines appear only when a user bean is stored, and the TcNumber line only when that bean
     * has user info. The app and device lines always follow, each starting on a new line.
     */
    private String getInfoDevice() {
        StringBuilder infoDevice = new StringBuilder();
        UserBean userBean = AppPreferences.getInstance().getUserBean();
        if(userBean != null){
            infoDevice.append("Usuario: ");
            infoDevice.append(userBean.getUsername());
            if(userBean.getUserinfoBean() != null){
                infoDevice.append("\nTcNumber: ");
                infoDevice.append(userBean.getUserinfoBean().getTcNumber());
            }
        }
        // Version and build are fixed at build time. They are not read from the installed package.
        infoDevice.append("\nVersión de App: "+ "2.5.19");
        // The build number comes from BuildConfig, generated at build time.
        infoDevice.append("\nCompilación de App: "+ BuildConfig.VERSION_CODE);
        infoDevice.append("\nModelo: "+android.os.Build.MODEL);
        infoDevice.append("\nDispositivo: "+ Build.DEVICE);
        infoDevice.append("\nMarca: "+ Build.BRAND);
        infoDevice.append("\nManufacturer: "+Build.MANUFACTURER);
        infoDevice.append("\nProduct: "+Build.PRODUCT);
        infoDevice.append("\nRelease: "+Build.VERSION.RELEASE);
        infoDevice.append("\nSDK: "+Build.VERSION.SDK_INT);

        return infoDevice.toString();
    }

    /**
     * i is the spinner position. Hints follow the same 0/1 mapping that sendEmail uses for the
     * subject.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i){
            case 0:
                mDescripcionEditText.setHint(R.string.hint_consulta_app);
                break;
            case 1:
                mDescripcionEditText.setHint(R.string.hint_consulta_travelclub);
                break;
            default:
                Log.w(LOGTAG, "-----------> onItemSelected: unexpected position!!!");
        }
    }

    /**
     * Leaves the current hint unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}

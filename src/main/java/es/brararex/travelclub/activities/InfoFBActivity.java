/*
 * Shows a screen that asks for a password and returns it to the caller as the activity result.
 * Callers launch it with startForResult from an activity or a fragment and pass their own request
 * code. A non-empty entry puts the text under PASSWORD_KEY, sets RESULT_OK and finishes.
 */
package es.brararex.travelclub.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import es.brararex.base.activities.BaseActivity;
import es.brararex.travelclub.R;

public class InfoFBActivity extends BaseActivity {

    public static final String LOGTAG = "InfoFBActivity";

    public static final String PASSWORD_KEY = "PASSWORD_KEY";

    EditText inputText;
    Button okButton;

    /**
     * The fragment variant sends the result to the fragment's onActivityResult, not to the host
     * activity's.
     */
    public static void startForResult (Fragment frag, int requestCode) {

        Intent intent = new Intent(frag.getActivity(), InfoFBActivity.class);
        frag.startActivityForResult(intent, requestCode);
    }

    public static void startForResult (Activity activity, int requestCode) {

        Intent intent = new Intent(activity, InfoFBActivity.class);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info_fb);
        // Views have to be bound after setContentView, because findViewById looks them up in the
        // inflated layout.
        bindViews();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Turns on the up arrow in the toolbar that was set as the action bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void bindViews() {

        okButton = findViewById(R.id.dialog_ok);
        inputText = findViewById(R.id.input_password);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = inputText.getText().toString();
                // An empty entry puts an error on the field and leaves the screen open. toString
                // on the field text gives an empty string, not null, when nothing is typed.
                if (input == null || input.isEmpty()) {
                    inputText.setError("Debes introducir una contraseña");
                } else {
                    Intent data = new Intent();
                    data.putExtra(PASSWORD_KEY, input);
                    InfoFBActivity.this.setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

    }

    private void hideKeyboard() {
        // Only hide the keyboard when some view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}

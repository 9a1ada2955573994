/*
 * Base class for fragments that merges values into a fragment's argument Bundle and shows loading
 * and message feedback in the host activity. It can toggle a progress spinner that lives in the
 * activity layout, optionally with a non-cancelable full-window dialog, and show long Snackbars
 * styled for information or errors. The spinner is hidden on detach. mOverlayDialog persists
 * between calls, so once an overlay call creates it, later calls without overlay also show or
 * dismiss it.
 */
package es.brararex.base.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;

import es.teldanor.travel.R;

public abstract class BaseFragment extends Fragment {

    private static final String LOGTAG = "BaseFragment";

    /**
     * Created lazily by the first overlay call and never cleared, so it is reused for the
     * fragment's lifetime.
     */
    private Dialog mOverlayDialog;

    /**
     * Held for subclasses; nothing in this class assigns or releases it.
     */
    protected Unbinder mUnbinder;

    /**
     * Merges into any existing arguments instead of replacing them, so keys from earlier calls
     * survive and a repeated key is overwritten.
     */
    protected static void addBoolean(Fragment fragment, String key, boolean value) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean(key, value);
        fragment.setArguments(args);
    }

    /**
     * Stores the value as a String under the key, the same way addString does.
     */
    protected static void addBean(Fragment fragment, String key, String value) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString(key, value);
        fragment.setArguments(args);
    }

    protected static void addString(Fragment fragment, String key, String value) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString(key, value);
        fragment.setArguments(args);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hides the spinner, and dismisses the overlay if one was created, so neither stays on the
        // activity after this fragment leaves it.
        showProgressActionBar(false);
    }

    protected void showProgressActionBar(boolean show) {
        this.showProgressActionBar(show, false);
    }

    protected void showProgressActionBar(boolean show, boolean overLay) {
        // Any exception from the lookup or the dialog is logged at debug level and swallowed, so
        // callers never see a failure.
        try {
            if (this.getActivity() != null) {
                // Without a progress_spinner view in the activity layout, nothing is shown,
                // including the overlay, and only a debug line is logged.
                ProgressBar progressBar = (ProgressBar) getActivity().findViewById(R.id.progress_spinner);
                if (progressBar != null) {

                    // Non-cancelable overlay dialog that blocks interaction while loading
                    if (overLay) {
                        if (mOverlayDialog == null) {
                            mOverlayDialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
                        }
                        mOverlayDialog.setCancelable(false);
                    }

                    // For example, showProgressActionBar(true, true) creates and shows the dialog,
                    // and a later showProgressActionBar(false) dismisses it because the field is
                    // non-null.
                    if (mOverlayDialog != null) {
                        if (show) {
                            mOverlayDialog.show();
                        } else {
                            mOverlayDialog.dismiss();
                        }
                    }

                    if (show) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    Log.d(LOGTAG, "showProgressActionBar: progressBar NULL");
                }
            }
        } catch (Exception ex) {
            Log.d(LOGTAG, "showProgressActionBar: " + ex.getLocalizedMessage());
        }
    }

    protected void setActionBarTitle(String title) {
        // Uses the platform action bar; when there is none, the title is left unchanged.
        if (this.getActivity() != null && getActivity().getActionBar() != null) {
            getActivity().getActionBar().setTitle(title);
        }
    }

    protected void showSnackbarInfo(View view, String message) {
        final Snackbar snack = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snack.setAction("Descartar", null);
        // Every color lookup uses getActivity() as the context, so this must be called while the
        // fragment is attached.
        snack.setActionTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.secondary_medium));
        View sbView = snack.getView();
        sbView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.primary_light));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        // Lets long messages wrap to five lines.
        textView.setMaxLines(5);
        textView.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.white));
        snack.show();
    }

    protected void showSnackbarError(View view, String message) {
        final Snackbar snack = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snack.setAction("Descartar", null);
        snack.setActionTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.secondary_medium));
        View sbView = snack.getView();
        // The only difference from showSnackbarInfo is this red background.
        sbView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getActivity(), android.R.color.holo_red_light));
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(5);
        textView.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.white));
        snack.show();
    }
}

package es.brararex.base.fingerprint;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import es.teldanor.travel.R;

/**
 * Dialog shown while the fingerprint reader listens. The host activity must implement
 * FingerprintHandler.OnFingerprintDelegate (it gets the result) and may implement
 * OnFragmentInteractionListener (it is told when the user cancels).
 */
public class FingerprintDialogFragment extends DialogFragment {

    private static final String TITLE_KEY = "TITLE_KEY";
    private static final String SUBTITLE_KEY = "SUBTITLE_KEY";

    private OnFragmentInteractionListener mListener;
    private CancellationSignal mCancellationSignal;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void onDialogCancel();
    }

    public static FingerprintDialogFragment newInstance(String title, String subtitle) {
        FingerprintDialogFragment fragment = new FingerprintDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(SUBTITLE_KEY, subtitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fingerprint, container, false);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(getArguments().getString(TITLE_KEY));
        ((TextView) view.findViewById(R.id.dialog_message)).setText(getArguments().getString(SUBTITLE_KEY));
        view.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
            if (mListener != null) mListener.onDialogCancel();
            dismiss();
        });
        return view;
    }

    /**
     * Listening starts each time the dialog shows and stops when it hides.
     */
    @Override
    public void onResume() {
        super.onResume();
        FingerprintManager manager = (FingerprintManager) requireContext().getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager != null) {
            mCancellationSignal = new CancellationSignal();
            new FingerprintHandler(requireActivity(), this).startAuth(manager, null, mCancellationSignal);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) mListener.onDialogCancel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}

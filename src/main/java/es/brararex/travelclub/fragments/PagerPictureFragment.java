/*
 * Shows one image of a pager. newInstance stores the image URL and position in the fragment
 * arguments, and onCreate reads them back. onCreateView inflates the layout and starts a Picasso
 * load into the image view, hiding the progress bar when the load ends. onActivityCreated makes a
 * tap on the image report its position to the fragment tagged CarruselFragment in the host
 * activity, and onDetach cancels the pending load.
 */
package es.brararex.travelclub.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import es.brararex.base.picasso.PicassoBrararex;
import es.brararex.travelclub.R;

public class PagerPictureFragment extends Fragment {

    private static final String IMAGE_DATA_EXTRA = "extra_image_data";
    private static final String IMAGE_POSITION = "image_position";
    private static final String LOGTAG = "PagerPictureFragment";
    private static final String NUMBER_IMAGES = "NUMBER_IMAGES";
    static private OnClickPagerListener mCallbacks;
    private String mImageUrl;
    private ImageView mImageView;
    private ProgressBar mProgressPicturePager;
    private int mImagePosition;
    // New instance of this fragment
    public static PagerPictureFragment newInstance(String imageUrl, int index) {
        // The values go into the arguments Bundle rather than fields because the framework keeps
        // arguments when it recreates the fragment. onCreate then reads them back.
        PagerPictureFragment f = new PagerPictureFragment();
        final Bundle args = new Bundle();
        args.putString(IMAGE_DATA_EXTRA, imageUrl);
        args.putInt(IMAGE_POSITION, index);
        f.setArguments(args);

        return f;
    }

    public interface OnClickPagerListener {

        void onClickPager(int position);
    }

    @Override
    public void onDetach() {

        // Asks Picasso to cancel any request still aimed at mImageView before the fragment
        // detaches.
        Picasso.get().cancelRequest(mImageView);

        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the URL falls back to null and the position to 0.
        mImageUrl = getArguments() != null ? getArguments().getString(IMAGE_DATA_EXTRA) : null;
        mImagePosition = getArguments() != null ? getArguments().getInt(IMAGE_POSITION) : 0;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pager_picture, container, false);
        mImageView = view.findViewById(R.id.imageView);
        mProgressPicturePager = view.findViewById(R.id.progress_picture_pager);

        // An OutOfMemoryError raised while starting the load is only logged. The inflated view is
        // still returned, without the picture.
        try {
            loadPicturePicasso();
        } catch (OutOfMemoryError e) {
                Log.d(LOGTAG, "onCreateView-OutOfMemoryError: " + e.getLocalizedMessage());
        }

        return view;
    }

    /**
     * fit() resizes the image to the measured size of mImageView, and the placeholder shows until
     * the load ends. Both callbacks hide the progress bar, so it goes away on failure as well as
     * on success.
     */
    public void loadPicturePicasso() {
        PicassoBrararex.getPicasso()
                .load(mImageUrl)
                .fit()
                .placeholder(R.drawable.placeholder)
                .into(mImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        mProgressPicturePager.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d(LOGTAG, "Callback error: " + e.getLocalizedMessage());
                        mProgressPicturePager.setVisibility(View.GONE);
                    }
                });
    }

    public void loadPictureOld() {
        mImageView.setTag("---> PICASSO: " + mImageUrl);

        PicassoBrararex.getPicasso()
                .load(mImageUrl)
                .centerInside()
                .fit()
                .placeholder(R.drawable.placeholder_3)
                .error(R.drawable.placeholder_3)
                .into(mImageView, new Callback() {
                    @Override
                    public void onSuccess() {

                        mProgressPicturePager.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d(LOGTAG, "Callback error");
                        mProgressPicturePager.setVisibility(View.GONE);
                    }
                });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered once the activity exists. Each tap looks up the carousel by tag and casts it,
        // so the host must hold a CarruselFragment under that tag or the click throws.
        mImageView.setOnClickListener((v) -> {
            CarruselFragment carruselFragment =
                    (CarruselFragment) getActivity().getSupportFragmentManager().findFragmentByTag("CarruselFragment");

            carruselFragment.onClickPager(mImagePosition);
        });
    }
}

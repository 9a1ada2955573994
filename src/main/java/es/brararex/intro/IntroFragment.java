package es.brararex.intro;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import es.teldanor.travel.R;

/**
 * {@link Fragment } element for each screen of the intro.
 */
public class IntroFragment extends Fragment
{
	/** LOG TAG */
	private static final String LOGTAG = "IntroFragment";
	public static final String PAGE = "page";
        
    /** The listener for the fragment communication */
    private OnIntroListener mListener;
    
    View vBackground;
    TextView vDescription;
	TextView vTitleDescription;
    TextView vTitle;
    ImageView vPic;
    Button vExitButton;
    Button vBottomButton;
	/** IntroPage reference */
	private IntroPage mPage;

	private Context mContext;

	/**
     * Creates a new instance of {@link IntroFragment}
     * @param page the {@link IntroPage} of this fragment
     * @return the new fragment instance
     */
    public static IntroFragment newInstance(IntroPage page)
    {
        IntroFragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        // The page travels as JSON in the arguments, so the fragment can be rebuilt from them when
        // the system recreates it.
        args.putString(PAGE, page.serialize());
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Arguments must come from newInstance. With none at all, getArguments() is null and this
		// fails before the explicit exception.
		super.onCreate(savedInstanceState);

		//page id
		if(getArguments().containsKey(PAGE))
			mPage = IntroPage.deserialize(getArguments().getString(PAGE));
		else throw new RuntimeException("Fragment must contain a \"page\" argument!");
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the ViewPager adds the returned view itself.
        View v = getActivity().getLayoutInflater().inflate(R.layout.intro_fragment_layout, container, false);

		setupViews(v);

		//the page transformer reads the page number from the tag
        v.setTag(mPage.getPage());

        return v;
    }

	//Method to create the views
	private void setupViews(View v) {

		vExitButton = (Button) v.findViewById(R.id.exit_button);
		// The linked class is loaded by name. If it is not found nothing is launched, but the
		// listener below is still called.
		vExitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//do startActivity here if there is an intent to launch!
				if(mPage.getLinkButtonTop() != null && !mPage.getLinkButtonTop().isEmpty()) {
					Class<?> cls = null;
					try {
						cls = Class.forName(mPage.getLinkButtonTop());
					} catch (ClassNotFoundException e) {
						String msgError = e.getLocalizedMessage();
					}
					if (cls != null) {
						Intent topIntent = new Intent(getActivity(), cls);
						startActivity(topIntent);
					}
				}
				mListener.onExitButtonClicked();
			}
		});

		vBottomButton = (Button) v.findViewById(R.id.bottomButton);
		// Same flow as the top button, using linkButtonBot and onBottomButtonClicked.
		vBottomButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//do startActivity here if there is an intent to launch!
				if(mPage.getLinkButtonBot() != null && !mPage.getLinkButtonBot().isEmpty()) {
					Class<?> cls = null;
					try {
						cls = Class.forName(mPage.getLinkButtonBot());
					} catch (ClassNotFoundException e) {
						String msgError = e.getLocalizedMessage();
					}
					if (cls != null) {
						Intent bottomIntent = new Intent(getActivity(), cls);
						startActivity(bottomIntent);
					}
				}
				mListener.onBottomButtonClicked();
			}
		});
		
		//views
		vBackground = v.findViewById(R.id.intro_background);
		// The title ID comes from butterknife.R, the same ID IntroPageTransformer looks up when
		// fading the title.
		vTitle = (TextView)v.findViewById(butterknife.R.id.title);
		vPic = (ImageView)v.findViewById(R.id.mainImage);
		vDescription = (TextView)v.findViewById(R.id.description);
		vTitleDescription = (TextView)v.findViewById(R.id.title_description);
	}

    @Override
    public void onViewCreated(final View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

		// An OutOfMemoryError, for example while decoding a large image, is only logged. Every
		// step after the failing one is skipped, leaving those views as inflated.
		try {
			//Check for the current color. If it's -1 then user uses a drawable or nothing
			if (mPage.getBackgroundColor() != IntroPage.EMPTY)
				vBackground.setBackgroundColor(getResources().getColor(mPage.getBackgroundColor()));
			// This is checked after the color, so when both are set the drawable replaces the
			// color background.
			if (mPage.getBackgroundDrawable() != IntroPage.EMPTY)
				vBackground.setBackground(getResources().getDrawable(mPage.getBackgroundDrawable()));

			//Set the title's text and icon
			vTitle.setText(mPage.getTitle());
			// imageDrawable is always set because it is a Builder constructor argument; mContext
			// comes from onAttach.
			vPic.setImageDrawable(ContextCompat.getDrawable(mContext, mPage.getImageDrawable()));

			//Description
			vTitleDescription.setText(mPage.getTitleBottomText());
			// setTextSize(float) takes sp, matching the SP suffix of the page field.
			vTitleDescription.setTextSize(mPage.getTitleBottomTextSizeSP());
			if (mPage.getTitleBottomTextColor() != IntroPage.EMPTY && getContext() != null) {
				vTitleDescription.setTextColor(ContextCompat.getColor(getContext(), mPage.getTitleBottomTextColor()));
			}

			// Parses the HTML formatting of the text
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				vDescription.setText(Html.fromHtml(mPage.getBottomText(), Html.FROM_HTML_MODE_COMPACT));
			} else {
				vDescription.setText(Html.fromHtml(mPage.getBottomText()));
			}

			vDescription.setTextSize(mPage.getBottomTextSizeSP());
			// Unlike titleBottomTextColor, this value is used as an ARGB color, not a resource ID.
			// Since EMPTY is -1, which is 0xFFFFFFFF, opaque white cannot be set through it.
			if (mPage.getBottomTextColor() != IntroPage.EMPTY)
				vDescription.setTextColor(mPage.getBottomTextColor());
			if (mPage.getTypeface() != null) {
				vTitleDescription.setTypeface(mPage.getTypeface());
				vDescription.setTypeface(mPage.getTypeface());
				vTitle.setTypeface(mPage.getTypeface());
				vExitButton.setTypeface(mPage.getTypeface());
				vBottomButton.setTypeface(mPage.getTypeface());
			}

			//Method to making the top button visible or invisible
			if (mPage.getTextButtonTop() != null && !"".equals(mPage.getTextButtonTop())) {
				// exitTextColor is resolved without an EMPTY check, so a page with top button text
				// needs a valid color resource here.
				vExitButton.setTextColor(ContextCompat.getColor(mContext, mPage.getExitTextColor()));
				vExitButton.setText(mPage.getTextButtonTop());
				vExitButton.setVisibility(View.VISIBLE);
			} else {
				vExitButton.setVisibility(View.GONE);
			}

			//Method to making the down button visible or invisible
			if (mPage.getTextButtonBottom() != null && !"".equals(mPage.getTextButtonBottom())) {
				vBottomButton.setText(mPage.getTextButtonBottom());
				// EMPTY keeps the background defined in the layout.
				if (mPage.getBackgroundDrawableBottom() != IntroPage.EMPTY)
					vBottomButton.setBackgroundResource(mPage.getBackgroundDrawableBottom());
				vBottomButton.setVisibility(View.VISIBLE);
			} else {
				vBottomButton.setVisibility(View.GONE);
			}
		}catch (OutOfMemoryError  e) {
			String msgError = e.getLocalizedMessage();
			Log.d(LOGTAG, "onViewCreated-OutOfMemoryError: " + msgError);
		}

    }

    @Override
	public void onAttach(Context context)
    {
        super.onAttach(context);
		mContext = context;
        // The host must implement OnIntroListener. The context is kept for the resource lookups in
        // onViewCreated.
        if (context instanceof OnIntroListener)
        {
        	mListener = (OnIntroListener) context;
        }
        else
        {
            throw new RuntimeException(context + " must implement OnIntroListener");
        }
    }
    
    /**
     * The Interface used to communicate the activity and this fragment
     */
    public interface OnIntroListener
    {
        void onExitButtonClicked();
		void onBottomButtonClicked();
    }
 }

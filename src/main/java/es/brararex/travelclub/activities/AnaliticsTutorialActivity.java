/*
 * Runs a swipeable tutorial and closes with a result code naming the button pressed. The caller
 * serializes an IntroPageList into the launching intent. onCreate rebuilds that list, gives it to
 * an IntroAdapter on the ViewPager and takes the page indicator colours from the same list. Each
 * selected page index is reported to GTMBrararex, with index 0 pushed once at creation. Either
 * intro button sets its own result code and finishes; leaving with Back returns RESULT_CANCELED
 * because no result is set on that path.
 */
package es.brararex.travelclub.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import es.brararex.base.activities.BaseActivity;
import es.brararex.base.gtm.GTMBrararex;
import es.brararex.intro.IntroAdapter;
import es.brararex.intro.IntroFragment;
import es.brararex.intro.IntroPageList;
import es.brararex.intro.IntroPageTransformer;
import es.brararex.pageindicator.PageIndicatorView;
import es.brararex.travelclub.R;

/**
 * Shows the tutorial pages handed over by the caller and closes with a result code that tells
 * which button was pressed. Every page shown is pushed to GTMBrararex.
 */
public class AnaliticsTutorialActivity extends BaseActivity
        implements IntroFragment.OnIntroListener, ViewPager.OnPageChangeListener {

    public static final String LOGTAG = AnaliticsTutorialActivity.class.getSimpleName();

    //~ Constantes
    public static final int REQUEST_CODE_INTRO = 200;
    /**
     * Kept apart from RESULT_OK (-1) and RESULT_CANCELED (0), so onActivityResult can tell the
     * exit button, the bottom button and a plain Back apart.
     */
    public static final int RESULT_EXIT_BUTTON = 210;
    public static final int RESULT_BOTTOM_BUTTON = 220;
    /**
     * Extra key holding the string from IntroPageList.serialize; onCreate turns it back into a
     * list with deserialize.
     */
    public static final String PAGES_KEY = "PAGES_KEY";

    private ViewPager mViewPager;
    private PageIndicatorView mPageIndicatorView;
    private IntroPageList mPages;

    //~ Static methods
    public static void startForResult(Activity activity, IntroPageList pages, int animationType, int requestCode) {
        // Both launchers build the same intent. The ANIM_KEY value is stored but not read in this
        // class. The Fragment variant delivers the result to that fragment's onActivityResult.
        Intent intent = new Intent(activity, AnaliticsTutorialActivity.class);
        intent.putExtra(PAGES_KEY, pages.serialize());
        intent.putExtra("ANIM_KEY", animationType);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Fragment fragment, IntroPageList pages, int animationType, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AnaliticsTutorialActivity.class);
        intent.putExtra(PAGES_KEY, pages.serialize());
        intent.putExtra("ANIM_KEY", animationType);
        fragment.startActivityForResult(intent, requestCode);
    }

    //~ Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_layout);
        // A ViewPager does not call onPageSelected for the page shown after setAdapter, so the
        // first page is reported here; every later change is reported by onPageSelected.
        GTMBrararex.pushTutorial(0);

        //~ Inicializamos las vistas
        mViewPager = findViewById(R.id.viewpager);
        mPageIndicatorView = findViewById(R.id.pageIndicatorView);

        //~ En los extras tenemos pasados los datos de los fragmentos. Los recuperamos
        if (thereIsExtras())
            mPages = IntroPageList.deserialize(getIntent().getExtras().getString(PAGES_KEY));

        //~ Asignación adaptador para el pager
        mViewPager.addOnPageChangeListener(this);
        // mPages must already be deserialized at this point, because the adapter and both
        // indicator colours below read it.
        mViewPager.setAdapter(new IntroAdapter(getSupportFragmentManager(), mPages));

        //~ Transparentamos las páginas para que si pasamos de A a B se vean unos bonitos efectos.
        mViewPager.setPageTransformer(false, new IntroPageTransformer());

        //~ Color seleccionado para el page indicator
        mPageIndicatorView.setSelectedColor(ContextCompat.getColor(this, mPages.getColorIndicatorSelected()));
        // The list holds colour resource ids, and ContextCompat resolves them to colour values for
        // the indicator.
        mPageIndicatorView.setUnselectedColor(ContextCompat.getColor(this, mPages.getColorIndicatorUnselected()));
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~ Indefinidos OnIntroListener ~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * Devuelve el resultado
     */
    @Override
    public void onExitButtonClicked() {
        Log.d(LOGTAG, "onExitButtonClicked: ");
        // Finishing straight after setResult hands RESULT_EXIT_BUTTON to the caller without a data
        // intent.
        setResult(RESULT_EXIT_BUTTON);
        finish();
    }

    /**
     * Devuelve el resultado
     */
    @Override
    public void onBottomButtonClicked() {
        Log.d(LOGTAG, "onBottomButtonClicked: ");
        setResult(RESULT_BOTTOM_BUTTON);
        finish();
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~ Indefinidos OnPageChangeListener ~~~~~~~~~~~~~~~~~~~~~~~~~~

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called many times while a drag is in progress, so this line logs repeatedly for a single
        // swipe.
        Log.d(LOGTAG, "onPageScrolled: " + position);
    }

    @Override
    public void onPageSelected(int position) {
        Log.d(LOGTAG, "onPageSelected: " + position);
        // position is zero-based, so reaching the third page pushes 2.
        GTMBrararex.pushTutorial(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d(LOGTAG, "onPageScrollStateChanged: " + state);
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~ Menu ~~~~~~~~~~~~~~~~~~~~~~~~~~

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown, and onPrepareOptionsMenu below
        // also returns false, so no menu appears later either.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }
}

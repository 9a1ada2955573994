/*
 * Drives the first-run tutorial under Robolectric, from MainActivity's launch of it to the result
 * MainActivity receives back. MainActivity starts it for a result, and the test builds the
 * tutorial from that captured intent. It then inspects the pager's pages, the indicator dots and
 * the last analytics screen event, and clicks both buttons on the last page. Finally it feeds the
 * result code back into MainActivity and checks which fragment it shows. Helpers find a page by
 * the integer tag on its fragment's view, read dot colours by drawing the indicator onto an
 * intercepting canvas, and scan the Tag Manager data layer newest first.
 */
package es.brararex.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tagmanager.TagManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import es.brararex.pageindicator.PageIndicatorView;
import es.brararex.testing.TestBackend;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.activities.AnaliticsTutorialActivity;
import es.brararex.travelclub.activities.MainActivity;
import es.brararex.travelclub.fragments.HomeFragment;

/** The first-run tutorial: its pages and indicator, "Cerrar" gives 210 and MainActivity shows home. */
@RunWith(RobolectricTestRunner.class)
public class AnaliticsTutorialActivityTest {

    @Before
    public void freshInstall() {
        // The backend starts before preferences are cleared, so each test runs as a fresh install;
        // the test relies on MainActivity then starting the tutorial for a result during setup.
        TestBackend.start();
        AppPreferences.getInstance().clear();
    }

    @After
    public void stopBackend() {
        // Runs after every test, failed ones included, so the next test starts its own backend.
        TestBackend.stop();
    }

    @Test
    public void pagesIndicatorAndButtonsResults() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.settle();                                              // home's calls answer before the tutorial opens
        // The tutorial is built from this intent, so it gets whatever extras MainActivity set; the
        // same intent is later handed to receiveResult so the result matches this request.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        AnaliticsTutorialActivity tutorial = Robolectric.buildActivity(AnaliticsTutorialActivity.class, started.intent).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // The newest openScreen event names the first page, so opening the tutorial logs page one.
        assertEquals("tutorial 1-consigue puntos", lastOpenScreen());
        // On the first page the close button is hidden.
        assertEquals(View.GONE, page(tutorial, 0).findViewById(R.id.exit_button).getVisibility());
        assertTrue(text(page(tutorial, 0), R.id.description).startsWith("Consigue puntos con tus"));
        // The first dot is drawn in the selected colour and the other three in grey.
        assertEquals(List.of(R.color.background_tutorial, R.color.grey_light, R.color.grey_light, R.color.grey_light),
                dots(tutorial));

        // Jumping without smooth scroll still queues page-change work on the main looper; idling
        // runs it so the dots and the last page are updated before they are read.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(R.color.grey_light, R.color.grey_light, R.color.grey_light, R.color.background_tutorial),
                dots(tutorial));
        View last = page(tutorial, 3);
        assertEquals("Todo Travel Club\n¡en tu móvil!", text(last, R.id.title_description));
        Button close = last.findViewById(R.id.exit_button);
        Button access = last.findViewById(R.id.bottomButton);
        assertEquals("Cerrar", close.getText().toString());
        assertEquals("ACCEDE A TRAVEL CLUB", access.getText().toString());
        assertEquals(View.VISIBLE, access.getVisibility());

        // Clicking access sets RESULT_BOTTOM_BUTTON; close, clicked next, replaces that result
        // with 210 and finishes the activity.
        access.performClick();
        assertEquals(AnaliticsTutorialActivity.RESULT_BOTTOM_BUTTON, shadowOf(tutorial).getResultCode());
        close.performClick();
        assertTrue(tutorial.isFinishing());
        assertEquals(210, shadowOf(tutorial).getResultCode());

        // MainActivity is moved off home first, so the assertion below shows that the 210 result
        // brings the home fragment back rather than leaving it unchanged.
        main.onClickOptionMenu(9);                                         // somewhere else first
        shadowOf(Looper.getMainLooper()).idle();
        // After delivering 210 and idling, the container must hold HomeFragment, and nothing
        // further may be started for a result, so the tutorial does not reopen.
        shadowOf(main).receiveResult(started.intent, 210, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
    }

    /** The page view the pager made for a position (IntroFragment tags its view with the page number). */
    private static View page(FragmentActivity activity, int position) {
        // Fragments without a view are skipped; a page whose fragment has no view yet cannot match
        // and ends in the AssertionError below.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && Integer.valueOf(position).equals(f.getView().getTag())) return f.getView();
        }
        throw new AssertionError("no page " + position);
    }

    private static String text(View page, int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The indicator drawn on a recording canvas: each dot's colour, as the colour resource it matches. */
    private static List<Integer> dots(FragmentActivity activity) {
        PageIndicatorView indicator = activity.findViewById(R.id.pageIndicatorView);
        // Both colours are resolved to ints up front, so each painted colour can be mapped back to
        // its resource id.
        int selected = activity.getColor(R.color.background_tutorial);
        int unselected = activity.getColor(R.color.grey_light);
        List<Integer> colours = new ArrayList<>();
        // Only drawCircle is intercepted, so each dot counts only if the indicator paints it as a
        // circle; the bitmap merely gives the canvas a surface.
        indicator.draw(new Canvas(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                int c = paint.getColor();
                // Any colour that is neither selected nor unselected is added as its raw int, so
                // an unexpected colour shows up in the failure message instead of being hidden.
                colours.add(c == selected ? R.color.background_tutorial : c == unselected ? R.color.grey_light : c);
            }
        });
        return colours;
    }

    private static String lastOpenScreen() {
        List<Map<String, Object>> events = TagManager.getInstance(RuntimeEnvironment.getApplication()).getDataLayer().getEvents();
        // Searching from the end returns the latest openScreen; if screens for page one and then
        // page four were logged, page four's name comes back.
        for (int i = events.size() - 1; i >= 0; i--) {
            if ("openScreen".equals(events.get(i).get("event"))) return (String) events.get(i).get("screenName");
        }
        throw new AssertionError("no openScreen event");
    }
}

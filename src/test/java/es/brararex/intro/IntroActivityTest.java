/*
 * Checks the generic intro activity built from IntroPage objects collected in an IntroPageList.
 * IntroActivity.startForResult produces an intent on a caller activity, and the test builds the
 * intro from that captured intent. One test clicks the top button on page one and the bottom
 * button on page two. Both must finish with RESULT_OK, and each starts its link only when that
 * class exists. The other test only checks that a page with a typeface set opens and shows its
 * text. Pages are found by the integer tag on each fragment's view.
 */
package es.brararex.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import es.brararex.travelclub.activities.InfoFBActivity;
import es.teldanor.travel.R;

/** The generic intro: pages from an IntroPageList, both buttons return RESULT_OK and start their page link. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void buttonsStartTheirLinkAndReturnOk() {
        // The bottom text holds HTML bold tags, and the description assertion below expects plain
        // text without them.
        IntroPage first = new IntroPage.Builder(0, R.drawable.tutorial_1).setTitle("Bienvenido")
                .setBottomText("Tu tarjeta, <b>en el móvil</b>")
                .setTextButtonTop("Saltar").setExitTextColor(R.color.black).build();
        // The top link is set after build as a class name; clicking the top button must start
        // exactly this class.
        first.setLinkButtonTop(InfoFBActivity.class.getName());
        IntroPage second = new IntroPage.Builder(1, R.drawable.tutorial_2).setBottomText("Listo")
                .setTextButtonBottom("Empezar").build();
        second.setLinkButtonBot("es.brararex.NoSuchActivity");            // not found: nothing started
        ArrayList<IntroPage> pages = new ArrayList<>();
        pages.add(first);
        pages.add(second);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The request code 300 must reach startActivityForResult unchanged; the 0 is passed as
        // given.
        IntroActivity.startForResult(caller, new IntroPageList(pages, R.color.background_tutorial, R.color.grey_light), 0, 300);
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(300, asked.requestCode);
        Intent start = asked.intent;
        // Clearing removes this start from the caller's queue so it does not linger after the
        // intent has been taken.
        shadowOf(caller).clearNextStartedActivities();

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, start).setup().get();
        View page = page(intro, 0);
        assertEquals("Bienvenido", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("Tu tarjeta, en el móvil", ((TextView) page.findViewById(R.id.description)).getText().toString());
        // Page one gives no bottom button text, so the bottom button stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.bottomButton).getVisibility());
        page.findViewById(R.id.exit_button).performClick();
        // The top button starts its linked activity, finishes the intro and leaves RESULT_OK.
        assertEquals(InfoFBActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());

        // A second activity from the same intent, so the first one's finished state does not
        // affect the bottom-button check.
        IntroActivity again = Robolectric.buildActivity(IntroActivity.class, start).setup().get();
        ((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // Idling lets the page change settle so page two has a view to find.
        shadowOf(Looper.getMainLooper()).idle();
        // Page two gives no top button text, so its exit button is hidden.
        assertEquals(View.GONE, page(again, 1).findViewById(R.id.exit_button).getVisibility());
        page(again, 1).findViewById(R.id.bottomButton).performClick();
        // The unknown class name starts nothing, yet the intro still finishes with RESULT_OK.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void aPageWithATypefaceOpens() {
        ArrayList<IntroPage> pages = new ArrayList<>();
        // Only a typeface is set beyond the bottom text, so opening it shows that a typeface alone
        // does not stop the page from binding.
        pages.add(new IntroPage.Builder(0, R.drawable.tutorial_1).setBottomText("Hola").setTypeface(Typeface.DEFAULT_BOLD).build());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntroActivity.startForResult(caller, new IntroPageList(pages, R.color.background_tutorial, R.color.grey_light), 0, 300);

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("Hola", ((TextView) page(intro, 0).findViewById(R.id.description)).getText().toString());
    }

    /** The page view the pager made for a position (IntroFragment tags its view with the page number). */
    private static View page(IntroActivity activity, int position) {
        // Fragments without a view are skipped; if none carries the position as its tag, the error
        // names the missing page.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && Integer.valueOf(position).equals(f.getView().getTag())) return f.getView();
        }
        throw new AssertionError("no page " + position);
    }
}

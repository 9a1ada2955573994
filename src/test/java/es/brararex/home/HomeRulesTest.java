/*
 * Covers home-screen rules kept in AppPreferences and in module view holders: the 24-hour expiry
 * of the cached module list and its per-module refresh flags, the labels and click targets of the
 * global-position module, and the places description tap. It also checks the date window that
 * decides where the fly banner sets the bottom guideline. That last rule is checked by starting a
 * Host activity that embeds HomeModulesFragment. Each test starts from cleared preferences.
 */
package es.brararex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import es.brararex.home.model.globalposition.GlobalPositionData;
import es.brararex.home.model.main.ModulesBean;
import es.brararex.home.model.offers.OffersBean;
import es.brararex.home.model.places.PlacesData;
import es.brararex.home.views.ModuleGlobalPosition;
import es.brararex.home.views.ModulePlaces;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.views.FlyView;
import es.teldanor.travel.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private AppPreferences prefs;

    @Before
    public void setUp() {
        AppPreferences.initializeInstance(context);
        prefs = AppPreferences.getInstance();
        prefs.clear();
    }

    @Test
    public void cachedModulesExpireAfter24HoursAndFlagsDecideRefresh() {
        prefs.setModulesList(ModulesBean.deserialize("{\"empty\":false,\"data\":[{\"id\":14,\"type\":50}]}"));
        prefs.setModuleById("{\"data\":{}}", 14);
        // Storing the list and module 14's detail leaves neither flagged for refresh; module 15
        // has no stored detail, so it still needs one.
        assertFalse(prefs.needToRefreshModules());
        assertFalse(prefs.needToRefreshModuleID(14));
        assertTrue(prefs.needToRefreshModuleID(15));
        prefs.setNeedToRefreshModuleID(14, true);
        assertTrue(prefs.needToRefreshModuleID(14));

        // One minute short of a day, the list is kept.
        refreshedAgo(DAY - 60000);
        prefs.checkTimeToRefreshModules();
        assertNotNull(prefs.getModulesList());

        // The detail is stored again, which clears the flag set above and gives the expiry below
        // something to discard.
        prefs.setModuleById("{\"data\":{}}", 14);
        // Exactly 24 hours counts as expired: the list is dropped and a list refresh is flagged.
        refreshedAgo(DAY);
        prefs.checkTimeToRefreshModules();
        assertNull(prefs.getModulesList());
        assertTrue(prefs.needToRefreshModules());
        // Even after a new list is stored, module 14's old detail stays gone and still needs a
        // refresh.
        prefs.setModulesList(ModulesBean.deserialize("{\"empty\":false,\"data\":[{\"id\":14,\"type\":50}]}"));
        assertTrue("the expired list's details go with it", prefs.needToRefreshModuleID(14));
        assertNull(prefs.getModuleById(14));
    }

    @Test
    public void flyViewInflatesFromALayout() {
        // A FlyView built in code with null attributes still inflates a layout containing
        // image_fly.
        assertNotNull(new FlyView(context, (AttributeSet) null).findViewById(R.id.image_fly));
    }

    /**
     * Backdates the refresh timestamp by writing its preference key directly; commit writes
     * synchronously, so the check that follows reads the new value.
     */
    private static void refreshedAgo(long millis) {
        AppPreferences.getPref().edit()
                .putLong("MODULE_LAST_TIME_REFRESHED_KEY", System.currentTimeMillis() - millis).commit();
    }

    @Test
    public void globalPositionUsesSingularOnlyForOne() {
        // Partner points "1" select the singular label, while messages "3" keep the plural. The
        // extra_info counts feed columns A to C, so column A shows 24.
        prefs.setOfferList(OffersBean.deserialize(
                "{\"partner\":{\"name\":\"LUCÍA\",\"points\":\"1\",\"messages\":\"3\"},"
                + "\"extra_info\":[{\"count\":24},{\"count\":310},{\"count\":12}]}"));
        GlobalPositionData data = new Gson().fromJson("{\"offers\":[{\"type\":\"points\",\"label\":\"Conseguir\"}],"
                + "\"transactions\":[{\"date\":\"14/06/2022\",\"textLink\":\"Compra\",\"points\":\"-1\"}]}",
                GlobalPositionData.class);
        View view = LayoutInflater.from(context)
                .inflate(ModuleGlobalPosition.getLayout(), new FrameLayout(context), false);
        ModuleGlobalPosition.ModuleGlobalPositionViewHolder holder =
                new ModuleGlobalPosition.ModuleGlobalPositionViewHolder(view);

        // Partner figures come from the offer list stored in preferences, not from data, which
        // carries only offers and transactions.
        holder.setData(context, new HomeModulesFragment(), 11, data);

        assertEquals("punto", holder.points_main_text.getText().toString());
        assertEquals("mensajes", holder.messages_label.getText().toString());
        assertEquals("24", holder.column_a_points.getText().toString());
        // A transaction of -1 points stays plural: only exactly "1" is singular.
        assertEquals("-1", holder.points_a.getText().toString());
        assertEquals("puntos", holder.points_a_label.getText().toString());
        // Only one transaction was given, so the second row is hidden.
        assertEquals(View.GONE, holder.transaction_b.getVisibility());
        assertEquals(View.VISIBLE, holder.info.getVisibility());
    }

    @Test
    public void offerColumnOpensTheOfferItShowsAndPointsMayBeMissing() {
        prefs.setOfferList(OffersBean.deserialize("{\"partner\":{\"name\":\"LUCÍA\",\"points\":\"1\",\"messages\":\"3\"},"
                + "\"extra_info\":[{\"count\":24},{\"count\":310},{\"count\":12}]}"));
        // The offers are listed exchange first and points second, and the only transaction has no
        // points field.
        GlobalPositionData data = new Gson().fromJson("{\"offers\":[{\"type\":\"exchange\",\"link\":\"/canjear\"},"
                + "{\"type\":\"points\",\"link\":\"/conseguir\"}],\"transactions\":[{\"date\":\"14/06/2022\"}]}",
                GlobalPositionData.class);
        List<String> links = new ArrayList<>();
        ModuleGlobalPosition.ModuleGlobalPositionViewHolder holder = new ModuleGlobalPosition.ModuleGlobalPositionViewHolder(
                LayoutInflater.from(context).inflate(ModuleGlobalPosition.getLayout(), new FrameLayout(context), false));
        // An anonymous fragment records each URL passed to onOfferBotClicked instead of
        // navigating.
        holder.setData(context, new HomeModulesFragment() {
            @Override
            public void onOfferBotClicked(int module, String url) {
                links.add(url);
            }
        }, 11, data);

        // A missing points field shows as empty text rather than failing.
        assertEquals("", holder.points_a.getText().toString());
        for (View column : new View[]{holder.column_a, holder.column_b, holder.column_c}) {
            column.performClick();                                        // no advantage offer: column C opens nothing
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Column A opens the points offer and column B the exchange offer, regardless of their
        // order in the list.
        assertEquals(Arrays.asList("/conseguir", "/canjear"), links);
    }

    @Test
    public void placesDescriptionWithoutLinkHasNoTap() {
        ModulePlaces.ModulePlacesViewHolder holder = new ModulePlaces.ModulePlacesViewHolder(
                LayoutInflater.from(context).inflate(ModulePlaces.getLayout(), new FrameLayout(context), false));
        // A shared prefix; the two bindings below differ only in descriptionLink.
        String places = "{\"titleCard\":\"Cerca\",\"description\":\"Tiendas\",\"actionText\":\"Ver\",\"items\":[],\"descriptionLink\":";
        holder.setData(context, new HomeModulesFragment(), 18, new Gson().fromJson(places + "\"/tiendas.cfm\"}", PlacesData.class));
        // Rebinding with an empty link must drop the listener set by the first bind; performClick
        // returns false when no listener runs.
        holder.setData(context, new HomeModulesFragment(), 18, new Gson().fromJson(places + "\"\"}", PlacesData.class));
        assertFalse(holder.description.performClick());
    }

    @Test
    public void flyShowsOnlyInsideItsDateWindow() {
        long now = System.currentTimeMillis();
        // Opened a second ago and closing tomorrow, the window is current and the guideline sits
        // at 0.95. A window wholly in the future or wholly past leaves it at 1.4.
        assertEquals(0.95f, flyGuideAfterStart(now - 1000, now + DAY), 0.001f);
        assertEquals(1.4f, flyGuideAfterStart(now + DAY, now + 2 * DAY), 0.001f);
        assertEquals(1.4f, flyGuideAfterStart(now - 2 * DAY, now - DAY), 0.001f);
    }

    /** Starts the home screen from cached modules and offers and returns the fly guideline. */
    private float flyGuideAfterStart(long openDate, long closeDate) {
        // Cleared again here because each test run calls this helper three times.
        prefs.clear();
        // The security-update flag, the app version, an empty module list and an offer list
        // holding only the fly are stored before the activity starts.
        prefs.setDoneSecurityUpdate(true);
        prefs.setAppVersionCurrent(202206160);
        prefs.setModulesList(ModulesBean.deserialize("{\"empty\":false,\"data\":[]}"));
        prefs.setOfferList(OffersBean.deserialize("{\"fly\":{\"type\":\"1\",\"destination\":\"/promo\",\"openDate\":"
                + openDate + ",\"closeDate\":" + closeDate + "}}"));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Two seconds of looper time run, so work posted with a delay at startup has executed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View guideline = host.findViewById(R.id.guidelineHorizontalBottom);
        // The fly container gets one child in all three windows; only the guideline percent
        // differs.
        assertEquals(1, ((FrameLayout) host.findViewById(R.id.fly)).getChildCount());
        return ((ConstraintLayout.LayoutParams) guideline.getLayoutParams()).guidePercent;
    }

    /**
     * A minimal host whose container gets a generated id and receives HomeModulesFragment through
     * commitNow, so the fragment is attached before onCreate returns; navigation callbacks do
     * nothing.
     */
    public static class Host extends FragmentActivity implements HomeModulesFragment.OnHomeModulesFragmentDelegate {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), HomeModulesFragment.newInstance()).commitNow();
        }

        @Override
        public void onNavigateIntent(String type, String destination) {
        }
    }
}

/*
 * Exercises HomeAdapter, which turns the module list parsed by ModulesBean into rows. Each
 * module's type picks a view-holder class, and binding a row loads that module's detail into
 * AppPreferences. One test points Api at a closed port to force a failed load, then starts a
 * BackendServer and clicks the placeholder to retry. Another binds a single holder to two modules
 * in turn and checks that the late answer for the first does not overwrite the second. Preferences
 * are cleared before each test; the server and URL property are removed after it.
 */
package es.brararex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import es.brararex.api.Api;
import es.brararex.home.model.main.ModulesBean;
import es.brararex.home.views.ModuleBanner;
import es.brararex.home.views.ModuleBlogCarrousel;
import es.brararex.home.views.ModuleCard;
import es.brararex.home.views.ModuleCarrousel;
import es.brararex.home.views.ModuleDefault;
import es.brararex.home.views.ModuleGifts;
import es.brararex.home.views.ModuleGlobalPosition;
import es.brararex.home.views.ModuleHeader;
import es.brararex.home.views.ModulePlaces;
import es.brararex.home.views.ModuleShop;
import es.brararex.home.views.ModuleSquares;
import es.brararex.home.views.ModuleTravels;
import es.brararex.travelclub.AppPreferences;
import es.teldanor.travel.R;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Only the tests that need a server set this; tearDown stops it when it is not null.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        AppPreferences.initializeInstance(context);
        AppPreferences.getInstance().clear();
    }

    @After
    public void tearDown() {
        System.clearProperty(Api.BASE_URL_PROPERTY);
        if (backend != null) backend.stop();
    }

    /**
     * The fragment passed here is a bare new instance that is not attached to any activity.
     */
    private HomeAdapter adapter(String modules) {
        HomeAdapter adapter = new HomeAdapter(context, new HomeModulesFragment());
        adapter.setItemList(ModulesBean.deserialize(modules).getData());
        return adapter;
    }

    @Test
    public void moduleTypePicksItsHolder() {
        // Types 10 to 100 in steps of 10, plus 500, each map to their own holder; 0 and 999 map to
        // none, so both fall back to ModuleDefault. The two arrays are read pairwise by index.
        int[] types = {10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 500, 0, 999};
        Class<?>[] holders = {ModuleGlobalPosition.ModuleGlobalPositionViewHolder.class,
                ModuleBanner.ModuleBannerViewHolder.class, ModuleCarrousel.ModuleCarrouselViewHolder.class,
                ModulePlaces.ModulePlacesViewHolder.class, ModuleSquares.ModuleSquaresViewHolder.class,
                ModuleCard.ModuleCardViewHolder.class, ModuleGifts.ModuleGiftsViewHolder.class,
                ModuleTravels.ModuleTravelsViewHolder.class, ModuleBlogCarrousel.ModuleBlogCarrouselViewHolder.class,
                ModuleShop.ModuleShopViewHolder.class, ModuleHeader.ModuleHeaderViewHolder.class,
                ModuleDefault.ModuleDefaultViewHolder.class, ModuleDefault.ModuleDefaultViewHolder.class};
        // This yields {"empty":false,"data":[{"id":1,"type":10},...]} with ids counting from 1, so
        // row i holds types[i].
        StringBuilder json = new StringBuilder("{\"empty\":false,\"data\":[");
        for (int i = 0; i < types.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1)
                    .append(",\"type\":").append(types[i]).append('}');
        }
        HomeAdapter adapter = adapter(json.append("]}").toString());
        FrameLayout parent = new FrameLayout(context);

        for (int i = 0; i < types.length; i++) {
            int viewType = adapter.getItemViewType(i);
            assertEquals(types[i], viewType);
            // The message names the type, so a failure points at the mapping that broke.
            assertEquals("type " + types[i], holders[i], adapter.onCreateViewHolder(parent, viewType).getClass());
        }
        // Past the end of the list the row is a default one.
        assertEquals(0, adapter.getItemViewType(types.length));
    }

    @Test
    public void failedModuleShowsRetryPlaceholderThatReloadsIt() throws Exception {
        // Binding a socket yields a free port, and try-with-resources closes it, so connections to
        // that port are refused when the module is requested.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(Api.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        HomeAdapter adapter = adapter("{\"empty\":false,\"data\":[{\"id\":14,\"type\":50,\"name\":\"Accesos\"}]}");
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 50);
        View placeholder = holder.itemView.findViewById(R.id.placeholder);
        View progress = holder.itemView.findViewById(R.id.progress);
        View info = holder.itemView.findViewById(R.id.info);

        // Binding starts the load. Once progress hides, the failed state shows the placeholder and
        // its text, while info stays INVISIBLE so the row keeps its size.
        adapter.onBindViewHolder(holder, 0);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.placeholder_text).getVisibility());
        assertEquals(View.INVISIBLE, info.getVisibility());

        // The server starts and the URL switches only after the failure, so the retry reaches it.
        backend = BackendServer.start(0);
        System.setProperty(Api.BASE_URL_PROPERTY, backend.getUrl());
        placeholder.performClick();
        // The click shows progress synchronously, before any answer has arrived.
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> info.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, placeholder.getVisibility());
        TextView title = holder.itemView.findViewById(R.id.square_a_title);
        // Square A's title comes from module 14's data, and the detail is then cached in
        // AppPreferences under id 14.
        assertEquals("Sorteos activos", title.getText().toString());
        assertNotNull(AppPreferences.getInstance().getModuleById(14));
    }

    @Test
    public void lateAnswerLeavesAHolderReboundToAnotherModule() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty(Api.BASE_URL_PROPERTY, backend.getUrl());
        // With both refresh flags off, the JSON stored here for module 99 is what binding it
        // shows.
        AppPreferences.getInstance().setNeedToRefreshModules(false);
        AppPreferences.getInstance().setNeedToRefreshModuleID(99, false);
        AppPreferences.getInstance().setModuleById("{\"data\":{\"square_left\":{\"title\":\"Otro\"},\"square_right\":{}}}", 99);
        HomeAdapter adapter = adapter("{\"empty\":false,\"data\":[{\"id\":14,\"type\":50},{\"id\":99,\"type\":50}]}");
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 50);

        adapter.onBindViewHolder(holder, 0);                              // module 14 is asked for
        adapter.onBindViewHolder(holder, 1);                              // scrolled: the holder now shows the cached 99
        // Waiting until module 14's detail is cached ensures its late answer has been handled; the
        // title must still show module 99's "Otro".
        waitFor(() -> AppPreferences.getInstance().getModuleById(14) != null);
        TextView title = holder.itemView.findViewById(R.id.square_a_title);
        assertEquals("Otro", title.getText().toString());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds in nanoseconds. Each pass idles the main looper, then sleeps
        // 20 ms for background work.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked again after the loop, so a timeout fails with this message.
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}

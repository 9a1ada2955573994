/*
 * Runs MainActivity logged in as 000000007 against the backend and checks the module list drawn by
 * its HomeModulesFragment. Each test launches the activity and waits for eleven modules. module()
 * then scrolls each module into view and waits until its own placeholder has gone. The tests check
 * each module's view holder class and visible texts, and where each tap leads: a WebViewActivity
 * with a URL and title, the browser, or an app section. They also check how the fly closes, stays
 * closed across a resume, and returns after a failed pull-to-refresh is retried.
 */
package es.brararex.travelclub.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import es.brararex.api.Api;
import es.brararex.home.HomeModulesFragment;
import es.brararex.home.views.ModuleBanner;
import es.brararex.home.views.ModuleBlogCarrousel;
import es.brararex.home.views.ModuleCard;
import es.brararex.home.views.ModuleCarrousel;
import es.brararex.home.views.ModuleGifts;
import es.brararex.home.views.ModuleGlobalPosition;
import es.brararex.home.views.ModuleHeader;
import es.brararex.home.views.ModulePlaces;
import es.brararex.home.views.ModuleShop;
import es.brararex.home.views.ModuleSquares;
import es.brararex.home.views.ModuleTravels;
import es.brararex.testing.TestBackend;
import es.brararex.travelclub.AppConstants;
import es.brararex.travelclub.AppPreferences;
import es.brararex.travelclub.R;
import es.brararex.travelclub.fragments.WebViewFragment;

/** The logged-in home: MainActivity's HomeModulesFragment against the backend stand-in's modules for user 000000007. */
@RunWith(RobolectricTestRunner.class)
public class HomeModulesScreenTest {

    /**
     * Base that every expected page URL in tapsRouteByKind is built on.
     */
    private static final String HOME = AppConstants.WEBVIEW_URL_INICIO;
    private final AppPreferences prefs = AppPreferences.getInstance();
    private MainActivity main;
    private HomeModulesFragment home;
    private RecyclerView recycler;

    /**
     * Unlike the other classes, this one starts the backend for each test, and stop clears the
     * base URL property that the third test points elsewhere.
     */
    @Before
    public void loggedIn() {
        TestBackend.start();
        prefs.clear();
        // The first-time flag and the accepted terms are set around the login, so each launch
        // starts from the same stored state.
        prefs.setIsFirstTime(false);
        TestBackend.login("000000007", "Viajes2022");
        prefs.setCondicionesUsoAceptadas();
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void everyKindIsDrawnFromTheStandIn() {
        launch();
        // holders[i] and texts[i] belong to adapter position i, so both arrays follow the order
        // the backend sends the modules in. An empty text list (positions 2 and 10) checks only
        // the holder class.
        Class<?>[] holders = {ModuleHeader.ModuleHeaderViewHolder.class, ModuleGlobalPosition.ModuleGlobalPositionViewHolder.class,
                ModuleBanner.ModuleBannerViewHolder.class, ModuleCarrousel.ModuleCarrouselViewHolder.class,
                ModuleSquares.ModuleSquaresViewHolder.class, ModuleCard.ModuleCardViewHolder.class,
                ModuleGifts.ModuleGiftsViewHolder.class, ModuleTravels.ModuleTravelsViewHolder.class,
                ModulePlaces.ModulePlacesViewHolder.class, ModuleBlogCarrousel.ModuleBlogCarrouselViewHolder.class,
                ModuleShop.ModuleShopViewHolder.class};
        String[][] texts = {{"Tu mundo de puntos"},
                {"LUCÍA", "12450", "3", "mensajes", "Formas de conseguir puntos", "24", "Regalos para canjear", "310",
                        "Ventajas para ti", "12", "14/06/2022", "Compra en Repsol", "+120", "Canje: entradas de cine", "-900"},
                {},
                {"Ofertas para ti", "Ofertas destacadas de la semana", "Ver todas", "Doble de puntos en Repsol",
                        "Hasta el 30/06", "Lo quiero", "Vuela con Iberia y suma", "Hoteles desde 2.000 puntos"},
                {"Sorteos activos", "4", "Encuestas", "2"},
                {"Suma 1 punto por cada 5 € de compra", "Sin cuota el primer año"},
                {"Regalos destacados", "Auriculares", "Cafetera", "Ver todos"},
                {"Viaja con tus puntos", "Vuelos, hoteles y escapadas", "Descubrir"},
                {"Establecimientos cerca de ti", "Suma puntos en tiendas de tu zona", "Ver todos"},
                {"Blog de viajes", "Leer más", "5 escapadas de verano", "Cómo ganar más puntos"},
                {}};
        // shownTexts keeps only shown TextViews, so an expected text that is hidden fails
        // containsAll; the message lists what was actually shown.
        for (int i = 0; i < holders.length; i++) {
            View module = module(i);
            assertEquals(holders[i], recycler.findContainingViewHolder(module).getClass());
            assertTrue("module " + i + ": " + shownTexts(module), shownTexts(module).containsAll(Arrays.asList(texts[i])));
        }
        // Visibility checks that the texts cannot make: the empty-transactions text stays gone,
        // the banner image shows, image_mastercard in module 5 is gone, and in the places module
        // logoA2 shows while logoB1 does not.
        assertEquals(View.GONE, module(1).findViewById(R.id.no_transactions_text).getVisibility());
        assertTrue(module(2).findViewById(R.id.image).isShown());
        assertEquals(View.GONE, module(5).findViewById(R.id.image_mastercard).getVisibility());
        assertTrue(module(8).findViewById(R.id.logoA2).isShown());
        assertFalse(module(8).findViewById(R.id.logoB1).isShown());
        assertTrue(module(10).findViewById(R.id.image_card).isShown());
    }

    @Test
    public void tapsRouteByKind() {
        launch();
        View position = module(1);
        // Module 1 is the global position; each of its areas opens WebViewActivity with no title.
        assertWebPage(position.findViewById(R.id.header), HOME + "/micuenta/mi_cuenta.cfm", null);
        assertWebPage(position.findViewById(R.id.group_messages), HOME + "/micuenta/buzon.cfm", null);
        assertWebPage(position.findViewById(R.id.column_b), HOME + "/canjearptos/home.cfm", null);
        assertWebPage(position.findViewById(R.id.transaction_b), HOME + "/conseguirptos/mis_movimientos.cfm?id=8840", null);
        View carrousel = module(3);
        // One module can pass a title for one area and none for another: the carousel's info uses
        // its heading, its title group passes null.
        assertWebPage(carrousel.findViewById(R.id.info), HOME + "/promociones.cfm", "Ofertas para ti");
        assertWebPage(carrousel.findViewById(R.id.title_group), HOME + "/promociones.cfm?tipo=conseguir", null);
        assertWebPage(page(carrousel, "Vuela con Iberia y suma"), HOME + "/promociones.cfm?id=502", null);
        assertWebPage(module(4).findViewById(R.id.square_right), HOME + "/conseguirptos/panel-encuestas/home.cfm", "Encuestas");
        assertWebPage(module(5).findViewById(R.id.info), HOME + "/micuenta/mi_cuenta_tarjetas.cfm", "Tu tarjeta Mastercard");
        assertWebPage(page(module(6), "Cafetera"), HOME + "/regalos/detalle.cfm?id=72", null);
        assertWebPage(module(6).findViewById(R.id.info), HOME + "/regalos/home.cfm", "Regalos destacados");
        assertWebPage(module(7).findViewById(R.id.info), HOME + "/canjearptos/viajarconpuntos/home.cfm", "Viaja con tus puntos");
        // the places nearest to the partner's position (sent with the request) come first
        assertWebPage(module(8).findViewById(R.id.logoA1), HOME + "/establecimientos.cfm?id=4", null);
        assertWebPage(module(8).findViewById(R.id.info), HOME + "/conseguirptos/establecimientos-y-tiendas.cfm",
                "Establecimientos <b>cerca de ti</b>");
        assertWebPage(page(module(9), "5 escapadas de verano"), HOME + "/blog/escapadas-verano.cfm", "5 escapadas de verano");
        assertWebPage(module(10).findViewById(R.id.info), AppConstants.URL_TRAVELCLUBSHOP, "Travel Club Shop");
        // With no listener at all, performClick would return false, so the header is checked by
        // hasOnClickListeners instead of by tap.
        assertFalse("the header has no tap", module(0).hasOnClickListeners());

        tap(fly().findViewById(R.id.image_fly));                      // fly type 3: the browser
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // activity started by its own tap.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.org/verano", browser.getDataString());
        tap(module(2).findViewById(R.id.image));                      // banner type 2: app section 3
        assertEquals("Compras online", main.getTitle().toString());
        // This tap replaces the screen's fragment instead of starting an activity, so the URL is
        // read from the WebViewFragment's arguments.
        WebViewFragment section = (WebViewFragment) main.getSupportFragmentManager().findFragmentByTag("WebViewFragment");
        assertEquals(AppConstants.WEBVIEW_CONSEGUIR_COMPRAS_ONLINE, section.getArguments().getString("URL_KEY"));
    }

    @Test
    public void flyCloseHoldsUntilPullToRefreshWhichReloadsAndRetriesFromThePlaceholder() throws Exception {
        // While the fly shows, its lower guideline sits at 0.95 of the height; closing it moves
        // the guideline to 1.4, below the screen.
        ActivityController<MainActivity> controller = launch();
        assertEquals(0.95f, flyGuide(), 0.001f);
        tap(fly().findViewById(R.id.close_fly));
        assertEquals(1.4f, flyGuide(), 0.001f);

        controller.pause().resume();                                  // cached list drawn at once, fly kept closed
        // Taken after the resume so the view is the one now on screen.
        View placeholder = screenPlaceholder();
        // Eleven items without any wait show that the list was drawn at once from the cache.
        assertEquals(11, recycler.getAdapter().getItemCount());
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals(1.4f, flyGuide(), 0.001f);

        // The backend URL is saved so the retry can be pointed back at it.
        String backend = System.getProperty(Api.BASE_URL_PROPERTY);
        // ServerSocket on port 0 takes a free port and closes at the end of the try, so the config
        // request goes to a port that was just released and fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(Api.BASE_URL_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        }
        pullToRefresh();                                              // list dropped, config fails: whole-screen retry
        assertEquals(0, recycler.getAdapter().getItemCount());
        // The pull also resets the user's fly closing, so a later successful load shows the fly
        // again.
        assertFalse(prefs.isFlyClosedByUser());
        // The failure arrives asynchronously: the wait is for the progress view to go, and then
        // the placeholder must stay shown with its text.
        TestBackend.await("placeholder", () -> placeholder.findViewById(R.id.progress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertTrue(placeholder.findViewById(R.id.placeholder_text).isShown());

        // Restored before the tap, so the retry from the placeholder reaches the backend again.
        System.setProperty(Api.BASE_URL_PROPERTY, backend);
        tap(placeholder);
        TestBackend.await("modules again", () -> recycler.getAdapter().getItemCount() == 11 && placeholder.getVisibility() == View.GONE);
        assertTrue(shownTexts(module(1)).contains("LUCÍA"));
        // The fly returns only after further work on the looper, so its guideline is waited for
        // rather than asserted at once.
        TestBackend.await("fly back", () -> Math.abs(flyGuide() - 0.95f) < 0.001f);
    }

    /**
     * setup runs the activity through create, start and resume. The home fragment is found by its
     * tag, and the wait covers the module-list request. The launch itself must not start another
     * activity.
     */
    private ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        home = (HomeModulesFragment) main.getSupportFragmentManager().findFragmentByTag("HomeModulesFragment");
        recycler = home.getView().findViewById(R.id.recyclerView);
        TestBackend.await("module list", () -> recycler.getAdapter().getItemCount() == 11);
        assertNull(shadowOf(main).getNextStartedActivity());
        return controller;
    }

    /** Scrolls the module at this position in and waits until its content has arrived. */
    private View module(int position) {
        // scrollToPosition only asks for a layout. The wait runs the looper until the holder
        // exists and, if the module has a placeholder, until that has gone, or else until the item
        // is shown.
        recycler.scrollToPosition(position);
        TestBackend.await("module " + position, () -> {
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
            View placeholder = holder == null ? null : holder.itemView.findViewById(R.id.placeholder);
            return holder != null && (placeholder == null ? holder.itemView.isShown() : placeholder.getVisibility() == View.GONE);
        });
        // The holder is looked up again after the wait, which ran the looper and may have laid the
        // list out anew.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A tap that starts no activity leaves getNextStartedActivity null, so the check fails at
     * getComponent.
     */
    private void assertWebPage(View tapped, String url, String title) {
        tap(tapped);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("URL_KEY"));
        assertEquals(title, web.getStringExtra("TITLE_KEY"));
    }

    /** A click, then the looper runs (ButterKnife lets the next click through). */
    private static void tap(View view) {
        // performClick returns false when the view has no click listener, so the assert also
        // checks that the view can be tapped.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pager page or list cell that shows this text. */
    private static View page(View module, String text) {
        // Takes the first match and returns its parent, on the premise that the text view sits
        // directly inside the page or cell that holds the click, as with "Cafetera" in the gifts
        // module.
        ArrayList<View> found = new ArrayList<>();
        module.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent();
    }

    /** The whole screen's placeholder (the modules have their own views of the same id). */
    private View screenPlaceholder() {
        ViewGroup screen = (ViewGroup) home.getView();
        // Only the direct children of the fragment's root are searched, which skips the
        // placeholders nested inside the modules.
        for (int i = 0; ; i++) {
            if (screen.getChildAt(i).getId() == R.id.placeholder) return screen.getChildAt(i);
        }
    }

    private View fly() {
        return home.getView().findViewById(R.id.fly);
    }

    private float flyGuide() {
        // guidePercent is the fraction of the layout's height at which the guideline bounding the
        // fly from below sits.
        return ((ConstraintLayout.LayoutParams) home.getView().findViewById(R.id.guidelineHorizontalBottom).getLayoutParams()).guidePercent;
    }

    /** Robolectric draws no frames, so the spinner's end never reaches the listener: it is called as the spinner would. */
    private void pullToRefresh() throws ReflectiveOperationException {
        // Reads the listener that the fragment registered, through reflection on
        // SwipeRefreshLayout's private field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.getView().findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    /**
     * Walks the tree depth first in child order. isShown needs every ancestor to be visible, so a
     * hidden parent hides all of its texts.
     */
    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}

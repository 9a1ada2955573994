/*
 * Drives the shop widget configuration screen for a logged-in user. The activity loads the shop
 * list, and the test then creates and binds RecyclerView rows directly through the adapter. It
 * clicks rows, drags with DragHelper and searches, and after each edit reads the stored ids back
 * through ShopWidgetRequest. Enabled shops start at adapter position 2, followed by the "Más
 * tiendas" heading, the search row and the other shops. So the first other shop sits at the
 * enabled count plus four, for example 3 + 4 = 7.
 */
package es.brararex.shopwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import es.brararex.api.requests.BaseRequest;
import es.brararex.api.requests.app.ShopWidgetRequest;
import es.brararex.base.beans.ErrorBean;
import es.brararex.base.builders.DialogBuilder;
import es.brararex.shopwidget.config.DragHelper;
import es.brararex.shopwidget.config.ShopListAdapter;
import es.brararex.shopwidget.config.WidgetConfigActivity;
import es.brararex.shopwidget.model.Shop;
import es.brararex.shopwidget.model.WidgetConfig;
import es.brararex.testing.TestBackend;
import es.brararex.travelclub.AppPreferences;
import es.teldanor.travel.R;
import retrofit2.Response;

/** Shop widget configuration: add (at most 8), remove, reorder, search; every edit is saved in order. */
@RunWith(RobolectricTestRunner.class)
public class WidgetConfigActivityTest {

    /**
     * The list and adapter fields are set by each test after loading; row() reads both, so they
     * must be assigned before it is called.
     */
    private RecyclerView list;
    private ShopListAdapter adapter;

    @Before
    public void startBackend() {
        TestBackend.start();
        AppPreferences.getInstance().clear();
        // Login happens before any activity is built, so the screen loads this user's saved
        // configuration.
        TestBackend.login("000000007", "Viajes2022");
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void editsAreSavedInOrderAndTheWidgetIsUpdated() {
        WidgetConfigActivity activity = Robolectric.buildActivity(WidgetConfigActivity.class).setup().get();
        // Settling lets the list load complete before the adapter is read.
        TestBackend.settle();
        list = activity.findViewById(R.id.recyclerview);
        adapter = (ShopListAdapter) list.getAdapter();
        // The user starts with shops 3, 1 and 5 enabled, at positions 2 to 4.
        assertEquals(Arrays.asList(3, 1, 5), ids(adapter.getShopsEnabled()));
        assertEquals("Más tiendas", ((TextView) row(5).itemView.findViewById(butterknife.R.id.title)).getText().toString());

        row(6 + 1).itemView.performClick();                       // first of "Más tiendas": Telepizza
        // An added shop is appended after the enabled ones and saved right away.
        assertEquals(Arrays.asList(3, 1, 5, 2), saved());
        row(3).itemView.performClick();                           // enabled Disneyland leaves
        assertEquals(Arrays.asList(3, 5, 2), saved());
        // A RecyclerView returns holders from findViewHolderForAdapterPosition only after measure
        // and layout; without them the drag would receive null holders.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        new DragHelper(adapter).onMove(list, list.findViewHolderForAdapterPosition(4),
                list.findViewHolderForAdapterPosition(3));          // drag Telepizza above Iberia
        // Shop 2 and shop 5 swap, giving 3, 2, 5.
        assertEquals(Arrays.asList(3, 2, 5), saved());

        SearchView search = row(6).itemView.findViewById(R.id.searchView);
        search.setQuery("OCINE", true);                           // accents and case ignored
        assertEquals(Arrays.asList("Cines Ócine"), names(adapter.getShops()));
        // With three enabled shops again, the single search result sits at 3 + 4 = 7.
        row(7).itemView.performClick();
        assertEquals(Arrays.asList(3, 2, 5, 7), saved());
        // The last broadcast must be an APPWIDGET_UPDATE aimed at ShopsWidgetProvider, so each
        // save refreshes the widget.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent update = sent.get(sent.size() - 1);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        assertEquals(ShopsWidgetProvider.class.getName(), update.getComponent().getClassName());

        View close = search.findViewById(androidx.appcompat.R.id.search_close_btn);
        close.performClick();                                     // clears the query
        close.performClick();                                     // closes the search: all other shops again
        // Closing the search lists every shop not enabled, and shop 1, removed earlier, comes back
        // among them.
        assertEquals(Arrays.asList(4, 6, 8, 9, 10, 1), ids(adapter.getShops()));
        for (int i = 0; i < 4; i++) {
            // Each pass clicks the first other shop at the enabled count plus four, recomputed
            // because each add grows the enabled section by one; settling waits for that save.
            row(adapter.getShopsEnabled().size() + 4).itemView.performClick();
            TestBackend.settle();
        }
        // Four adds bring the enabled list to 8.
        assertEquals(Arrays.asList(3, 2, 5, 7, 4, 6, 8, 9), saved());
        // Position 12 is 8 + 4, the first shop still left; adding it brings up the limit dialog
        // and the saved list stays at 8.
        row(12).itemView.performClick();
        assertEquals(app().getString(R.string.widget_shop_limit_exceed_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(8, saved().size());
    }

    @Test
    public void aProgressDialogsButtonClosesItWhenAnotherCameLater() {
        WidgetConfigActivity activity = Robolectric.buildActivity(WidgetConfigActivity.class).setup().get();
        TestBackend.settle();
        DialogBuilder.showProgressDialog(activity);                       // as the list's load shows it
        Dialog loading = ShadowDialog.getLatestDialog();
        // Back first shows and closes the save's own progress dialog; the older loading dialog's
        // button must still close it.
        activity.onBackPressed();                                         // the save's own progress dialog comes and goes
        loading.findViewById(R.id.dialog_ok).performClick();
        assertFalse(loading.isShowing());
        TestBackend.settle();
    }

    @Test
    public void dragAcrossRowsSearchWithoutMatchAndShopWithoutLogo() {
        WidgetConfigActivity activity = Robolectric.buildActivity(WidgetConfigActivity.class).setup().get();
        TestBackend.settle();
        list = activity.findViewById(R.id.recyclerview);
        adapter = (ShopListAdapter) list.getAdapter();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // The shop at position 2 is dragged down twice with the same holder and no layout between.
        // It must end last, giving 1, 5, 3, so the second move starts from where the first one
        // left it.
        RecyclerView.ViewHolder repsol = list.findViewHolderForAdapterPosition(2);
        DragHelper drag = new DragHelper(adapter);                 // one finger over two rows, no layout between
        drag.onMove(list, repsol, list.findViewHolderForAdapterPosition(3));
        drag.onMove(list, repsol, list.findViewHolderForAdapterPosition(4));
        assertEquals(Arrays.asList(1, 5, 3), ids(adapter.getShopsEnabled()));

        SearchView search = row(6).itemView.findViewById(R.id.searchView);
        search.setQuery("OCINE", true);
        search.setQuery("zzz", true);                              // no match: the last results stay
        assertEquals(Arrays.asList("Cines Ócine"), names(adapter.getShops()));

        // Copying a shop whose logo is null keeps getLogoUrl null.
        assertNull(new Shop(new Shop(11, "Sin logo", null, null, null)).getLogoUrl());
    }

    /** The holder of adapter position i, created and bound as the list does. */
    private RecyclerView.ViewHolder row(int i) {
        // Creating and binding through the adapter builds a row at any position, even one the
        // layout has not placed on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder;
    }

    /** The shop ids the stand-in keeps for the user, read back through the app's request. */
    private static List<Integer> saved() {
        // Pending saves are settled first, so the read sees every edit made before it.
        TestBackend.settle();
        WidgetConfig[] config = new WidgetConfig[1];
        new ShopWidgetRequest(AppPreferences.getInstance().getTcNumber(), new BaseRequest.OnRequestFinished<WidgetConfig>() {
            @Override
            public void onSuccess(Response<WidgetConfig> response, WidgetConfig result, String tag) {
                config[0] = result;
            }

            @Override
            public void onError(int code, ErrorBean errorBean, String tag) {
            }

            @Override
            public void onErrorRequest(Throwable t, String tag) {
            }
        });
        // The error callbacks leave the slot null, so a failed read never satisfies the condition
        // given to await.
        TestBackend.await("widget config", () -> config[0] != null);
        // The ids come back in stored order, which is what the assertions compare.
        return config[0].getIdShopsEnabled();
    }

    private static List<Integer> ids(List<Shop> shops) {
        List<Integer> ids = new ArrayList<>();
        for (Shop shop : shops) ids.add(shop.getShopId());
        return ids;
    }

    private static List<String> names(List<Shop> shops) {
        List<String> names = new ArrayList<>();
        for (Shop shop : shops) names.add(shop.getName());
        return names;
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}

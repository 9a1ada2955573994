/*
 * Drives the shop widget through Robolectric's shadow AppWidgetManager by creating one widget
 * instance and reading its rendered view. Between reads, the test rewrites the home_widget shared
 * preferences and calls onUpdate again. It checks three states in order: nothing stored, a
 * favourite list that names no shop in the catalogue, and a list of two catalogue shops. Clicks
 * are checked through the next activity the shadow application recorded as started.
 */
package es.teldanor.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import es.antonborri.home_widget.HomeWidgetPlugin;

/** The shop widget: the two info texts, then the favourite shops in widget_config order from the stored JSON. */
@RunWith(RobolectricTestRunner.class)
public class ShopWidgetTest {

    /**
     * CONFIG is replaced by each caller with the widget_config array. Shop 1 is also listed in
     * disabled_shops.
     */
    private static final String SHOPS = "{\"error\":{\"code\":0,\"message\":\"\"},\"tcnumber\":\"000000007\",\"shops\":["
            + "{\"cdTienda\":1,\"dcTienda\":\"Uno\",\"dlURLLogo\":\"http://127.0.0.1:9/1.png\",\"dlURLEnlaceFormateado\":\"https://uno.example/\",\"ofertaBase\":\"5%\"},"
            + "{\"cdTienda\":2,\"dcTienda\":\"Dos\",\"dlURLLogo\":\"http://127.0.0.1:9/2.png\",\"dlURLEnlaceFormateado\":\"https://dos.example/\",\"ofertaBase\":\"3%\"},"
            + "{\"cdTienda\":3,\"dcTienda\":\"Tres\",\"dlURLLogo\":\"http://127.0.0.1:9/3.png\",\"dlURLEnlaceFormateado\":\"https://tres.example/\",\"ofertaBase\":\"1%\"}],"
            + "\"widget_config\":CONFIG,\"disabled_shops\":[1]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Test
    public void drawsInfoTextsThenTheShops() {
        int id = widgets.createWidget(ShopWidget.class, R.layout.shop_widget);
        View view = widgets.getViewFor(id);
        // Before any preferences are written, the widget shows the login prompt and hides the
        // first row of shops.
        assertEquals("Inicia sesión en la app para configurar tus tiendas favoritas", text(view, R.id.info));
        assertEquals(View.GONE, view.findViewById(R.id.row1).getVisibility());
        view.findViewById(R.id.enter).performClick();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("es.antonborri.home_widget.action.LAUNCH", login.getAction());
        assertEquals("shopWidget://login", login.getDataString());

        // Config [9] names a shop id absent from the shops array, so the widget is expected to
        // treat the favourites as not configured yet.
        store(SHOPS.replace("CONFIG", "[9]"));
        assertEquals("Debes configurar tus tiendas favoritas primero", text(widgets.getViewFor(id), R.id.info));

        // With [2,1], shop 2 comes first, so slot shop1 holds Dos and its click opens Dos's link.
        // Two slots are visible and the third is hidden, so shop 1 is still drawn although it is
        // in disabled_shops.
        store(SHOPS.replace("CONFIG", "[2,1]"));
        view = widgets.getViewFor(id);
        assertEquals(View.GONE, view.findViewById(R.id.info).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.row1).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.shop2).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.shop3).getVisibility());
        view.findViewById(R.id.shop1).performClick();
        Intent shop = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://dos.example/", shop.getDataString());
    }

    private void store(String shops) {
        // This uses commit, which writes synchronously, rather than apply, so the data is stored
        // before onUpdate reads it. onUpdate gets an empty id array, so the test relies on the
        // widget redrawing its existing instance on its own.
        HomeWidgetPlugin.getData(app).edit().putString("logged", "log").putString("shops", shops).commit();
        new ShopWidget().onUpdate(app, AppWidgetManager.getInstance(app), new int[0]);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

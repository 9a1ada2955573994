/*
 * Shows and saves the shop selection for ShopsWidgetProvider. It loads the widget configuration
 * from the server and fills a ShopListAdapter with the enabled and disabled shops. After every
 * edit and on back, it sends the enabled shop ids, and a successful save broadcasts a widget
 * update. When intent extras describe a shop that is not disabled, it records the click and, if a
 * link is given, opens it and finishes. A search filters the configuration's disabled shops into a
 * separate list, which stands in for the adapter's shops until the search is closed.
 */
package es.brararex.shopwidget.config;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.teldanor.travel.R;
import es.brararex.api.requests.BaseRequest;
import es.brararex.api.requests.NewConfigItem;
import es.brararex.api.requests.app.SetWidgetConfigRequest;
import es.brararex.api.requests.app.ShopWidgetRequest;
import es.brararex.api.setup.RequestExceptionController;
import es.brararex.base.activities.BaseActivity;
import es.brararex.base.beans.ErrorBean;
import es.brararex.base.builders.DialogBuilder;
import es.brararex.base.gtm.GTMBrararex;
import es.brararex.shopwidget.ShopsWidgetProvider;
import es.brararex.shopwidget.model.Shop;
import es.brararex.shopwidget.model.WidgetConfig;
import es.brararex.travelclub.AppPreferences;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Response;

public class WidgetConfigActivity extends BaseActivity implements ShopListAdapter.ShopListDelegate {
    private static final String LOGTAG = "WidgetConfigActivity";

    ShopListAdapter adapter;
    /**
     * The configuration from the server, replaced by a locally built one on each save; searches
     * read its disabled shops.
     */
    WidgetConfig widgetConfig;
    /**
     * Read from the extras: true shows a disabled-shop dialog once the config has loaded, false
     * makes onCreate record a shop click and open its link.
     */
    boolean disabledShops = false;
    String shopName = "";
    /**
     * Results of the latest search; cleared by onSearchClose.
     */
    ArrayList<Shop> shopsFiltered = new ArrayList<>();

    public static void start(Fragment fragment, int animEnterAnim) {
        Intent myIntent = new Intent(fragment.getActivity(), WidgetConfigActivity.class);
        myIntent.putExtra("ANIM_KEY", animEnterAnim);
        fragment.startActivity(myIntent);
    }

    public static void start(Activity context, int animEnterAnim) {
        Intent myIntent = new Intent(context, WidgetConfigActivity.class);
        myIntent.putExtra("ANIM_KEY", animEnterAnim);
        context.startActivity(myIntent);
    }

    /**
     * Case- and accent-insensitive substring test: both strings are lowercased, decomposed to NFD
     * and stripped of combining marks. For example, 'cafe' against 'Café Central' becomes 'cafe'
     * inside 'cafe central', so it returns true; an empty wordToFind matches every name.
     */
    public static boolean compareStringIgnoreMayusAndSpecialChar(String wordToFind,
                                                                 String wordToCompare) {
        wordToFind = Normalizer.normalize(wordToFind.toLowerCase(), Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("[\\p{InCombiningDiacriticalMarks}]");
        wordToFind = pattern.matcher(wordToFind).replaceAll("");
        wordToCompare = Normalizer.normalize(wordToCompare.toLowerCase(), Normalizer.Form.NFD);
        wordToCompare = pattern.matcher(wordToCompare).replaceAll("");
        return wordToCompare.contains(wordToFind);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widgetconfig);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Get data activity etc
        if (savedInstanceState == null) {
            // Extras are read only on the first creation, so a recreated activity doesn't record
            // the click or open the link a second time.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                disabledShops = extras.getBoolean("BUNDLE_DISABLE_SHOP");
                shopName = extras.getString("BUNDLE_SHOP_NAME");
                int shopPosition = extras.getInt("BUNDLE_SHOP_POSITION");
                if (!disabledShops) {
                    String shopClicked = extras.getString("BUNDLE_SHOP_CLICKED");
                    // The click is recorded as position and name joined by a hyphen, e.g. position
                    // 2 gives '2-' followed by the shop name.
                    GTMBrararex.pushWidgetShopClick(String.format("%s-%s", shopPosition, shopName));
                    if (shopClicked != null && !shopClicked.isEmpty()) {
                        Log.d(LOGTAG, "URL clicked ->\n" + shopClicked);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shopClicked));
                        // finish() doesn't return from onCreate, so the list setup and the config
                        // request below still run after the link is opened.
                        finish();
                        startActivity(intent);
                    }
                }
            }
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity acts both as the adapter's delegate and as the context it uses for dialogs
        // and strings.
        adapter = new ShopListAdapter(this, this);
        DragHelper callback = new DragHelper(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        // Adapter has to be initialized before!
        adapter.setTouchHelper(touchHelper);
        recyclerView.setAdapter(adapter);
        touchHelper.attachToRecyclerView(recyclerView);

        // The list shows only its fixed rows until this request succeeds and calls initShops.
        executeRequestShopWidget();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GTMBrararex.pushWidgetConfig();
    }

    @Override
    public void onBackPressed() {
        // saveWidgetConfig hides this progress dialog again before it sends the request, and super
        // then leaves the screen.
        DialogBuilder.showProgressDialog(this);
        saveWidgetConfig();
        super.onBackPressed();
    }

    private void saveWidgetConfig() {
        if (adapter != null) {
            // The reference passed to initShops is stored as the disabled list, never a filtered
            // search list.
            ArrayList<Shop> shopsNotActived = adapter.getShopsNotFiltered();
            ArrayList<Shop> shopsActived = adapter.getShopsEnabled();
            ArrayList<Integer> shopIds = new ArrayList<>();

            // If the adapter has no enabled list yet, widgetConfig keeps the fetched config, which
            // is still sent below when it has enabled ids.
            if (shopsActived != null) {
                for (Shop shop : shopsActived) {
                    // Ids are collected in the enabled list's current order, which drags change.
                    shopIds.add(shop.shopId);
                }
                widgetConfig = new WidgetConfig(null, AppPreferences.getInstance().getTcNumber(), shopsNotActived, shopIds);
            }

            DialogBuilder.hideProgressDialog();
            // Only save when there is a config with enabled shop ids
            if (widgetConfig != null && widgetConfig.getIdShopsEnabled() != null) {
                requestSaveConfig();
            }
        }
    }

    private void requestSaveConfig() {
        // An empty id list is swapped, inside widgetConfig itself, for a list holding only 0
        // before the request is built.
        if (widgetConfig.getIdShopsEnabled() != null && widgetConfig.getIdShopsEnabled().isEmpty()) {
            ArrayList<Integer> list = new ArrayList<>();
            list.add(0);
            widgetConfig.setIdShopsEnabled(list);
        }
        NewConfigItem request = new NewConfigItem(AppPreferences.getInstance().getTcNumber(), widgetConfig.getIdShopsEnabled());
        new SetWidgetConfigRequest(request, new BaseRequest.OnRequestFinished<Void>() {
            @Override
            public void onSuccess(Response<Void> response, Void result, String tag) {
                // To update the widget when you exit the configuration
                Intent intent = new Intent(WidgetConfigActivity.this, ShopsWidgetProvider.class);
                intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                // The broadcast targets ShopsWidgetProvider explicitly and carries every app
                // widget id it currently has.
                int[] ids = AppWidgetManager.getInstance(getApplication())
                        .getAppWidgetIds(new ComponentName(getApplication(), ShopsWidgetProvider.class));
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
                sendBroadcast(intent);
            }

            @Override
            public void onErrorRequest(Throwable t, String tag) {
                // A failed save only shows a toast; the adapter's lists keep the edit, so the next
                // edit or back press sends the whole selection again.
                Toast.makeText(WidgetConfigActivity.this, getString(R.string.config_save_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int httpStatus, ErrorBean errorBean, String tag) {
                Toast.makeText(WidgetConfigActivity.this, getString(R.string.config_save_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void executeRequestShopWidget() {
        // The dialog is hidden by the success path only when a config arrives, and by both error
        // paths.
        DialogBuilder.showProgressDialog(this);
        new ShopWidgetRequest(AppPreferences.getInstance().getTcNumber(), new BaseRequest.OnRequestFinished<WidgetConfig>() {
            @Override
            public void onSuccess(Response<WidgetConfig> response, WidgetConfig wConfig, String tag) {
                Log.d(tag, "onSuccess: Response: -> " + response);
                widgetConfig = wConfig;
                if (widgetConfig != null) {
                    DialogBuilder.hideProgressDialog();
                    if (widgetConfig.getShops() != null) {
                        // initShops runs only when the config has shops; otherwise the list keeps
                        // just its fixed rows.
                        adapter.initShops(widgetConfig.getShopsObjectDisabled(), widgetConfig.getShopsObjectEnabled());
                        // The disabled-shop dialog waits for the data, so it appears over the
                        // filled list.
                        if (disabledShops) {
                            DialogBuilder.showOk(WidgetConfigActivity.this, getString(R.string.disabled_shop),
                                    getString(R.string.dialog_message_shop_disabled), view -> {
                                    });
                        }
                    }
                }
            }

            @Override
            public void onErrorRequest(Throwable t, String tag) {
                RequestExceptionController.handleErrorRequest(tag, WidgetConfigActivity.this, t);
                DialogBuilder.hideProgressDialog();
            }

            @Override
            public void onError(int httpStatus, ErrorBean errorBean, String tag) {
                // Any HTTP error clears the stored login before the shared handler reports it.
                AppPreferences.getInstance().clearLogin(false);
                RequestExceptionController.handleError(tag, WidgetConfigActivity.this, httpStatus, errorBean, true);
                DialogBuilder.hideProgressDialog();
            }
        });
    }

    @Override
    public void onShopsEdited() {
        // Every edit, including each drag step, builds and sends the whole configuration again.
        saveWidgetConfig();
    }

    @Override
    public void onSearchView(String wordToSearch) {
        // After a search, the adapter's shops is the last list, so a new one is filled and the
        // adapter keeps showing its rows until setShops is called.
        shopsFiltered = new ArrayList<>();
        // Matching runs over the configuration's disabled shops, not over the adapter's shops, so
        // each search starts from the full list.
        if (widgetConfig != null && widgetConfig.getShopsObjectDisabled() != null) {
            List<Shop> shopsDisabled = widgetConfig.getShopsObjectDisabled();
            for (Shop shop : shopsDisabled) {
                if (WidgetConfigActivity.compareStringIgnoreMayusAndSpecialChar(wordToSearch, shop.getName())) {
                    shopsFiltered.add(shop);
                }
            }
            // With no match only a toast appears, and the adapter keeps its current rows.
            if (shopsFiltered.isEmpty()) {
                Toast.makeText(getBaseContext(), getString(R.string.search_empty), Toast.LENGTH_LONG).show();
            } else {
                adapter.setShops(shopsFiltered, adapter.getShopsEnabled());
            }
        }
        hideKeyboardFrom(this);
    }

    @Override
    public void onSearchClose() {
        shopsFiltered.clear();
        // widgetConfig must already be loaded here, since its disabled shops become the adapter's
        // shops again.
        adapter.setShops(widgetConfig.getShopsObjectDisabled(), adapter.getShopsEnabled());
        hideKeyboardFrom(WidgetConfigActivity.this);
    }
}

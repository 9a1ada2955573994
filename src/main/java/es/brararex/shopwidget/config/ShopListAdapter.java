package es.brararex.shopwidget.config;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import es.teldanor.travel.R;
import es.brararex.base.builders.DialogBuilder;
import es.brararex.shopwidget.config.holders.HeaderViewHolder;
import es.brararex.shopwidget.config.holders.SearchViewHolder;
import es.brararex.shopwidget.config.holders.SectionHeaderViewHolder;
import es.brararex.shopwidget.config.holders.ShopViewHolder;
import es.brararex.shopwidget.model.Shop;

import java.util.ArrayList;
import java.util.Collections;

@SuppressWarnings("unused")
public class ShopListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        DragHelper.ActionCompletionContract {

    private static final String LOGTAG = "ShopListAdapter";

    /**
     * Active and inactive shops share one layout and holder; the two types differ only in how
     * onBindViewHolder binds them.
     */
    private static final int SHOP_ACTIVE_TYPE = 1;
    private static final int SHOP_TYPE = 2;
    private static final int SECTION_TYPE = 3;
    private static final int HEADER_TYPE = 4;
    private static final int SEARCH_TYPE = 5;

    private final ShopListDelegate mListener;
    private final Context mContext;
    /**
     * Handed to enabled-shop rows at bind time so they can start drags; set it through
     * setTouchHelper before rows are bound.
     */
    private ItemTouchHelper touchHelper;

    /**
     * The non-enabled shops currently shown; after a search this is whatever list was passed to
     * setShops.
     */
    private ArrayList<Shop> shops;
    /**
     * The reference given to initShops; setShops leaves it alone, so it still points at the loaded
     * disabled list while searches swap shops.
     */
    private ArrayList<Shop> shopsNotFiltered;
    private ArrayList<Shop> shopsEnabled;
    /**
     * Cap checked by addShop: with 8 shops already enabled, a further add shows a dialog and
     * changes nothing.
     */
    private static final int MAX_SHOPS_WIDGET = 8;

    public interface ShopListDelegate {
        void onShopsEdited();
        void onSearchView(String query);
        void onSearchClose();
    }

    public ShopListAdapter(ShopListDelegate listener, Context ctx) {
        mListener = listener;
        mContext = ctx;
    }

    //region RECYCLER VIEW IMPLEMENTS
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case SHOP_ACTIVE_TYPE: {
                View v = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.layout_shop_item, parent, false);
                return new ShopViewHolder(v);
            }
            case SHOP_TYPE: {
                View v = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.layout_shop_item, parent, false);
                return new ShopViewHolder(v);
            }
            case SECTION_TYPE: {
                View v = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.layout_shop_section, parent, false);
                return new SectionHeaderViewHolder(v);
            }
            case HEADER_TYPE: {
                View v = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.layout_shop_header, parent, false);
                return new HeaderViewHolder(v);
            }
            case SEARCH_TYPE: {
                View v = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.layout_search_item, parent, false);
                return new SearchViewHolder(v);
            }
            default: {
                View v = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.layout_shop_item, parent, false);
                return new ShopViewHolder(v);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // HEADER_TYPE has no case here, so the header row is inflated but never bound with data.
        switch (type) {
            case SHOP_ACTIVE_TYPE: {
                // The click lambda looks its shop up when it runs, because a drag moves rows
                // without rebinding them.
                Shop shop = shopsEnabled.get(getRealPosition(position, type));
                ((ShopViewHolder) holder).bind(shop, touchHelper, (clickedShop) -> removeShopEnabled(shopsEnabled.indexOf(shop)));
                break;
            }
            case SHOP_TYPE: {
                // The index is captured when the row is bound; addShop rebinds every row through
                // notifyDataSetChanged, so the captured indexes are refreshed after each add.
                int realPosition = getRealPosition(position, type);
                ((ShopViewHolder) holder).bind(shops.get(realPosition), null, (clickedShop) -> addShop(realPosition));
                break;
            }
            case SECTION_TYPE: {
                // Row 1 is always the enabled section; the other section row comes after the
                // enabled shops, at row 2 when none are enabled.
                if (position == 1) {
                    // A null list counts as not empty here, so the empty flag is set only for a
                    // loaded list that has no shops.
                    boolean isEmpty = shopsEnabled != null && shopsEnabled.isEmpty();
                    ((SectionHeaderViewHolder) holder).bind("Añadidas", isEmpty);
                } else {
                    ((SectionHeaderViewHolder) holder).bind("Más tiendas");
                }
                break;
            }
            case SEARCH_TYPE: {
                ((SearchViewHolder) holder).bind(mListener);
            }
        }
    }

    // Gets the real position of the list
    // The real position of the list does not take into account the start and finish items of the list
    private int getRealPosition(int position, int type) {
        // Example with 3 enabled shops: row 4 is enabled index 2, and row 8 is disabled index 8 -
        // (3 + 4) = 1, because rows 5 and 6 are the second section and the search row.
        switch (type) {
            case SHOP_ACTIVE_TYPE:
                return position - 2; // 0-head, 1-section, 2-shoplist, RealPosition starting from 0
            case SHOP_TYPE:
                return position - (shopsEnabled.size() + 4);
            default:
                return position;
        }
    }

    @Override
    public int getItemCount() {
        // The total is enabled shops + 4 fixed rows + other shops; with 3 enabled and 10 others
        // that gives 17 rows.
        int itemCount = 0;
        if (shopsEnabled != null) {
            itemCount += shopsEnabled.size(); // From 0 to shopsEnabled size
        }
        itemCount += 4; // Head, section of shops enabled, section of shops disabled and search
        if (shops != null) {
            itemCount += shops.size(); // From shopsEnabled size until shopsEnabled + shops size
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_TYPE;
        } else if (position == 1 || (position == 2 && (shopsEnabled == null ? 0 : shopsEnabled.size()) == 0)) {
            return SECTION_TYPE;
        } else if (position == 3 && (shopsEnabled != null ? shopsEnabled.size() : 0) == 0) {
            return SEARCH_TYPE;
        } else if (position == shopsEnabled.size() + 2) {
            return SECTION_TYPE;
        } else if (position == shopsEnabled.size() + 3) {
            return SEARCH_TYPE;
        } else if (position < shopsEnabled.size() + 2) {
            return SHOP_ACTIVE_TYPE;
        } else {
            return SHOP_TYPE;
        }
    }
    //endregion

    public void setShops(ArrayList<Shop> shops, ArrayList<Shop> shopsEnabled) {
        this.shops = shops;
        this.shopsEnabled = shopsEnabled;
        notifyDataSetChanged();
    }

    public void initShops(ArrayList<Shop> shops, ArrayList<Shop> shopsEnabled) {
        this.shops = shops;
        this.shopsNotFiltered = shops;
        this.shopsEnabled = shopsEnabled;
        notifyDataSetChanged();
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        Log.d("SHOPLIST", "onViewMoved");
        Log.d("SHOPLIST", "oldPosition: " + oldPosition);
        Log.d("SHOPLIST", "newPosition: " + newPosition);

        // The move is limited to enabled indexes 0 to size - 1, because a dragged row can be
        // dropped over a header, section or other-shop row.
        int minCanMovePos = getMinPosition();
        int maxCanMovePos = getMaxPosition();

        oldPosition = getRealPosition(oldPosition, SHOP_ACTIVE_TYPE);
        newPosition = getRealPosition(newPosition, SHOP_ACTIVE_TYPE);
        // Example with 3 enabled shops: dragging row 3 over the section row at 5 gives indexes 1
        // and 3, and 3 is clamped to 2. Dragging over row 1 gives -1, which is reset to 0.
        if (newPosition > maxCanMovePos)
            newPosition = maxCanMovePos;
        if (newPosition < minCanMovePos)
            newPosition = getRealPosition(2, SHOP_ACTIVE_TYPE); // Ignore first head 0 and first section 1

        // For a step over a neighbouring row, swapping the two indexes has the same effect as
        // moving the row. The shared list is reordered in place.
        Collections.swap(shopsEnabled, oldPosition, newPosition);
        // Only the moved row is reported, so the drag keeps its row and its adapter positions.
        notifyItemMoved(oldPosition + 2, newPosition + 2);

        // Every drag step reports an edit, and WidgetConfigActivity saves on each report.
        mListener.onShopsEdited();
    }

    private int getMinPosition() {
        return 0;
    }

    private int getMaxPosition() {
        return shopsEnabled.size() - 1;
    }

    /**
     * Moves the shop at this index of shops to the end of the enabled list; the index is the one
     * the row's click captured at bind time.
     */
    private void addShop(int position) {
        if (shopsEnabled.size() < MAX_SHOPS_WIDGET) {
            shopsEnabled.add(shops.get(position));
            shops.remove(position);
            // A full rebind is used because both sections shift and every remaining row's captured
            // index changes.
            notifyDataSetChanged();
            mListener.onShopsEdited();
        } else {
            DialogBuilder.showOk(mContext,
                    mContext.getString(R.string.widget_shop_limit_exceed_title),
                    mContext.getString(R.string.widget_shop_limit_exceed_message),
                    view -> {
                    });
        }
    }

    /**
     * Puts the enabled shop back at the end of shops, reports the edit, then asks the delegate to
     * close the search. WidgetConfigActivity answers that by resetting shops to the
     * configuration's disabled list.
     */
    private void removeShopEnabled(int position) {
        shops.add(shopsEnabled.get(position));
        shopsEnabled.remove(position);
        notifyDataSetChanged();
        mListener.onShopsEdited();
        mListener.onSearchClose();
    }

    /**
     * Removes the shop by equality without adding it to shops, unlike removeShopEnabled; if the
     * shop isn't in the list, only the rebind and the edit report happen.
     */
    public void disableShop(Shop currentShop) {
        shopsEnabled.remove(currentShop);
        notifyDataSetChanged();
        mListener.onShopsEdited();
    }

    /**
     * The getters return the live lists, so callers see later edits and their own changes show up
     * in the rows after the next notify.
     */
    public ArrayList<Shop> getShopsEnabled() {
        return shopsEnabled;
    }

    public ArrayList<Shop> getShops() {
        return shops;
    }

    public ArrayList<Shop> getShopsNotFiltered() {
        return shopsNotFiltered;
    }

    /**
     * Enabled-shop rows get whatever helper is set when they are bound, so call this before the
     * adapter is attached.
     */
    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }
}

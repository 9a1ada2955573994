/*
 * Feeds a RecyclerView with home-screen modules, one row per ModuleData, where the module's
 * integer type picks the row layout and view holder in onCreateViewHolder and also picks the
 * loading branch in decideExecute. Binding tags the row's view with the module id. It then either
 * rebuilds the content from the string cached in AppPreferences under that id, or, when
 * needRefresh says so, starts the matching network request through one of the execute methods.
 * Each success callback shows the detail only if the holder still carries that id, and it always
 * writes the serialized detail back to the cache so a later bind can load from disk. Failures for
 * every type except the header switch a still-bound holder into an error state whose retry reruns
 * the same request.
 */
package es.brararex.home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Strings;

import es.brararex.api.requests.BaseRequest;
import es.brararex.api.requests.home.ModuleBannerRequest;
import es.brararex.api.requests.home.ModuleBlogRequest;
import es.brararex.api.requests.home.ModuleCardRequest;
import es.brararex.api.requests.home.ModuleCarrouselRequest;
import es.brararex.api.requests.home.ModuleGiftsRequest;
import es.brararex.api.requests.home.ModuleGlobalPositionRequest;
import es.brararex.api.requests.home.ModuleHeaderRequest;
import es.brararex.api.requests.home.ModulePlacesRequest;
import es.brararex.api.requests.home.ModuleShopRequest;
import es.brararex.api.requests.home.ModuleSquaresRequest;
import es.brararex.api.requests.home.ModuleTravelsRequest;
import es.brararex.base.beans.ErrorBean;
import es.brararex.home.model.banner.BannerDetail;
import es.brararex.home.model.blog.BlogDetail;
import es.brararex.home.model.card.CardDetail;
import es.brararex.home.model.carrousel.CarrouselDetail;
import es.brararex.home.model.gifts.GiftsDetail;
import es.brararex.home.model.globalposition.GlobalPositionDetail;
import es.brararex.home.model.header.HeaderDetail;
import es.brararex.home.model.main.ModuleData;
import es.brararex.home.model.places.PlacesDetail;
import es.brararex.home.model.shop.ShopDetail;
import es.brararex.home.model.squares.SquaresDetail;
import es.brararex.home.model.travels.TravelsDetail;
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

import java.util.List;

import retrofit2.Response;

/**
 * The adapter is typed to the base RecyclerView.ViewHolder so one adapter can hand out eleven
 * module holder classes plus the default one. Each bind then casts back to the concrete class that
 * onCreateViewHolder created for the same type value.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String LOGTAG = "HomeAdapter";
    /**
     * Context handed to every holder's setData, both on disk loads and inside request callbacks.
     * Callbacks read this field when the answer arrives, so a setContext call made while a request
     * is running changes what that late answer uses.
     */
    protected Context mContext;
    /**
     * Fragment passed through to the holders' setData calls, except the header's, which takes only
     * the context and the data.
     */
    protected HomeModulesFragment mFragment;
    /**
     * Starts null and is only assigned in setAdapterCallback; nothing else in the adapter writes
     * it.
     */
    protected AdapterCallback mAdapterCallback;
    /**
     * Rows to show, held by the same reference given to setItemList; a null list counts as zero
     * rows in getItemCount.
     */
    private List<ModuleData> itemList;

    /**
     * Contract a fragment must implement for setAdapterCallback to keep it, receiving the clicked
     * view and the row position.
     */
    public interface AdapterCallback {
        public void itemClicked(View view, int position);
    }

    /**
     * Only context and fragment are set here; the item list stays null, so the adapter reports
     * zero rows until setItemList is called.
     */
    public HomeAdapter(Context context, HomeModulesFragment fragment) {
        this.mContext = context;
        this.mFragment = fragment;
    }

    /**
     * A fragment that does not implement AdapterCallback makes the cast throw. The exception is
     * caught and logged, and the previously set callback is kept, which is null at first. A null
     * fragment passes the cast and sets the callback to null.
     */
    public void setAdapterCallback(Fragment fragment) {
        try {
            //The fragment is set as its corresponding AdapterCallback handler
            this.mAdapterCallback = (AdapterCallback) fragment;
        } catch (ClassCastException e) {
            // fragment does not implement the AdapterCallback
            Log.w(LOGTAG, "Fragment must implement AdapterCallback if you need button inside adapter item.");
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields 0, so the RecyclerView requests no view types and no binds before
        // setItemList has run.
        return (null == itemList ? 0 : itemList.size());
    }

    /**
     * Affects only binds and request callbacks that run after this call; rows already bound are
     * not redrawn here.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the list object the adapter reads, not a copy, so edits through it change what later
     * binds see.
     */
    public List<ModuleData> getItemList() {
        return itemList;
    }

    /**
     * Only swaps the reference. Nothing here notifies the RecyclerView, so the caller must notify
     * the adapter before rows are redrawn. The list is not copied, so later edits by the caller
     * reach later binds too.
     */
    public void setItemList(List<ModuleData> itemList) {
        this.itemList = itemList;
    }

    /**
     * The returned number is the module's own type. That same value later selects the holder class
     * in onCreateViewHolder and the branch in decideExecute, so the case values in those two
     * switches must match. For example, a module of type 70 gets a gifts holder and is then filled
     * by executeGifts or from the cached gifts detail.
     */
    @Override
    public int getItemViewType(int position) {
        // A position past the end yields 0 instead of an IndexOutOfBoundsException from get. No
        // case handles 0, so such a row falls to the default holder.
        if (position < itemList.size()) {
            ModuleData item = itemList.get(position);
            Log.d(LOGTAG, "module.getType: " + item.getType() + " // module.getName:" + item.getName());
            return item.getType();
        } else {
            Log.d(LOGTAG, "module TYPE RETURN: 0");
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Log.d(LOGTAG, "-----> onCreateViewHolder viewType: " + viewType);
        // Every branch below assigns holder, so the method never returns null, even for types the
        // adapter does not know.
        RecyclerView.ViewHolder holder = null;
        // Each case inflates its layout with attachToRoot false, which leaves it to the
        // RecyclerView to attach the row. Only the layout and the holder class differ between
        // cases.
        switch (viewType) {
            case 20:
                Log.d(LOGTAG, "-----> onCreateViewHolder - MODULE_TYPE_BANNER");
                View v1 = LayoutInflater.from(viewGroup.getContext()).inflate(ModuleBanner.getLayout(), viewGroup, false);
                holder = new ModuleBanner.ModuleBannerViewHolder(v1);
                break;
            case 30:
                Log.d(LOGTAG, "-----> onCreateViewHolder - MODULE_TYPE_CARROUSEL");
                View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(ModuleCarrousel.getLayout(), viewGroup, false);
                holder = new ModuleCarrousel.ModuleCarrouselViewHolder(v2);
                break;
            case 40:
                Log.d(LOGTAG, "-----> onCreateViewHolder - MODULE_TYPE_PLACES");
                View v3 = LayoutInflater.from(viewGroup.getContext()).inflate(ModulePlaces.getLayout(), viewGroup, false);
                holder = new ModulePlaces.ModulePlacesViewHolder(v3);
                break;
            case 50:
                Log.d(LOGTAG, "-----> onCreateViewHolder - MODULE_TYPE_SQUARES");
                View v4 = LayoutInflater.from(viewGroup.getContext()).inflate(ModuleSquares.getLayout(), viewGroup, false);
                holder = new ModuleSquares.ModuleSquaresViewHolder(v4);
                break;
            case 60:
                Log.d(LOGTAG, "-----> onCreateViewHolder - MODULE_TYPE_CARD");
                View v5 = LayoutInflater.from(viewGroup.getContext()).inflate(ModuleCard.getLayout(), viewGroup, false);
                holder = new ModuleCard.ModuleCardViewHolder(v5);
                break;
            case 70:
                Log.d(LOGTAG, "-----> onCreateViewHolder - MODULE_TYPE_GIFTS");
                View v6 = LayoutInflater.from(viewGroup.getContext()).inflate(ModuleGifts.getLayout(), viewGroup, false);
                holder = new ModuleGifts.ModuleGiftsViewHolder(v6);
                break;
            case 80:
                Log.d(LOGTAG, "-----> onCreateViewHolder - MODULE_TYPE_TRAVELS");
                View v7 = LayoutInflater.from(viewGroup.getContext()).inflate(ModuleTravels.getLayout(), viewGroup, false);
                holder = new ModuleTravels.ModuleTravelsViewHolder(v7);
                break;
            case 90:
                Log.d(LOGTAG, "-----> onCreateViewHolder - MODULE_TYPE_BLOG");
                View v8 = LayoutInflater.from(viewGroup.getContext()).inflate(ModuleBlogCarrousel.getLayout(), viewGroup, false);
                holder = new ModuleBlogCarrousel.ModuleBlogCarrouselViewHolder(v8);
                break;
            case 100:
                Log.d(LOGTAG, "-----> onCreateViewHolder - MODULE_TYPE_SHOP");
                View v9 = LayoutInflater.from(viewGroup.getContext()).inflate(ModuleShop.getLayout(), viewGroup, false);
                holder = new ModuleShop.ModuleShopViewHolder(v9);
                break;
            // Header modules use type 500. The switch matches by value, so the order of the cases
            // has no effect.
            case 500:
                Log.d(LOGTAG, "-----> onCreateViewHolder - MODULE_TYPE_HEADER");
                View v10 = LayoutInflater.from(viewGroup.getContext()).inflate(ModuleHeader.getLayout(), viewGroup, false);
                holder = new ModuleHeader.ModuleHeaderViewHolder(v10);
                break;
            // Global position is matched by its value 10 even though its case is listed last.
            case 10:
                Log.d(LOGTAG, "-----> onCreateViewHolder - MODULE_TYPE_GLOBAL_POSITION");
                View v11 = LayoutInflater.from(viewGroup.getContext()).inflate(ModuleGlobalPosition.getLayout(), viewGroup, false);
                holder = new ModuleGlobalPosition.ModuleGlobalPositionViewHolder(v11);
                break;
            // Any type not listed, such as the 0 from getItemViewType or a type the server adds
            // later, gets ModuleDefault. decideExecute's default branch then binds nothing into
            // that row.
            default:
                Log.d(LOGTAG, "-----> onCreateViewHolder - MODULE_default");
                View v12 = LayoutInflater.from(viewGroup.getContext()).inflate(ModuleDefault.getLayout(), viewGroup, false);
                holder = new ModuleDefault.ModuleDefaultViewHolder(v12);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // position is below getItemCount, so itemList is non-null here; a null list reports zero
        // rows and no bind happens.
        final ModuleData module = itemList.get(position);
        // The row's id stays on the holder, so a late answer for the module it showed before
        // leaves it alone.
        holder.itemView.setTag(module.getId());
        // The tag is set before dispatch because every request callback compares against it. It
        // must already hold the new id before any answer can arrive, or an answer for this module
        // could be refused, or an old answer accepted.
        decideExecute(module.getType(), module.getId(), holder);
    }

    /**
     * Compares boxed values, so an Integer tag equal to id matches by value. For example, a holder
     * tagged 7 is rebound to module 12. When module 7's answer arrives, Integer 7 does not equal
     * tag 12, so the holder is not touched. A null tag never matches.
     */
    private static boolean isBoundTo(RecyclerView.ViewHolder holder, int id) {
        return Integer.valueOf(id).equals(holder.itemView.getTag());
    }

    /**
     * Reads the cached string for id once and reuses it both for the needRefresh test and for
     * deserializing on the disk path. The holder's concrete class must match type. This holds when
     * both come from the same module, as in onBindViewHolder; otherwise the casts below throw
     * ClassCastException.
     */
    private void decideExecute(int type, int id, final RecyclerView.ViewHolder holder) {
        String data = AppPreferences.getInstance().getModuleById(id);

        // Every known case follows one pattern. When needRefresh is true, a request is started and
        // the holder is filled later by its callback. Otherwise the cached string is deserialized
        // into that type's detail class, and its data goes to the holder right away.
        switch (type) {
        /* MODULE_TYPE_BANNER */
            case 20:
                if (needRefresh(id, data)) {
                    Log.d(LOGTAG, "--------> loadData: Request");
                    final ModuleBanner.ModuleBannerViewHolder bannerholder = (ModuleBanner.ModuleBannerViewHolder) holder;
                    executeBanner(id, bannerholder);
                } else {
                    Log.d(LOGTAG, "--------> loadData: Disk");
                    final ModuleBanner.ModuleBannerViewHolder bannerholder = (ModuleBanner.ModuleBannerViewHolder) holder;
                    // data is non-empty on this path, because needRefresh is true for a null or
                    // empty string. Parsing is left to BannerDetail.deserialize.
                    BannerDetail detail = BannerDetail.deserialize(data);
                    bannerholder.setData(mContext, mFragment, id, detail.getData());
                }
                break;
        /* MODULE_TYPE_CARROUSEL */
            case 30:
                if (needRefresh(id, data)) {
                    Log.d(LOGTAG, "--------> loadData: Request");
                    final ModuleCarrousel.ModuleCarrouselViewHolder carrouselholder = (ModuleCarrousel.ModuleCarrouselViewHolder) holder;
                    // The request answers later. The holder is left as the bind found it until the
                    // callback fills it or shows an error.
                    executeCarrousel(id, carrouselholder);
                } else {
                    Log.d(LOGTAG, "--------> loadData: Disk : " + data);
                    final ModuleCarrousel.ModuleCarrouselViewHolder carrouselholder = (ModuleCarrousel.ModuleCarrouselViewHolder) holder;
                    CarrouselDetail detail = CarrouselDetail.deserialize(data);
                    carrouselholder.setData(mContext, mFragment, id, detail.getData());
                }
                break;
        /* MODULE_TYPE_PLACES */
            case 40:
                if (needRefresh(id, data)) {
                    Log.d(LOGTAG, "--------> loadData: Request");
                    final ModulePlaces.ModulePlacesViewHolder placesholder = (ModulePlaces.ModulePlacesViewHolder) holder;
                    executePlaces(id, placesholder);
                } else {
                    Log.d(LOGTAG, "--------> loadData: Disk");
                    final ModulePlaces.ModulePlacesViewHolder placesholder = (ModulePlaces.ModulePlacesViewHolder) holder;
                    PlacesDetail detail = PlacesDetail.deserialize(data);
                    placesholder.setData(mContext, mFragment, id, detail.getData());
                }
                break;
        /* MODULE_TYPE_SQUARES */
            case 50:
                if (needRefresh(id, data)) {
                    Log.d(LOGTAG, "--------> loadData: Request");
                    final ModuleSquares.ModuleSquaresViewHolder squaresholder = (ModuleSquares.ModuleSquaresViewHolder) holder;
                    executeSquares(id, squaresholder);
                } else {
                    Log.d(LOGTAG, "--------> loadData: Disk");
                    final ModuleSquares.ModuleSquaresViewHolder squaresholder = (ModuleSquares.ModuleSquaresViewHolder) holder;
                    // Cached squares data is trusted as is on this path; only the AppPreferences
                    // refresh flags force a new request while a string exists.
                    SquaresDetail detail = SquaresDetail.deserialize(data);
                    squaresholder.setData(mContext, mFragment, id, detail.getData());
                }
                break;
        /* MODULE_TYPE_CARD */
            case 60:
                if (needRefresh(id, data)) {
                    Log.d(LOGTAG, "--------> loadData: Request");
                    final ModuleCard.ModuleCardViewHolder cardholder = (ModuleCard.ModuleCardViewHolder) holder;
                    executeCard(id, cardholder);
                } else {
                    Log.d(LOGTAG, "--------> loadData: Disk");
                    final ModuleCard.ModuleCardViewHolder cardholder = (ModuleCard.ModuleCardViewHolder) holder;
                    CardDetail detail = CardDetail.deserialize(data);
                    cardholder.setData(mContext, mFragment, id, detail.getData());
                }
                break;
        /* MODULE_TYPE_GIFTS */
            case 70:
                if (needRefresh(id, data)) {
                    Log.d(LOGTAG, "--------> loadData: Request");
                    final ModuleGifts.ModuleGiftsViewHolder giftsholder = (ModuleGifts.ModuleGiftsViewHolder) holder;
                    executeGifts(id, giftsholder);
                } else {
                    Log.d(LOGTAG, "--------> loadData: Disk");
                    final ModuleGifts.ModuleGiftsViewHolder giftsholder = (ModuleGifts.ModuleGiftsViewHolder) holder;
                    GiftsDetail detail = GiftsDetail.deserialize(data);
                    giftsholder.setData(mContext, mFragment, id, detail.getData());
                }
                break;
        /* MODULE_TYPE_TRAVELS */
            case 80:
                if (needRefresh(id, data)) {
                    Log.d(LOGTAG, "--------> loadData: Request");
                    final ModuleTravels.ModuleTravelsViewHolder travelsholder = (ModuleTravels.ModuleTravelsViewHolder) holder;
                    executeTravels(id, travelsholder);
                } else {
                    Log.d(LOGTAG, "--------> loadData: Disk");
                    final ModuleTravels.ModuleTravelsViewHolder travelsholder = (ModuleTravels.ModuleTravelsViewHolder) holder;
                    TravelsDetail detail = TravelsDetail.deserialize(data);
                    travelsholder.setData(mContext, mFragment, id, detail.getData());
                }
                break;
        /* MODULE_TYPE_BLOG */
            case 90:
                if (needRefresh(id, data)) {
                    Log.d(LOGTAG, "--------> loadData: Request");
                    final ModuleBlogCarrousel.ModuleBlogCarrouselViewHolder blogholder = (ModuleBlogCarrousel.ModuleBlogCarrouselViewHolder) holder;
                    executeBlog(id, blogholder);
                } else {
                    Log.d(LOGTAG, "--------> loadData: Disk");
                    final ModuleBlogCarrousel.ModuleBlogCarrouselViewHolder blogholder = (ModuleBlogCarrousel.ModuleBlogCarrouselViewHolder) holder;
                    BlogDetail detail = BlogDetail.deserialize(data);
                    blogholder.setData(mContext, mFragment, id, detail.getData());
                }
                break;
        /* MODULE_TYPE_SHOP */
            case 100:
                if (needRefresh(id, data)) {
                    Log.d(LOGTAG, "--------> loadData: Request");
                    final ModuleShop.ModuleShopViewHolder shopholder = (ModuleShop.ModuleShopViewHolder) holder;
                    executeShop(id, shopholder);
                } else {
                    Log.d(LOGTAG, "--------> loadData: Disk");
                    final ModuleShop.ModuleShopViewHolder shopholder = (ModuleShop.ModuleShopViewHolder) holder;
                    ShopDetail detail = ShopDetail.deserialize(data);
                    shopholder.setData(mContext, mFragment, id, detail.getData());
                }
                break;
        /* MODULE_TYPE_HEADER */
            case 500:
                if (needRefresh(id, data)) {
                    Log.d(LOGTAG, "--------> loadData: Request");
                    final ModuleHeader.ModuleHeaderViewHolder headerholder = (ModuleHeader.ModuleHeaderViewHolder) holder;
                    executeHeader(id, headerholder);
                } else {
                    Log.d(LOGTAG, "--------> loadData: Disk");
                    final ModuleHeader.ModuleHeaderViewHolder headerholder = (ModuleHeader.ModuleHeaderViewHolder) holder;
                    HeaderDetail detail = HeaderDetail.deserialize(data);
                    // Header holders take only context and data, without fragment or id, both on
                    // this disk path and in executeHeader.
                    headerholder.setData(mContext, detail.getData());
                }
                break;
        /* MODULE_TYPE_GLOBAL_POSITION */
            case 10:
                if (needRefresh(id, data)) {
                    Log.d(LOGTAG, "--------> loadData: Request");
                    final ModuleGlobalPosition.ModuleGlobalPositionViewHolder globalPositionHolder = (ModuleGlobalPosition.ModuleGlobalPositionViewHolder) holder;
                    executeGlobalPosition(id, globalPositionHolder);
                } else {
                    Log.d(LOGTAG, "--------> loadData: Disk");
                    final ModuleGlobalPosition.ModuleGlobalPositionViewHolder globalPositionHolder = (ModuleGlobalPosition.ModuleGlobalPositionViewHolder) holder;
                    GlobalPositionDetail detail = GlobalPositionDetail.deserialize(data);
                    globalPositionHolder.setData(mContext, mFragment, id, detail.getData());
                }
                break;
        /* DEFAULT */
            default:
                // Unknown types, which have the default holder, stay unbound; the id tag set in
                // onBindViewHolder is still on the row.
                Log.d(LOGTAG, "-----> unexpected type executeDetailModuleRequest");
                break;
        }
    }

    /**
     * A request is needed when any of three conditions holds: nothing is cached for id,
     * AppPreferences flags this id for refresh, or it flags all modules. For example, with a
     * cached string and both flags false, the bind loads from disk and sends no request. This
     * method reads the flags but never clears them.
     */
    private boolean needRefresh(int id, String data) {
          // The || operators short-circuit, so when data is null or empty neither AppPreferences
          // flag is queried.
          return (Strings.isNullOrEmpty(data) || AppPreferences.getInstance().needToRefreshModuleID(id) || AppPreferences.getInstance().needToRefreshModules());
    }

    /**
     * Requests module id and, on success, shows the result and then caches its serialized form.
     * Both failure callbacks put the holder into its error state with a delegate that reruns this
     * same method for the same id and holder. Every retry therefore creates a new request. A
     * holder rebound to another row meanwhile is left as it is; the result is still cached.
     */
    private void executeGlobalPosition(int id, final ModuleGlobalPosition.ModuleGlobalPositionViewHolder viewHolder) {
        // The request object is not stored anywhere; its callbacks keep id and viewHolder, and
        // they read mContext and mFragment only when they run.
        new ModuleGlobalPositionRequest(id, new BaseRequest.OnRequestFinished<GlobalPositionDetail>() {
            @Override
            public void onSuccess(Response<GlobalPositionDetail> response, GlobalPositionDetail detail, String tag) {
                // Caching after success means the next bind of this id skips the request, unless a
                // refresh flag in AppPreferences is set.
                if (isBoundTo(viewHolder, id)) viewHolder.setData(mContext, mFragment, id, detail.getData());
                saveModuleById(id, detail.serialize());
            }

            @Override
            public void onError(int statusCode, ErrorBean error, String tag) {
                // The error state goes only onto a holder still tagged with id. A rebound holder
                // keeps its new row's content, and no retry is offered for the old id.
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeGlobalPosition(id, viewHolder);
                    }
                });
            }

            @Override
            public void onErrorRequest(Throwable error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeGlobalPosition(id, viewHolder);
                    }
                });
            }
        });
    }

    /**
     * Banner version of the request flow. The cast in decideExecute ensures viewHolder was created
     * from the banner layout.
     */
    private void executeBanner(int id, final ModuleBanner.ModuleBannerViewHolder viewHolder) {
        new ModuleBannerRequest(id, new BaseRequest.OnRequestFinished<BannerDetail>() {
            @Override
            public void onSuccess(Response<BannerDetail> response, BannerDetail detail, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.setData(mContext, mFragment, id, detail.getData());
                saveModuleById(id, detail.serialize());
            }

            @Override
            public void onError(int statusCode, ErrorBean error, String tag) {
                // The retry delegate keeps this exact holder. If the holder has been rebound by
                // the time retry fires, the new answer only updates the cache for this id.
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeBanner(id, viewHolder);
                    }
                });
            }

            @Override
            public void onErrorRequest(Throwable error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeBanner(id, viewHolder);
                    }
                });
            }
        });
    }

    /**
     * Each retry on a carrousel error re-enters this method, so repeated taps start more requests;
     * earlier ones are not cancelled here.
     */
    private void executeCarrousel(int id, final ModuleCarrousel.ModuleCarrouselViewHolder viewHolder) {
        new ModuleCarrouselRequest(id, new BaseRequest.OnRequestFinished<CarrouselDetail>() {
            @Override
            public void onSuccess(Response<CarrouselDetail> response, CarrouselDetail detail, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.setData(mContext, mFragment, id, detail.getData());
                saveModuleById(id, detail.serialize());
            }

            @Override
            public void onError(int statusCode, ErrorBean error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeCarrousel(id, viewHolder);
                    }
                });
            }

            @Override
            public void onErrorRequest(Throwable error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeCarrousel(id, viewHolder);
                    }
                });
            }
        });
    }

    /**
     * Places rows are handled the same way: shown if still bound, always cached, and a retryable
     * error state on failure.
     */
    private void executePlaces(int id, final ModulePlaces.ModulePlacesViewHolder viewHolder) {
        new ModulePlacesRequest(id, new BaseRequest.OnRequestFinished<PlacesDetail>() {
            @Override
            public void onSuccess(Response<PlacesDetail> response, PlacesDetail detail, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.setData(mContext, mFragment, id, detail.getData());
                saveModuleById(id, detail.serialize());
            }

            @Override
            public void onError(int statusCode, ErrorBean error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executePlaces(id, viewHolder);
                    }
                });
            }

            @Override
            public void onErrorRequest(Throwable error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executePlaces(id, viewHolder);
                    }
                });
            }
        });
    }

    private void executeSquares(int id, final ModuleSquares.ModuleSquaresViewHolder viewHolder) {
        new ModuleSquaresRequest(id, new BaseRequest.OnRequestFinished<SquaresDetail>() {
            @Override
            public void onSuccess(Response<SquaresDetail> response, SquaresDetail detail, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.setData(mContext, mFragment, id, detail.getData());
                // The string stored here is what SquaresDetail.deserialize reads back in
                // decideExecute, so serialize and deserialize must agree on the format.
                saveModuleById(id, detail.serialize());
            }

            @Override
            public void onError(int statusCode, ErrorBean error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeSquares(id, viewHolder);
                    }
                });
            }

            @Override
            public void onErrorRequest(Throwable error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeSquares(id, viewHolder);
                    }
                });
            }
        });
    }

    /**
     * Card version of the request flow, sharing the id tag check with the other module types.
     */
    private void executeCard(int id, final ModuleCard.ModuleCardViewHolder viewHolder) {
        new ModuleCardRequest(id, new BaseRequest.OnRequestFinished<CardDetail>() {
            @Override
            public void onSuccess(Response<CardDetail> response, CardDetail detail, String tag) {
                // mContext and mFragment are read when this answer arrives, not when the request
                // was started.
                if (isBoundTo(viewHolder, id)) viewHolder.setData(mContext, mFragment, id, detail.getData());
                saveModuleById(id, detail.serialize());
            }

            @Override
            public void onError(int statusCode, ErrorBean error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeCard(id, viewHolder);
                    }
                });
            }

            @Override
            public void onErrorRequest(Throwable error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeCard(id, viewHolder);
                    }
                });
            }
        });
    }

    /**
     * Shop version of the request flow.
     */
    private void executeShop(int id, final ModuleShop.ModuleShopViewHolder viewHolder) {
        new ModuleShopRequest(id, new BaseRequest.OnRequestFinished<ShopDetail>() {
            @Override
            public void onSuccess(Response<ShopDetail> response, ShopDetail detail, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.setData(mContext, mFragment, id, detail.getData());
                saveModuleById(id, detail.serialize());
            }

            @Override
            public void onError(int statusCode, ErrorBean error, String tag) {
                // onError gets the server status and error body, and onErrorRequest gets a
                // Throwable. Both are ignored apart from showing the retryable error state.
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeShop(id, viewHolder);
                    }
                });
            }

            @Override
            public void onErrorRequest(Throwable error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeShop(id, viewHolder);
                    }
                });
            }
        });
    }

    /**
     * Gifts version of the request flow.
     */
    private void executeGifts(int id, final ModuleGifts.ModuleGiftsViewHolder viewHolder) {
        new ModuleGiftsRequest(id, new BaseRequest.OnRequestFinished<GiftsDetail>() {
            @Override
            public void onSuccess(Response<GiftsDetail> response, GiftsDetail detail, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.setData(mContext, mFragment, id, detail.getData());
                // The cache key is the module id alone, not the type, so any later bind with this
                // id deserializes whatever was stored here.
                saveModuleById(id, detail.serialize());
            }

            @Override
            public void onError(int statusCode, ErrorBean error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeGifts(id, viewHolder);
                    }
                });
            }

            @Override
            public void onErrorRequest(Throwable error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeGifts(id, viewHolder);
                    }
                });
            }
        });
    }

    /**
     * Travels version of the request flow. Nothing limits retries: each one is a full new travels
     * request for the same id and holder.
     */
    private void executeTravels(int id, final ModuleTravels.ModuleTravelsViewHolder viewHolder) {
        new ModuleTravelsRequest(id, new BaseRequest.OnRequestFinished<TravelsDetail>() {
            @Override
            public void onSuccess(Response<TravelsDetail> response, TravelsDetail detail, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.setData(mContext, mFragment, id, detail.getData());
                saveModuleById(id, detail.serialize());
            }

            @Override
            public void onError(int statusCode, ErrorBean error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeTravels(id, viewHolder);
                    }
                });
            }

            @Override
            public void onErrorRequest(Throwable error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeTravels(id, viewHolder);
                    }
                });
            }
        });
    }

    /**
     * Blog modules use ModuleBlogRequest and the blog carrousel holder; otherwise the flow matches
     * the other module types.
     */
    private void executeBlog(int id, final ModuleBlogCarrousel.ModuleBlogCarrouselViewHolder viewHolder) {
        new ModuleBlogRequest(id, new BaseRequest.OnRequestFinished<BlogDetail>() {
            @Override
            public void onSuccess(Response<BlogDetail> response, BlogDetail detail, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.setData(mContext, mFragment, id, detail.getData());
                saveModuleById(id, detail.serialize());
            }

            @Override
            public void onError(int statusCode, ErrorBean error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeBlog(id, viewHolder);
                    }
                });
            }

            @Override
            public void onErrorRequest(Throwable error, String tag) {
                if (isBoundTo(viewHolder, id)) viewHolder.moduleError(new GeneralModuleDelegate() {
                    @Override
                    public void onNeedRefresh() {
                        executeBlog(id, viewHolder);
                    }
                });
            }
        });
    }

    /**
     * Unlike the other module types, both failure callbacks are empty. A failed header request
     * leaves the row as it was, with no error state or retry, and caches nothing. The next bind of
     * this id decides again through needRefresh.
     */
    private void executeHeader(int id, final ModuleHeader.ModuleHeaderViewHolder viewHolder) {
        new ModuleHeaderRequest(id, new BaseRequest.OnRequestFinished<HeaderDetail>() {
            @Override
            public void onSuccess(Response<HeaderDetail> response, HeaderDetail detail, String tag) {
                // Uses the two-argument setData that header holders take, with the same bound
                // check as the other modules.
                if (isBoundTo(viewHolder, id)) viewHolder.setData(mContext, detail.getData());
                saveModuleById(id, detail.serialize());
            }

            @Override
            public void onError(int statusCode, ErrorBean error, String tag) {
            }

            @Override
            public void onErrorRequest(Throwable error, String tag) {
            }
        });
    }

    /**
     * Every success callback, the header's included, goes through here, so this is the adapter's
     * only write to the module cache that getModuleById reads. AppPreferences.setModuleById takes
     * the data before the id.
     */
    private void saveModuleById(int id, String data) {
        AppPreferences.getInstance().setModuleById(data, id);
    }

}

/*
 * Wraps a list row holding a SearchView. The constructor expands the field without giving it
 * focus. bind then wires close and submit events to the adapter's ShopListDelegate, and rewires
 * row clicks as the text changes. Call bind after construction; the listeners it sets replace
 * those from any earlier bind.
 */
package es.brararex.shopwidget.config.holders;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import es.teldanor.travel.R;
import es.brararex.shopwidget.config.ShopListAdapter;

public class SearchViewHolder extends RecyclerView.ViewHolder {
    private final SearchView searchView;

    public SearchViewHolder(View itemView) {
        super(itemView);

        searchView = itemView.findViewById(R.id.searchView);

        // Hace que abra con el searchView desplegado
        searchView.setIconified(false);

        // Hace que no abra con el cursor activo en el input
        searchView.clearFocus();
    }

    public void bind(final ShopListAdapter.ShopListDelegate listener) {
        if (searchView != null) {
            searchView.setOnCloseListener(() -> {
                if (listener != null) {
                    listener.onSearchClose();
                }
                // Returning true consumes the close, so the SearchView does not clear its text and
                // collapse itself.
                return true;
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchView.setOnClickListener(view -> listener.onSearchView(query));

                    if (query != null && listener != null) {
                        listener.onSearchView(query);
                    }
                    // Returning true marks the submit as handled, so the SearchView skips its
                    // default search action.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each text change replaces the row's click listener, so a later tap on the
                    // row reports the latest text.
                    itemView.setOnClickListener(view -> listener.onSearchView(newText));
                    return true;
                }
            });
        }
    }
}

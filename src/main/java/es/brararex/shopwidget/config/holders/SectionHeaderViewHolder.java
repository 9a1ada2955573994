/*
 * Binds a section header row: it sets the title text and shows a placeholder only when the
 * two-argument bind is told the favorites list is empty.
 */
package es.brararex.shopwidget.config.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView sectionTitle;
    private final TextView placeholder;

    public SectionHeaderViewHolder(View itemView) {
        super(itemView);
        sectionTitle = itemView.findViewById(R.id.title);
        placeholder = itemView.findViewById(es.teldanor.travel.R.id.textPlaceholder);
    }

    public void bind(String title) {
        sectionTitle.setText(title);
        // Hidden explicitly because rows are recycled, and a row that showed the placeholder for
        // an empty section must not keep it.
        placeholder.setVisibility(View.GONE);
    }

    public void bind(String title, boolean isMyFavoritesEmpty) {
        sectionTitle.setText(title);
        if (isMyFavoritesEmpty)
            placeholder.setVisibility(View.VISIBLE);
        else
            placeholder.setVisibility(View.GONE);
    }
}

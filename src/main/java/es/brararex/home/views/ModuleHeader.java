/*
 * Provides the layout and holder for a list header row that shows a single title. The holder binds
 * title and keeps it hidden until setData supplies a HeaderData, then shows its title text.
 */
package es.brararex.home.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.teldanor.travel.R;
import es.brararex.home.model.header.HeaderData;

public class ModuleHeader {
    public static int getLayout(){
        return R.layout.module_header;
    }

    public static class ModuleHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        public TextView title;

        public ModuleHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            title.setVisibility(View.GONE);
        }

        public void setData(Context context, HeaderData headerData) {
            // headerData must be non-null, since it is read without a check.
            title.setText(headerData.getTitle());
            title.setVisibility(View.VISIBLE);
        }
    }
}

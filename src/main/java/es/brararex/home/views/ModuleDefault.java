/*
 * Provides a fallback module made of a layout and a view holder that binds no fields and holds no
 * data or callbacks.
 */
package es.brararex.home.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import es.teldanor.travel.R;

public class ModuleDefault {

    public static int getLayout() {
        return R.layout.module_default;
    }

    public static class ModuleDefaultViewHolder extends RecyclerView.ViewHolder {

        public ModuleDefaultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

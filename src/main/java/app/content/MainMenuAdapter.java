/*
 * Shows the main menu as rows of icon and title. onCreateViewHolder inflates a row and wraps its
 * views in a binding, MenuViewHolder attaches the click listener, and onBindViewHolder fills in
 * the item at the position. Clicks reach menuItems through ItemClickListener, which reads this
 * adapter's list when the click happens.
 */
package app.content;

import databinding.ItemMainMenuBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.galvolia.basirat.R;
import ir.galvolia.basirat.data.model.MainMenuItem;

import java.util.ArrayList;
import java.util.List;

public final class MainMenuAdapter extends RecyclerView.Adapter {
    public final List<MainMenuItem> menuItems;

    public MainMenuAdapter(ArrayList<MainMenuItem> menuItems) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItems, "menuItems");
        this.menuItems = menuItems;
    }

    @Override
    public final int getItemCount() {
        return this.menuItems.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder viewHolder = (MenuViewHolder) holder;
        MainMenuItem menuItem = (MainMenuItem) this.menuItems.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Only the title and icon change per bind. The click listener set when the holder was
        // created stays in place.
        ItemMainMenuBinding binding = viewHolder.binding;
        binding.tvMenuTitle.setText(menuItem.getTitle());
        binding.ivMenuIcon.setImageResource(menuItem.getIconResId());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_menu, parent, false);
        // missingId always names the view looked up last, so the exception reports the first
        // required view the layout lacks. With no ivMenuIcon it names that id and never looks for
        // tvMenuTitle.
        int missingId = R.id.ivMenuIcon;
        ImageView ivMenuIcon = (ImageView) view.findViewById(R.id.ivMenuIcon);
        if (ivMenuIcon != null) {
            missingId = R.id.tvMenuTitle;
            TextView tvMenuTitle = (TextView) view.findViewById(R.id.tvMenuTitle);
            if (tvMenuTitle != null) {
                return new MenuViewHolder(this, new ItemMainMenuBinding((LinearLayout) view, ivMenuIcon, tvMenuTitle, 4));
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}

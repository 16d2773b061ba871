/*
 * Holds a menu row's binding. When the holder is created it sets a kind 1 ItemClickListener on the
 * row root, so each later click looks up the row's current position.
 */
package app.content;

import databinding.ItemMainMenuBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public final ItemMainMenuBinding binding;

    public MenuViewHolder(MainMenuAdapter adapter, ItemMainMenuBinding binding) {
        super(binding.root);
        this.binding = binding;
        binding.root.setOnClickListener(new ItemClickListener(this, adapter, 1));
    }
}

package app.content;

import a2.c0_2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public final c0_2 binding;

    public MenuViewHolder(MainMenuAdapter adapter, c0_2 binding) {
        super((LinearLayout) binding.i);
        this.binding = binding;
        ((LinearLayout) binding.i).setOnClickListener(new ItemClickListener(this, adapter, 1));
    }
}

/*
 * One click listener class serves two kinds of row, chosen by kind: 0 opens ImageViewerActivity
 * for an article image, and any other kind runs the action of a main menu item. What source and
 * article hold depends on kind, so callers must pass the objects in the order each branch casts
 * them.
 */
package app.content;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import ir.galvolia.basirat.data.model.ArticleItem;
import ir.galvolia.basirat.data.model.MainMenuItem;
import ir.galvolia.basirat.ui.ImageViewerActivity;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * ArticleAdapter passes 0 with (ArticleAdapter, ArticleItem). MenuViewHolder passes 1 with
     * (MenuViewHolder, MainMenuAdapter).
     */
    public final int kind;
    public final Object source;
    public final Object article;

    public ItemClickListener(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.source = obj;
        this.article = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ArticleAdapter articleAdapter = (ArticleAdapter) this.source;
                ArticleItem articleItem = (ArticleItem) this.article;
                // The viewer gets the item's content under "imageUrl" and its res under "res".
                // This is the same pair ArticleAdapter uses to tell a drawable resource name from
                // a source that Glide loads directly.
                Intent intent = new Intent(articleAdapter.activity, ImageViewerActivity.class);
                intent.putExtra("imageUrl", articleItem.getContent());
                intent.putExtra("res", articleItem.getRes());
                articleAdapter.activity.startActivity(intent);
                return;
            }
            default: {
                MenuViewHolder viewHolder = (MenuViewHolder) this.source;
                MainMenuAdapter menuAdapter = (MainMenuAdapter) this.article;
                RecyclerView.Adapter bindingAdapter = viewHolder.getBindingAdapter();
                int position = -1;
                RecyclerView recyclerView;
                RecyclerView.Adapter recyclerAdapter;
                int checkedPosition;
                // A click counts only if the holder is bound to the adapter its RecyclerView
                // currently shows and has a position there. Otherwise the click is ignored.
                if (bindingAdapter == null || (recyclerView = (RecyclerView) viewHolder.itemView.getParent()) == null
                        || (recyclerAdapter = recyclerView.getAdapter()) == null
                        || (checkedPosition = viewHolder.getBindingAdapterPosition()) == -1
                        || viewHolder.getBindingAdapter() != recyclerAdapter) {
                    checkedPosition = -1;
                }
                // The menu item is chosen from the holder's position at click time, not at bind
                // time, so a recycled or moved row runs the action of the item it shows now. For
                // example, a holder first bound at position 2 whose adapter position has become 0
                // invokes the action of menuItems.get(0).
                if (checkedPosition != -1) {
                    List menuItems = menuAdapter.menuItems;
                    if (viewHolder.getBindingAdapter() != null) {
                        RecyclerView ownerRecyclerView = (RecyclerView) viewHolder.itemView.getParent();
                        if (ownerRecyclerView != null) {
                            RecyclerView.Adapter ownerAdapter = ownerRecyclerView.getAdapter();
                            if (ownerAdapter != null) {
                                int currentPosition = viewHolder.getBindingAdapterPosition();
                                if (currentPosition != -1 && viewHolder.getBindingAdapter() == ownerAdapter) {
                                    position = currentPosition;
                                }
                            }
                        }
                    }
                    ((MainMenuItem) menuItems.get(position)).getAction().invoke();
                }
                return;
            }
        }
    }
}

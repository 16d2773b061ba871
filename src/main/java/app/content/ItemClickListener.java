package app.content;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import g1.d0_2;

import ir.galvolia.basirat.data.model.ArticleItem;
import ir.galvolia.basirat.data.model.MainMenuItem;
import ir.galvolia.basirat.ui.ImageViewerActivity;

import java.util.List;

/**
 * One listener with two uses, picked by kind. Kind 0 expects source ArticleAdapter and article
 * ArticleItem, and opens the image viewer. Any other kind expects a MenuViewHolder and a
 * MainMenuAdapter, and runs a menu item's action.
 */
public final class ItemClickListener implements View.OnClickListener {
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
                // The viewer receives the item's content as "imageUrl" and its res as "res".
                Intent intent = new Intent(articleAdapter.activity, ImageViewerActivity.class);
                intent.putExtra("imageUrl", articleItem.getContent());
                intent.putExtra("res", articleItem.getRes());
                articleAdapter.activity.startActivity(intent);
                return;
            }
            default: {
                MenuViewHolder viewHolder = (MenuViewHolder) this.source;
                MainMenuAdapter menuAdapter = (MainMenuAdapter) this.article;
                d0_2 bindingAdapter = viewHolder.s;
                int position = -1;
                RecyclerView recyclerView;
                d0_2 recyclerAdapter;
                int checkedPosition;
                // A click counts only if the holder is bound to the adapter its RecyclerView
                // currently shows and F finds a position. Otherwise the click is ignored.
                if (bindingAdapter == null || (recyclerView = viewHolder.r) == null
                        || (recyclerAdapter = recyclerView.getAdapter()) == null
                        || (checkedPosition = viewHolder.r.F(viewHolder)) == -1
                        || viewHolder.s != recyclerAdapter) {
                    checkedPosition = -1;
                }
                if (checkedPosition != -1) {
                    List menuItems = menuAdapter.menuItems;
                    // The position is looked up again with the same checks before indexing
                    // menuItems.
                    if (viewHolder.s != null) {
                        RecyclerView ownerRecyclerView = viewHolder.r;
                        if (ownerRecyclerView != null) {
                            d0_2 ownerAdapter = ownerRecyclerView.getAdapter();
                            if (ownerAdapter != null) {
                                int currentPosition = viewHolder.r.F(viewHolder);
                                if (currentPosition != -1 && viewHolder.s == ownerAdapter) {
                                    position = currentPosition;
                                }
                            }
                        }
                    }
                    ((MainMenuItem) menuItems.get(position)).getAction().a();
                }
                return;
            }
        }
    }
}

/*
 * Holds one menu row's views. Unlike the inflate-based bindings, it takes views the caller has
 * already found, and it stores kind as given.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of item_main_menu: the row, its icon and its title. */
public final class ItemMainMenuBinding {
    public final LinearLayout root;
    public final ImageView ivMenuIcon;
    public final TextView tvMenuTitle;
    public final int kind;

    public ItemMainMenuBinding(LinearLayout root, ImageView icon, TextView title, int kind) {
        this.root = root;
        this.ivMenuIcon = icon;
        this.tvMenuTitle = title;
        this.kind = kind;
    }
}

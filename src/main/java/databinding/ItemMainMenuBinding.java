package a2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of item_main_menu: i the row, h its icon, g its title. */
public final class c0_2 {
    public final LinearLayout i;
    public final ImageView h;
    public final TextView g;
    public final int kind;

    public c0_2(LinearLayout root, ImageView icon, TextView title, int kind) {
        this.i = root;
        this.h = icon;
        this.g = title;
        this.kind = kind;
    }
}

package app.content;

import android.view.View;
import android.widget.TextView;

import g1.b1_2;

import ir.galvolia.basirat.R;

/**
 * Row for heading and paragraph items. The layout must contain articleText as a TextView.
 */
public final class TextViewHolder extends b1_2 {
    public final TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.articleText);
        z4.g_2.d(view, "findViewById(...)");
        this.textView = (TextView) view;
    }
}

/*
 * Holds the single text view of a heading or paragraph row. ArticleAdapter sets its text size and
 * weight on every bind, because this one holder class serves all three text types.
 */
package app.content;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.galvolia.basirat.R;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.articleText);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.textView = (TextView) view;
    }
}

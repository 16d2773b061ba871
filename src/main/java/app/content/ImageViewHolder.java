/*
 * Holds an image row's picture and caption views, found once when the row is created, so
 * ArticleAdapter's binds only set content and the click listener.
 */
package app.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.galvolia.basirat.R;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final TextView captionView;
    public final ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);

        // Each lookup is checked for null, so a layout lacking either id fails when the row is
        // created.
        View view = itemView.findViewById(R.id.articleImage);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.imageView = (ImageView) view;

        View view2 = itemView.findViewById(R.id.textView_image_caption);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "findViewById(...)");
        this.captionView = (TextView) view2;
    }
}

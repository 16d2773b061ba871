package app.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import g1.b1_2;

import ir.galvolia.basirat.R;

/**
 * Row for an image item. The layout must contain articleImage as an ImageView and
 * textView_image_caption as a TextView.
 */
public final class ImageViewHolder extends b1_2 {
    public final TextView captionView;
    public final ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);

        View view = itemView.findViewById(R.id.articleImage);
        z4.g_2.d(view, "findViewById(...)");
        this.imageView = (ImageView) view;

        View view2 = itemView.findViewById(R.id.textView_image_caption);
        z4.g_2.d(view2, "findViewById(...)");
        this.captionView = (TextView) view2;
    }
}

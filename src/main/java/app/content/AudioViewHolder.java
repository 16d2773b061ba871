package app.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import g1.b1_2;

import ir.galvolia.basirat.R;

/**
 * Row for an audio item. The layout must contain audioPlayButton as an ImageView and audioTitle as
 * a TextView.
 */
public final class AudioViewHolder extends b1_2 {
    public final ImageView playButton;
    public final TextView titleView;

    public AudioViewHolder(View itemView) {
        super(itemView);

        View view = itemView.findViewById(R.id.audioPlayButton);
        z4.g_2.d(view, "findViewById(...)");
        this.playButton = (ImageView) view;

        View view2 = itemView.findViewById(R.id.audioTitle);
        z4.g_2.d(view2, "findViewById(...)");
        this.titleView = (TextView) view2;
    }
}

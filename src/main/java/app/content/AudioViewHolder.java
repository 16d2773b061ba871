/*
 * Holds an audio row's play button and title, looked up once from the row's layout. ArticleAdapter
 * keeps every holder it creates and replaces playerHolder on each bind, so the player from the
 * bind before can be released.
 */
package app.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.galvolia.basirat.R;

import kotlin.jvm.internal.Ref;

public final class AudioViewHolder extends RecyclerView.ViewHolder {
    public final ImageView playButton;
    public final TextView titleView;
    /** The player holder of the row's latest bind. */
    public Ref.ObjectRef playerHolder;

    public AudioViewHolder(View itemView) {
        super(itemView);

        // Each lookup is checked for null, so a layout missing either view fails here, when the
        // row is created, not later at bind.
        View view = itemView.findViewById(R.id.audioPlayButton);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.playButton = (ImageView) view;

        View view2 = itemView.findViewById(R.id.audioTitle);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "findViewById(...)");
        this.titleView = (TextView) view2;
    }
}

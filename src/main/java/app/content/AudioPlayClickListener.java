package app.content;

import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ir.galvolia.basirat.data.model.ArticleItem;

import kotlin.jvm.internal.Ref;

/**
 * Toggles playback of one audio item. state.element records whether it plays, and playerHolder.element keeps
 * the player between clicks.
 */
public final class AudioPlayClickListener implements View.OnClickListener {
    public final Ref.BooleanRef state;
    public final Ref.ObjectRef playerHolder;
    public final RecyclerView.ViewHolder viewHolder;
    public final ArticleItem item;

    public AudioPlayClickListener(Ref.BooleanRef state, Ref.ObjectRef playerHolder, RecyclerView.ViewHolder viewHolder, ArticleItem item) {
        this.state = state;
        this.playerHolder = playerHolder;
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        try {
            Ref.BooleanRef state = this.state;
            boolean playing = state.element;
            Ref.ObjectRef playerHolder = this.playerHolder;
            RecyclerView.ViewHolder viewHolder = this.viewHolder;
            if (!playing) {
                // A new MediaPlayer is made on every start, and prepare() blocks until the source
                // is ready.
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(this.item.getContent());
                mediaPlayer.prepare();
                mediaPlayer.start();
                playerHolder.element = mediaPlayer;
                ((AudioViewHolder) viewHolder).playButton.setImageResource(android.R.drawable.ic_media_pause);
                state.element = true;
                return;
            }
            MediaPlayer mediaPlayer = (MediaPlayer) playerHolder.element;
            // If no player is stored, only the icon and flag change.
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            ((AudioViewHolder) viewHolder).playButton.setImageResource(android.R.drawable.ic_media_play);
            state.element = false;
        } catch (Throwable thrown) {
            // Checked exceptions from setDataSource and prepare propagate unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

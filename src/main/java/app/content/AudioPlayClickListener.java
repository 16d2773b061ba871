package app.content;

import android.media.MediaPlayer;
import android.view.View;

import java.io.IOException;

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
                // A new MediaPlayer is made on every start, once the one before it is released. It
                // is prepared off the main thread and starts when the source is ready.
                release(playerHolder);
                MediaPlayer mediaPlayer = new MediaPlayer();
                playerHolder.element = mediaPlayer;
                mediaPlayer.setDataSource(this.item.getContent());
                mediaPlayer.setOnPreparedListener(prepared -> {
                    prepared.start();
                    ((AudioViewHolder) viewHolder).playButton.setImageResource(android.R.drawable.ic_media_pause);
                    state.element = true;
                });
                mediaPlayer.prepareAsync();
                return;
            }
            MediaPlayer mediaPlayer = (MediaPlayer) playerHolder.element;
            // If no player is stored, only the icon and flag change.
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            ((AudioViewHolder) viewHolder).playButton.setImageResource(android.R.drawable.ic_media_play);
            state.element = false;
        } catch (IOException thrown) {
            // A source that cannot be opened leaves the row in the not-playing state.
            release(this.playerHolder);
        } catch (Throwable thrown) {
            // Other failures propagate unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /** Releases the held player, if any, and forgets it. */
    public static void release(Ref.ObjectRef playerHolder) {
        if (playerHolder != null && playerHolder.element != null) {
            ((MediaPlayer) playerHolder.element).release();
            playerHolder.element = null;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

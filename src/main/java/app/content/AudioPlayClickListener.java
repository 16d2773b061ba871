package app.content;

import android.media.MediaPlayer;
import android.view.View;

import g1.b1_2;

import ir.galvolia.basirat.data.model.ArticleItem;

import z4.j_2;

/**
 * Toggles playback of one audio item. state.f records whether it plays, and playerHolder.g keeps
 * the player between clicks.
 */
public final class AudioPlayClickListener implements View.OnClickListener {
    public final j_2 state;
    public final g5.d_2 playerHolder;
    public final b1_2 viewHolder;
    public final ArticleItem item;

    public AudioPlayClickListener(j_2 state, g5.d_2 playerHolder, b1_2 viewHolder, ArticleItem item) {
        this.state = state;
        this.playerHolder = playerHolder;
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        try {
            j_2 state = this.state;
            boolean playing = state.f;
            g5.d_2 playerHolder = this.playerHolder;
            b1_2 viewHolder = this.viewHolder;
            if (!playing) {
                // A new MediaPlayer is made on every start, and prepare() blocks until the source
                // is ready.
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(this.item.getContent());
                mediaPlayer.prepare();
                mediaPlayer.start();
                playerHolder.g = mediaPlayer;
                ((AudioViewHolder) viewHolder).playButton.setImageResource(android.R.drawable.ic_media_pause);
                state.f = true;
                return;
            }
            MediaPlayer mediaPlayer = (MediaPlayer) playerHolder.g;
            // If no player is stored, only the icon and flag change.
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            ((AudioViewHolder) viewHolder).playButton.setImageResource(android.R.drawable.ic_media_play);
            state.f = false;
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

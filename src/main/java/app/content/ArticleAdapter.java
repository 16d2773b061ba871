package app.content;

import kotlin.NoWhenBranchMatchedException;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import androidx.recyclerview.widget.RecyclerView;

import ir.galvolia.basirat.R;
import ir.galvolia.basirat.data.model.ArticleItem;
import ir.galvolia.basirat.data.model.ItemType;
import ir.galvolia.basirat.ui.article.ArticleActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

/**
 * Shows an article's items as rows. The view type is the ItemType ordinal, so getItemViewType and
 * onCreateViewHolder must stay in agreement.
 */
public final class ArticleAdapter extends RecyclerView.Adapter {
    public final ArticleActivity activity;
    public final List<ArticleItem> items;
    /** The audio rows made so far; the screen releases their players when it is destroyed. */
    public final List<AudioViewHolder> audioHolders = new ArrayList<>();

    public ArticleAdapter(ArticleActivity activity, List<ArticleItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The ordinal comes back as onCreateViewHolder's viewType, which maps it via getEntries.
        return ((ArticleItem) items.get(position)).getType().ordinal();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArticleItem item = (ArticleItem) items.get(position);
        if (holder instanceof TextViewHolder) {
            TextView textView = ((TextViewHolder) holder).textView;
            textView.setText(item.getContent());

            ItemType type = item.getType();
            // Size and typeface are set on every bind because a recycled view keeps whatever the
            // previous item set.
            switch (type) {
                case TITLE_H1:
                    textView.setTextSize(22f);
                    textView.setTypeface(null, Typeface.BOLD);
                    break;
                case TITLE_H2:
                    textView.setTextSize(18f);
                    textView.setTypeface(null, Typeface.BOLD);
                    break;
                case PARAGRAPH:
                    textView.setTextSize(16f);
                    textView.setTypeface(null, Typeface.NORMAL);
                    break;
                default:
                    break;
            }
        } else if (holder instanceof ImageViewHolder) {
            ArticleActivity activity = this.activity;
            // A res of "drawable" means the content is a drawable resource name. getIdentifier
            // yields 0 when no such name exists.
            if (kotlin.jvm.internal.Intrinsics.areEqual(item.getRes(), "drawable")) {
                int imageResId = activity.getResources().getIdentifier(
                        item.getContent(), "drawable", activity.getPackageName()
                );

                Glide.with(activity)
                        .load(imageResId)
                        .into(((ImageViewHolder) holder).imageView);
            } else {
                com.bumptech.glide.util.Preconditions.checkNotNull(activity,
                        "You cannot start a load on a not yet attached View or a Fragment" +
                                " where getActivity() returns null (which usually occurs when getActivity() is" +
                                " called before the Fragment is attached or after the Fragment is destroyed)."
                );
                // Any other res makes the content a location string loaded through Glide.
                RequestManager requestManager = Glide.with(activity);
                String content = item.getContent();
                requestManager.getClass();
                requestManager.as(
                        Drawable.class
                ).load(content).into(((ImageViewHolder) holder).imageView);
            }

            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            TextView captionView = imageHolder.captionView;
            String description = item.getDescription();
            // A null description shows as an empty caption, so no text from an earlier item stays
            // visible.
            captionView.setText(description != null ? description : "");

            // Only items with extra set open the image viewer on tap; a recycled row drops the
            // listener of the item it showed before.
            if (item.getExtra()) {
                imageHolder.imageView.setOnClickListener(new ItemClickListener(this, item, 0));
            } else {
                imageHolder.imageView.setOnClickListener(null);
            }
        } else if (holder instanceof AudioViewHolder) {
            AudioViewHolder audioHolder = (AudioViewHolder) holder;
            ImageView playButton = audioHolder.playButton;
            TextView titleView = audioHolder.titleView;

            // Every audio row shows the same fixed title, whatever the item.
            titleView.setText("فایل صوتی");
            playButton.setImageResource(android.R.drawable.ic_media_play);

            // Player holder and play state are created fresh on each bind, so a rebound row starts
            // in the not-playing state.
            Ref.ObjectRef playerHolder = new Ref.ObjectRef();
            Ref.BooleanRef state = new Ref.BooleanRef();
            // The player the row's earlier bind left behind is released, so its audio stops.
            AudioPlayClickListener.release(audioHolder.playerHolder);
            audioHolder.playerHolder = playerHolder;
            playButton.setOnClickListener(
                    new AudioPlayClickListener(state, playerHolder, holder, item)
            );
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType must be an ordinal from getItemViewType. Any other value is out of range for the
        // entries list.
        ItemType type = (ItemType) ItemType.getEntries().get(viewType);
        // Case labels are ordinals: 0 to 2 are text rows, 3 is an image row, 4 is an audio row.
        // Anything else throws NoWhenBranchMatchedException.
        switch (type.ordinal()) {
            case 0: // TITLE_H1
            case 1: // TITLE_H2
            case 2: // PARAGRAPH
                View textItemView = LayoutInflater.from(this.activity).inflate(R.layout.item_text, parent, false);
                kotlin.jvm.internal.Intrinsics.checkNotNull(textItemView);
                return new TextViewHolder(textItemView);

            case 3: // IMAGE
                View imageItemView = LayoutInflater.from(this.activity).inflate(R.layout.item_image, parent, false);
                kotlin.jvm.internal.Intrinsics.checkNotNull(imageItemView);
                return new ImageViewHolder(imageItemView);

            case 4: // AUDIO
                View audioItemView = LayoutInflater.from(this.activity).inflate(R.layout.item_audio, parent, false);
                kotlin.jvm.internal.Intrinsics.checkNotNull(audioItemView);
                AudioViewHolder audioHolder = new AudioViewHolder(audioItemView);
                audioHolders.add(audioHolder);
                return audioHolder;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}

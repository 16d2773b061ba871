package app.content;

import a2.l0_2;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.m_2;
import com.bumptech.glide.p_2;

import g1.b1_2;
import g1.d0_2;

import ir.galvolia.basirat.R;
import ir.galvolia.basirat.data.model.ArticleItem;
import ir.galvolia.basirat.data.model.ItemType;
import ir.galvolia.basirat.ui.article.ArticleActivity;

import java.util.List;

import z4.j_2;

/**
 * Shows an article's items as rows. The view type is the ItemType ordinal, so c and e must stay in
 * agreement.
 */
public final class ArticleAdapter extends d0_2 {
    public final ArticleActivity activity;
    public final List<ArticleItem> items;

    public ArticleAdapter(ArticleActivity activity, List<ArticleItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final int a() {
        return items.size();
    }

    @Override
    public final int c(int position) {
        // The returned ordinal comes back as viewType in e, which maps it through getEntries.
        return ((ArticleItem) items.get(position)).getType().ordinal();
    }

    @Override
    public final void d(b1_2 holder, int position) {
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
            if (z4.g_2.a(item.getRes(), "drawable")) {
                int imageResId = activity.getResources().getIdentifier(
                        item.getContent(), "drawable", activity.getPackageName()
                );

                com.bumptech.glide.b_2.a(activity).j.b(activity)
                        .m(imageResId)
                        .z(((ImageViewHolder) holder).imageView);
            } else {
                n2.g_2.c(activity,
                        "You cannot start a load on a not yet attached View or a Fragment" +
                                " where getActivity() returns null (which usually occurs when getActivity() is" +
                                " called before the Fragment is attached or after the Fragment is destroyed)."
                );
                // Any other res makes the content a location string loaded through Glide.
                p_2 requestManager = com.bumptech.glide.b_2.a(activity).j.b(activity);
                String content = item.getContent();
                requestManager.getClass();
                new m_2(
                        requestManager.f, requestManager,
                        Drawable.class, requestManager.g
                ).B(content).z(((ImageViewHolder) holder).imageView);
            }

            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            TextView captionView = imageHolder.captionView;
            String description = item.getDescription();
            // A null description shows as an empty caption, so no text from an earlier item stays
            // visible.
            captionView.setText(description != null ? description : "");

            // Only items with extra set open the image viewer on tap.
            if (item.getExtra()) {
                imageHolder.imageView.setOnClickListener(new ItemClickListener(this, item, 0));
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
            g5.d_2 playerHolder = new g5.d_2(1);
            j_2 state = new j_2();
            playButton.setOnClickListener(
                    new AudioPlayClickListener(state, playerHolder, holder, item)
            );
        }
    }

    @Override
    public final b1_2 e(ViewGroup parent, int viewType) {
        // viewType must be an ordinal returned by c. Any other value is out of range for the
        // entries list.
        ItemType type = (ItemType) ((s4.b_2) ItemType.getEntries()).get(viewType);
        // Case labels are ordinals: 0 to 2 are text rows, 3 is an image row, 4 is an audio row.
        // Anything else throws l0_2.
        switch (type.ordinal()) {
            case 0: // TITLE_H1
            case 1: // TITLE_H2
            case 2: // PARAGRAPH
                View textItemView = LayoutInflater.from(this.activity).inflate(R.layout.item_text, parent, false);
                z4.g_2.b(textItemView);
                return new TextViewHolder(textItemView);

            case 3: // IMAGE
                View imageItemView = LayoutInflater.from(this.activity).inflate(R.layout.item_image, parent, false);
                z4.g_2.b(imageItemView);
                return new ImageViewHolder(imageItemView);

            case 4: // AUDIO
                View audioItemView = LayoutInflater.from(this.activity).inflate(R.layout.item_audio, parent, false);
                z4.g_2.b(audioItemView);
                return new AudioViewHolder(audioItemView);

            default:
                throw new l0_2();
        }
    }
}

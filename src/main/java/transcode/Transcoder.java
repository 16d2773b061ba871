/*
 * Passes Glide resources through untouched via UnitTranscoder; kind is a stored tag that
 * transcoding never reads.
 */
package transcode;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

/** Glide's transcoder that hands the resource on unchanged; the kind tells uses apart. */
public final class Transcoder<Z> extends UnitTranscoder<Z> {
    public final int kind;

    public Transcoder(int kind) {
        this.kind = kind;
    }
}

package codec;

import com.bumptech.glide.load.Encoder;

/** Glide's encoder of source data. */
public interface DataEncoder<T> extends Encoder<T> {
}

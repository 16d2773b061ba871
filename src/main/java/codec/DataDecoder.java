package codec;

import com.bumptech.glide.load.ResourceDecoder;

/** Glide's decoder of data into a resource. */
public interface DataDecoder<T, Z> extends ResourceDecoder<T, Z> {
}

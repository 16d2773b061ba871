package codec;

import com.bumptech.glide.load.ResourceEncoder;

/** Glide's encoder of a decoded resource. */
public interface ResultEncoder<T> extends ResourceEncoder<T> {
}

/*
 * Passes everything unchanged to Glide's DecodePath. It tries the decoders for DataType in list
 * order until one produces a ResourceType, then the transcoder turns that result into Transcode.
 * listPool supplies the lists that collect each decoder's failure.
 */
package decode;

import androidx.core.util.Pools;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.List;

/** Glide's decode path: decoders for one data class and the transcoder of their result. */
public final class DecodeRoute<DataType, ResourceType, Transcode> extends DecodePath<DataType, ResourceType, Transcode> {
    public DecodeRoute(Class<DataType> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass,
            List<? extends ResourceDecoder<DataType, ResourceType>> decoders,
            ResourceTranscoder<ResourceType, Transcode> transcoder, Pools.Pool<List<Throwable>> listPool) {
        super(dataClass, resourceClass, transcodeClass, decoders, transcoder, listPool);
    }
}

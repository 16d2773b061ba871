/*
 * Forwards to Glide's LoadPath, which tries each decode path in order on the loaded Data and keeps
 * the first result. listPool lends the lists that gather failures across the paths.
 */
package decode;

import androidx.core.util.Pools;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.List;

/** Glide's load path: the decode paths from one data class to a transcoded resource. */
public final class LoadRoute<Data, ResourceType, Transcode> extends LoadPath<Data, ResourceType, Transcode> {
    public LoadRoute(Class<Data> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass,
            List<DecodePath<Data, ResourceType, Transcode>> decodePaths, Pools.Pool<List<Throwable>> listPool) {
        super(dataClass, resourceClass, transcodeClass, decodePaths, listPool);
    }
}

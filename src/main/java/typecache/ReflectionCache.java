/*
 * Provides a shared EMPTY_RESULT load route built only from Object classes, with one decode route
 * that lists no decoders. Each instance also holds an ArrayBackedMap cache and an initially empty
 * AtomicReference.
 */
package typecache;

import collection.ArrayBackedMap;

import decode.DecodeRoute;
import decode.LoadRoute;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import transcode.Transcoder;

public final class ReflectionCache {
	public static final LoadRoute EMPTY_RESULT = new LoadRoute(
			Object.class,
			Object.class,
			Object.class,
			Collections.singletonList(
					new DecodeRoute(
							Object.class,
							Object.class,
							Object.class,
							Collections.emptyList(),
							new Transcoder(0),
							null)),
			null);

	public final ArrayBackedMap cache = new ArrayBackedMap(0);
	public final AtomicReference keyRef = new AtomicReference<>();
}

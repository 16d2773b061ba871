/*
 * Pairs a resource class with its ResultEncoder; both fields are fixed at construction.
 */
package typecache;

import codec.ResultEncoder;

@SuppressWarnings("rawtypes")
public final class EncoderEntry {
	public final Class resourceClass;
	public final ResultEncoder encoder;

	public EncoderEntry(Class resourceClass, ResultEncoder encoder) {
		this.resourceClass = resourceClass;
		this.encoder = encoder;
	}
}

/*
 * Holds a data class, a resource class and the DataDecoder for that pair, all fixed at
 * construction.
 */
package typecache;

import codec.DataDecoder;

@SuppressWarnings("rawtypes")
public final class LoadPathEntry {
	public final Class dataClass;
	public final Class resourceClass;
	public final DataDecoder decoder;

	public LoadPathEntry(Class dataClass, Class resourceClass, DataDecoder decoder) {
		this.dataClass = dataClass;
		this.resourceClass = resourceClass;
		this.decoder = decoder;
	}
}

package typecache;

import codec.DataEncoder;

/**
 * Pairs a data class with the encoder registered for it.
 */
public final class RegistryEntry {
	public final Class type;
	public final DataEncoder encoder;

	/**
	 * Both values are stored as given, with no checks on them.
	 */
	public RegistryEntry(Class type, DataEncoder encoder) {
		this.type = type;
		this.encoder = encoder;
	}
}

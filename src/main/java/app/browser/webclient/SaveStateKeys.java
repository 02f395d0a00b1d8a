/*
 * Holds two string keys, one for a saved-state index and one for a saved-state size. Both are set
 * once in the static initializer and exposed through getters.
 */
package app.browser.webclient;

public final class SaveStateKeys {

	static {
		indexKey = "save_state_index";
		sizeKey = "save_state_size";
	}

	public static final String indexKey;

	public static final String getIndexKey() {
		return indexKey;
	}

	public static final String sizeKey;

	public static final String getSizeKey() {
		return sizeKey;
	}
}

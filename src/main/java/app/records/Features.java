/*
 * Names the single feature flag; featureName takes a 1-based index, so featureName(1) returns
 * FEATURE_NAMES[0] and an index of 0 throws.
 */
package app.records;

public final class Features {

	private Features() {}

	public static final int NO_ARG_CONSTRUCTOR_FLAG = 0x01;

	public final static String[] FEATURE_NAMES = new String[] {
		"USE_NO_ARG_CONSTRUCTOR"
	};

	public static String featureName(int bitIndex) {
		return FEATURE_NAMES[bitIndex - 1];
	}

}

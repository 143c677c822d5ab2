package com.quatatec.turningpoint.library.resources;

import java.io.InputStream;

/**
 * Loads the files shipped beside this class.
 */
public class ResourceUtility {

	/**
	 * Returns the named resource of this package, or null if there is none.
	 */
	public static InputStream getResourceStream(String name) {
		// A name without a leading slash is looked up relative to this class's package.
		return ResourceUtility.class.getResourceAsStream(name);
	}

}

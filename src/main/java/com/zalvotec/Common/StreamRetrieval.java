package com.zalvotec.Common;

import java.io.InputStream;

public interface StreamRetrieval {
	/**
	 * Gets an <code>InputStream</code>. This method may be called multiple times
	 * if required.
	 * 
	 * @return <code>InputStream</code>, never null.
	 */
	public InputStream get();
}

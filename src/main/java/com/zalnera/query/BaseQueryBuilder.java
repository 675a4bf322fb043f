/*
 * Shared plumbing for the query builders: it holds the target endpoint, serializes key/value pairs
 * into a name=value& string, and gzips byte arrays. Subclasses supply buildUrl and buildRequest,
 * which call appendParams for each parameter array and then strip the trailing ampersand that
 * appendParam always leaves.
 */
package com.zalnera.query;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

abstract class BaseQueryBuilder {	
	private final Endpoint endpoint;
	
	public BaseQueryBuilder(Endpoint endpoint) {
		this.endpoint = endpoint;
	}
	
	public Endpoint getEndpoint() {
		return endpoint;
	}
	
	protected void appendParam(StringBuilder builder, String name, String value) {
		assert builder != null;
		assert name != null;
		assert value != null;

		// Only values containing %, & or = are URL-encoded; other values, including ones with
		// spaces or non-ASCII text, are appended as they are, and names are never encoded. For
		// example, the value a=b becomes a%3Db.
		if(needsEncoding(value)) {
			try {
				value = URLEncoder.encode(value, "UTF-8"); //$NON-NLS-1$
			} catch(UnsupportedEncodingException ex) {
				// Should not happen.
				assert false;
			}
		}
		
		// Every pair ends with '&', so the caller must trim the final one; for example, x,1
		// followed by y,2 gives x=1&y=2&.
		builder.append(name).append('=').append(value).append('&');
	}

	/**
	 * Return true if the URL parameter needs encoding. If the value contains
	 * some special characters, we need to encode it.
	 */
	private static boolean needsEncoding(String value) {
		return
			value.indexOf('%') >= 0 ||
			value.indexOf('&') >= 0 ||
			value.indexOf('=') >= 0;
	}

	protected void appendParams(StringBuilder builder, java.util.Map.Entry<String, String>[] params) {
		assert builder != null;
		assert params != null;

		for(Map.Entry<String, String> entry : params) {
			appendParam(builder, entry.getKey(), entry.getValue());
		}
	}

	public abstract String buildUrl(java.util.Map.Entry<String, String>[] fixed, java.util.Map.Entry<String, String>[] extra, Object... args);
	public abstract QueryRequest buildRequest(java.util.Map.Entry<String, String>[] fixed, java.util.Map.Entry<String, String>[] extra, boolean gzip, Object... args);
	
	protected byte[] gzip(byte[] rawData) throws IOException {
		assert rawData != null;
		assert rawData.length > 0;

		ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
		GZIPOutputStream stream2 = new GZIPOutputStream(stream1);
		ByteArrayInputStream inputStream = new ByteArrayInputStream(rawData);

		{
			final int bufferSize = 8192;
			int numRead;
			byte[] buffer = new byte[bufferSize];
	
			while((numRead = inputStream.read(buffer, 0, bufferSize)) != -1) {
				stream2.write(buffer, 0, numRead);
			}
	
			// finish writes the gzip trailer before stream1 is read, because toByteArray would
			// otherwise return output without its end.
			stream2.finish();
		}

		rawData = stream1.toByteArray();

		stream1.close();
		stream2.close();
		inputStream.close();
		
		return rawData;
	}
}

/*
 * Turns parameter arrays into either a GET URL or a POST body for the endpoint. Both paths join
 * the fixed pairs and then the extra pairs through appendParams, trim the last ampersand, and pass
 * the string through encryptData, which optionally gzips it, adds the key bytes and Base64-encodes
 * it. buildRequest puts the encoded text in a data field after key=<endpoint name>, while buildUrl
 * appends it straight after the endpoint URL's trailing '?'.
 */
package com.zalnera.query;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class SignedQueryBuilder extends BaseQueryBuilder {
	private Charset charset;

	public SignedQueryBuilder(Endpoint endpoint) {
		super(endpoint);

		try {
			charset = Charset.forName("UTF-8"); //$NON-NLS-1$
		} catch(java.nio.charset.IllegalCharsetNameException ex) {
			// Should not happen.
			assert false;
		} catch(IllegalArgumentException ex) {
			// Should not happen.
			assert false;
		}
	}
	
	@Override
	public QueryRequest buildRequest(java.util.Map.Entry<String, String>[] fixed, java.util.Map.Entry<String, String>[] extra, boolean gzip, Object... args) {
		StringBuilder builder = new StringBuilder();
		if(fixed != null)
			appendParams(builder, fixed);
		if(extra != null)
			appendParams(builder, extra);

		// Remove the last ampersand.
		if(builder.length() > 0 && builder.charAt(builder.length() - 1) == '&') {
			builder.deleteCharAt(builder.length() - 1);
		}

		// Build the actual URI.
		String uri = getEndpoint().getUrl();

		StringBuilder postData = new StringBuilder();

        // The key field carries the enum constant name, for example key=Box, not the key string.
        postData.append("key=" + getEndpoint().name());

		if(gzip) {
			postData.append("&c=gzip").append("&data=" + encryptData(builder.toString(), true));
		}
		else
			postData.append("&data=" + encryptData(builder.toString(), false));

		// uri for request
		// Remove last question mark.
		if(uri.length() > 0 && uri.charAt(uri.length() - 1) == '?') {
			// The '?' is dropped because the parameters travel in the POST body rather than in the
			// query string.
			uri = uri.substring(0, uri.length() - 1);
		}
		
		if(args != null && args.length > 0)
			return new QueryRequest(String.format(uri, args), postData.toString());
		else
			return new QueryRequest(uri, postData.toString());
	}
	
	protected String encryptData(String source, boolean gzip) {
		byte[] rawData;
        try {
            rawData = source.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            assert false;
            rawData = source.getBytes();
        }
        if(gzip) {
            try {
                rawData = gzip(rawData);
            } catch (IOException e) {
                assert false;
            }
        }
        // Add the endpoint key bytes cyclically, then encode the result.
        byte[] key = getEndpoint().getKeyBytes();
        int keyLength = key.length;
        for(int i = 0; i < rawData.length; i++) {
            // Byte addition wraps modulo 256, so data 0x7F plus key 0x02 gives 0x81 (-127); the
            // key repeats every keyLength bytes.
            rawData[i] += key[i % keyLength];
        }
        // NO_WRAP keeps the Base64 output on one line, so it fits inside a single form field or
        // URL.
        return Base64.encodeToString(rawData, Base64.NO_WRAP);
    }

	@Override
	public String buildUrl(java.util.Map.Entry<String, String>[] fixed, java.util.Map.Entry<String, String>[] extra, Object... args) {
		StringBuilder builder = new StringBuilder();
		if(fixed != null)
			appendParams(builder, fixed);
		if(extra != null)
			appendParams(builder, extra);

		// Remove the last ampersand.
		if(builder.length() > 0 && builder.charAt(builder.length() - 1) == '&') {
			builder.deleteCharAt(builder.length() - 1);
		}

		String uri = getEndpoint().getUrl();
		
		// buildUrl never gzips, and the encoded data follows the '?' directly with no parameter
		// name.
		if(args != null && args.length > 0)
			return String.format(uri, args) + encryptData(builder.toString(), false);
		else
			return uri + encryptData(builder.toString(), false);
	}
}

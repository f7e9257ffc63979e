/*
 * Lazily builds one shared Apache HttpClient with a connection manager that serves several
 * threads, and returns that same client on every later call. The method is synchronized, so only
 * one client is ever built.
 */
package in.ralsarel.ipl2012;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * A factory to get a thread safe client
 * 
 */
public class HttpClientFactory {

	private static DefaultHttpClient client;

	public synchronized static DefaultHttpClient getThreadSafeClient() {

		if (client != null)
			return client;
		// The plain client is built only to borrow its default params and scheme registry. It is
		// then replaced by a client backed by a thread-safe connection manager.
		client = new DefaultHttpClient();
		ClientConnectionManager mgr = client.getConnectionManager();
		HttpParams params = client.getParams();
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
				mgr.getSchemeRegistry()), params);
		return client;

	}
}

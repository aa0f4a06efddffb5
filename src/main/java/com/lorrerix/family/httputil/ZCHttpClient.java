/*
 * Wraps an Apache HttpClient so that GET and POST requests for the HttpApi interface come back as
 * the reply body in text form. createHttpsClient builds a client whose pooled connection manager
 * registers only the "https" scheme, served by the nested TlsSocketFactory: it opens a plain
 * socket, connects it, then layers TLS over it with host-name checking. doHttpGet and doHttpPost
 * both build a request and hand it to execute. execute adds the optional header and User-Agent,
 * runs the request and reads the body. Because only https is registered, a plain http address
 * finds no socket factory for its scheme.
 */
package com.lorrerix.family.httputil;

import com.lorrerix.family.error.BaseException;
import com.lorrerix.family.error.CredentialsException;
import com.lorrerix.family.error.ParseException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Sends the JSON text of a request as the body and returns the reply body as text. The HTTP status
 * is not checked: the server reports errors inside the JSON body.
 */
public class ZCHttpClient implements HttpApi {

	private final HttpClient mHttpClient;
	/**
	 * Sent as the User-Agent of every request when it is not null.
	 */
	private final String mClientVersion;

	public ZCHttpClient(HttpClient httpClient, String clientVersion) {
		mHttpClient = httpClient;
		mClientVersion = clientVersion;
	}

	/**
	 * Trusts what the JVM trusts (javax.net.ssl.trustStore and the other system properties).
	 */
	public static HttpClient createHttpsClient() {
		return create(RegistryBuilder.<ConnectionSocketFactory> create()
				.register("https", new TlsSocketFactory()).build());
	}

	/**
	 * The connection manager is given explicitly: android-all carries older copies of
	 * org.apache.http.conn.ssl, which Robolectric loads before httpclient's, so httpclient's own
	 * SSLConnectionSocketFactory cannot be initialised there.
	 */
	private static HttpClient create(Registry<ConnectionSocketFactory> registry) {
		return HttpClientBuilder.create()
				.setConnectionManager(new PoolingHttpClientConnectionManager(registry)).build();
	}

	/**
	 * TLS through the JVM's default SSLSocketFactory, with the host name checked against the
	 * certificate.
	 */
	private static class TlsSocketFactory implements LayeredConnectionSocketFactory {

		@Override
		public Socket createSocket(HttpContext context) throws IOException {
			// Left unconnected here; connectSocket binds and connects it afterwards.
			return new Socket();
		}

		@Override
		public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host,
				InetSocketAddress remoteAddress, InetSocketAddress localAddress,
				HttpContext context) throws IOException {
			// Binding before connecting fixes the local address; with a null local address the
			// system chooses one.
			if (localAddress != null) {
				socket.bind(localAddress);
			}
			socket.connect(remoteAddress, connectTimeout);
			// The host name, not the resolved address, goes to the TLS layer so the certificate is
			// matched against the name the caller asked for.
			return createLayeredSocket(socket, host.getHostName(), remoteAddress.getPort(),
					context);
		}

		@Override
		public Socket createLayeredSocket(Socket socket, String target, int port,
				HttpContext context) throws IOException {
			// autoClose is true: closing the TLS socket also closes the plain socket under it.
			SSLSocket sslSocket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
					.createSocket(socket, target, port, true);
			SSLParameters params = sslSocket.getSSLParameters();
			// Without an endpoint identification algorithm, JSSE checks the certificate chain but
			// not that the certificate names this host.
			params.setEndpointIdentificationAlgorithm("HTTPS");
			sslSocket.setSSLParameters(params);
			// Handshaking here makes certificate and host-name failures surface as an IOException
			// from the connect step rather than at the first read or write.
			sslSocket.startHandshake();
			return sslSocket;
		}
	}

	@Override
	public String doHttpGet(String uri, Header header, String data)
			throws CredentialsException, ParseException, BaseException,
			IOException {
		// The data argument is not used for GET; only the URI carries parameters.
		return execute(new HttpGet(uri), header);
	}

	@Override
	public String doHttpPost(String uri, Header header, String data)
			throws CredentialsException, ParseException, BaseException,
			IOException {
		HttpPost post = new HttpPost(uri);
		// A null body sends a POST with no entity at all.
		if (data != null) {
			post.setEntity(new StringEntity(data, ContentType.APPLICATION_JSON));
		}
		return execute(post, header);
	}

	private String execute(HttpUriRequest request, Header header)
			throws ParseException, IOException {
		if (header != null) {
			// addHeader keeps the header alongside others of the same name, while the setHeader
			// below replaces, so a User-Agent passed in as header gives way to mClientVersion.
			request.addHeader(header);
		}
		if (mClientVersion != null) {
			request.setHeader("User-Agent", mClientVersion);
		}
		// EntityUtils.toString below reads the stream to its end and closes it, which lets the
		// pooling manager take the connection back.
		HttpEntity entity = mHttpClient.execute(request).getEntity();
		// A reply without a body gives the empty string, not null.
		if (entity == null) {
			return "";
		}
		try {
			// UTF-8 is only the fallback; a charset named in the reply's Content-Type takes
			// precedence.
			return EntityUtils.toString(entity, "UTF-8");
		} catch (org.apache.http.ParseException e) {
			// The library's ParseException becomes the project's ParseException; only the message
			// is carried over.
			throw new ParseException(e.getMessage());
		}
	}

}

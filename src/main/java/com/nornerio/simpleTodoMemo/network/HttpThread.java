/*
 * Sends a form-encoded HTTP POST on a worker thread and reports the outcome through an Android
 * Handler. run builds a new client with connect and read timeouts and creates the request.
 * setEntityParams must come after that, because it writes into the request. HttpResponseHandler
 * posts the success message. An exception instead posts a message with HTTP_CONNECTION 1 and the
 * params that were sent.
 */
package com.nornerio.simpleTodoMemo.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

import com.nornerio.simpleTodoMemo.common.Common;

/**
 * HTTP POST 요청을 보내고 결과를 Handler 로 전달하는 스레드
 *
 */
public class HttpThread extends Thread {

	protected HttpClient httpClient = null;
	protected HttpPost request = null;
	protected String url = null;
	protected HashMap params = null;
	protected ResponseHandler responseHandler = null;
	protected Handler handler = null;

	/**
	 * Milliseconds, used for both the connection timeout and the socket read timeout. A request
	 * can wait up to 5000 ms to connect, then up to 5000 ms between incoming data.
	 */
	private int timeout = 5000;


	public HttpThread (String url, HashMap params, Handler handler) {

		this.url = url;
		this.params = params;
		this.handler = handler;
		this.responseHandler = new HttpResponseHandler(this);
	}

	/**
	 * Copies each map entry into a name/value pair and sets them on request as a UTF-8 form body,
	 * so request must already exist. Each value is cast to String: a non-String value throws
	 * ClassCastException, and a null value throws NullPointerException. A null map only logs, and
	 * the POST goes out with no body.
	 */
	public void setEntityParams(HashMap params) throws UnsupportedEncodingException {



		if (params != null) {

			List<NameValuePair> nameValuePair=new ArrayList<NameValuePair>();
			Set<String> keys = params.keySet();
			for (String key : keys) {
			      nameValuePair.add(new BasicNameValuePair(key, ((String) params.get(key)).toString() ));
			      Common.getInstance().debugLog("HttpConnect params : " + key + " : " + ((String) params.get(key)).toString());
			}

			UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(nameValuePair, HTTP.UTF_8);

			request.setEntity(entityRequest);
		} else {

			Common.getInstance().log("param parameter is null.");
		}
	}

	@Override
	public void run() {

		try {

			httpClient = new DefaultHttpClient();
			HttpParams httpParameters = httpClient.getParams();
			// Set the timeout in milliseconds until a connection is established.
		    HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
		    // Set the default socket timeout (SO_TIMEOUT)
		    // in milliseconds which is the timeout for waiting for data.

			HttpConnectionParams.setSoTimeout(httpParameters, timeout);

		    request = new HttpPost(url);
		    setEntityParams(params);

			Common.getInstance().debugLog("Connect URL : " + url);

			// Blocks until HttpResponseHandler has read the response and posted its success
			// message, or until a timeout or I/O error throws into the catch below.
			httpClient.execute(request, responseHandler);

			Common.getInstance().debugLog("Connect End URL : " + url);

		} catch (Exception e) {
			// UnsupportedEncodingException, ClientProtocolException, IOException, ConnectTimeoutException
			if (e instanceof UnsupportedEncodingException) {

				Common.getInstance().log("setParameter Fail MSG : " + e.getMessage() );
			} else {

				Common.getInstance().log("Connection Fail URL : " + url);

				Common.getInstance().log("Connection Fail MSG : " + e.getMessage());
			}

			/*
			 * 전송 실패
			 */
			Message msg = handler.obtainMessage() ;

			Bundle data = new Bundle(); // bundle 은 여려가지 타입을 담을 수 있음.

			SendParam sp = new SendParam();
			// Unlike the success message, this one sets no HTTP_REQUEST_VALUE, so receivers must
			// check HTTP_CONNECTION before reading the body.
			sp.params = params;
			data.putSerializable("HTTP_SEND_PARAM", sp);
			data.putInt("HTTP_CONNECTION", 1); // 0 : 성공, 1 : 실패.

			msg.setData(data);
			handler.sendMessage(msg);
		} finally {
			// The client is built per run, so its connections are closed with it.
			httpClient.getConnectionManager().shutdown();
		}

	}
}

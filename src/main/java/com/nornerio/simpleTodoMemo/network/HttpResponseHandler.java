/*
 * Turns a finished HTTP response into a success Message for the HttpThread's handler. The body is
 * read as trimmed text and sent with HTTP_CONNECTION 0, together with the thread's params wrapped
 * in a SendParam. HttpClient.execute calls it inside HttpThread.run, so it runs on that worker
 * thread, and it hands null back to the caller.
 */
package com.nornerio.simpleTodoMemo.network;

import android.os.Bundle;
import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

class HttpResponseHandler implements ResponseHandler {

	final HttpThread thread;

	HttpResponseHandler(HttpThread thread) {
		this.thread = thread;
	}

	public String parseResponse(HttpResponse response) throws IOException {

		String value = EntityUtils.toString(response.getEntity()).trim();
		/*
		 * 전송 성공
		 */
		Message msg = thread.handler.obtainMessage() ;

		Bundle data = new Bundle(); // bundle 은 여려가지 타입을 담을 수 있음.

		SendParam sp = new SendParam();
		sp.params = thread.params;
		data.putInt("HTTP_CONNECTION", 0); // 0 : 성공, 1 : 실패.
		data.putString("HTTP_REQUEST_VALUE", value);
		data.putSerializable("HTTP_SEND_PARAM", sp);

		msg.setData(data);
		thread.handler.sendMessage(msg);

		return null;
	}


	@Override
	public Object handleResponse(HttpResponse response)
			throws ClientProtocolException, IOException {


		return parseResponse(response);
	}


}

/*
 * Serializable holder that lets request params travel in a Bundle.
 */
package com.nornerio.simpleTodoMemo.network;

import java.io.Serializable;
import java.util.Map;

public class SendParam implements Serializable {

	public Map params = null;


	public SendParam () {

	}
}

/*
 * Stand-in for the channel SDK's callback interface, which no registry serves: the SDK hands each
 * JSON reply to response.
 */
package com.ziplinegames.moai;

public interface CommonSdk {
	String response(String json);
}

/*
 * Stand-in for Unity's UnityPlayer, which only a Unity build brings. UnitySendMessage stands for
 * the message reaching the named game object's script: it prints all three parts.
 */
package com.unity3d.player;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
	}
}

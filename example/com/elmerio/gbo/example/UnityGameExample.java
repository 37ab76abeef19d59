/*
 * Plays a game's session against PluginGbo: registers the receiving object, signs in, runs a level
 * with a coin reward, pays, redeems a key, buys and spends, consumes an item, logs an event, then
 * opens more games and exits.
 */
package com.elmerio.gbo.example;

import com.elmerio.gbo.PluginGbo;

/**
 * Does the Unity game script's part: calls PluginGbo as the game does, in a game's order. The
 * replies show in the UnityPlayer stand-in's "UnitySendMessage" lines.
 */
public class UnityGameExample {

	public static void main(String[] args) {
		// The tests send every reply to the object named in the first initPlugin, so this call
		// comes first.
		PluginGbo.initPlugin("GameManager");
		PluginGbo.openLogin();
		PluginGbo.startPve("level1");
		PluginGbo.gameCoinAdd("levelReward", "gold", "50", "150");
		PluginGbo.endPve("level1", true);
		PluginGbo.openPay("6", "player42", "gem_60", "60 Gems", "A pile of 60 gems", "player42");
		PluginGbo.useCDKey("player42", "WELCOME2026");
		PluginGbo.itemBuy("Sword", "weapon", "1", "gold", "100", "shop");
		// The game passes the new totals itself: the 150 from the reward, less the sword's 100,
		// leaves 50.
		PluginGbo.gameCoinLost("buySword", "gold", "100", "50");
		PluginGbo.itemConsume("Potion", "item", "1", "heal");
		PluginGbo.commonEvent("tutorialDone");
		PluginGbo.openMoreGame();
		PluginGbo.openExitGameVI();
	}
}

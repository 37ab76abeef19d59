package com.elmerio.gbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Each job through the plugin, its SDK stand-in and back; what came back is read from the printed lines. */
@RunWith(RobolectricTestRunner.class)
public class PluginGboTest {

	/**
	 * The real stdout is kept so that tearDown can hand it back after each test.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	@Before
	public void setUp() {
		System.setOut(new PrintStream(out, true));
		// The flags are static and outlive a test, so without these resets a flag left set would
		// make the next line do nothing, as the second call in the version test shows.
		GboActivity.isInit = false;
		PluginGbo.isInit = false;
		PluginGbo.initPlugin("GameManager");
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
	}

	private String run(Runnable job) {
		out.reset();
		job.run();
		return out.toString();
	}

	/**
	 * Each part only has to occur somewhere in the output, in any order, and a failure prints all
	 * of it.
	 */
	private static void assertHas(String printed, String... parts) {
		for (String part : parts) {
			assertTrue(part + " not in:\n" + printed, printed.contains(part));
		}
	}

	@Test
	public void launchStartsSdkEachTimeAndForwardsLifecycle() {
		// Here setup stands for create, start and resume, and each later step is expected to be
		// passed on to the SDK.
		String first = run(() -> Robolectric.buildActivity(GboActivity.class).setup()
				.newIntent(new Intent()).pause().stop().destroy());
		assertHas(first, "CommonBaseSdk.onCreate", "CommonBaseSdk.onResume", "CommonBaseSdk.onNewIntent",
				"CommonBaseSdk.onPause", "CommonBaseSdk.onStop", "CommonBaseSdk.onDestroy");
		// A second launch in the same test must start the SDK again even though the first one has
		// already run.
		assertHas(run(() -> Robolectric.buildActivity(GboActivity.class).setup()), "CommonBaseSdk.onCreate");
	}

	@Test
	public void initPluginSendsVersionOnceAfterANonBlankName() {
		PluginGbo.isInit = false;
		assertHas(run(() -> PluginGbo.initPlugin("GameManager")), "CommonBaseSdk.JsonAPI setVersion 2",
				"UnitySendMessage GameManager onVersionBack {\"version\":\"2\"}");
		// Once init has succeeded, a later call prints nothing at all, with no request and no
		// reply, even for a new name.
		assertEquals("", run(() -> PluginGbo.initPlugin("Other")));

		PluginGbo.isInit = false;
		// A blank name still gets its reply, on the object " ", which gives the three spaces, but
		// does not end init: the next call to Other still runs.
		assertHas(run(() -> PluginGbo.initPlugin(" ")), "UnitySendMessage   onVersionBack");
		assertHas(run(() -> PluginGbo.initPlugin("Other")), "UnitySendMessage Other onVersionBack");
	}

	@Test
	public void openLoginRepliesOnLoginBack() {
		assertHas(run(PluginGbo::openLogin), "CommonBaseSdk.JsonAPI /c/openLogin {}",
				"UnitySendMessage GameManager onLoginBack {\"code\":0");
	}

	@Test
	public void openPaySendsOrderAndGetsNotPaid() {
		String printed = run(() -> PluginGbo.openPay("6", "x", "g1", "Gem", "i", "r1"));
		// Price "6" yields amount "1" and total "6", and roleId is taken from the last argument.
		assertHas(printed, "\"price\":\"6\",\"amount\":\"1\",\"total\":\"6\",\"exp\":\"x\",\"info\":\"i\","
				+ "\"number\":\"g1\",\"name\":\"Gem\"},\"userInfo\":{\"roleId\":\"r1\"}}");
		String orderno = orderno(printed);
		assertHas(printed, "onPayBack {\"code\":1,\"orderno\":\"" + orderno + "\"}");
		// Two identical orders must get different numbers, so the number is made fresh on each
		// call.
		assertNotEquals(orderno, orderno(run(() -> PluginGbo.openPay("6", "x", "g1", "Gem", "i", "r1"))));
	}

	private static String orderno(String printed) {
		// The orderno must come first in payInfo and be 16 lower-case hex characters, which is the
		// form MD5.MD5EncodeByUUIDStimeF16 returns.
		Matcher m = Pattern.compile("JsonAPI /c/OpenPay \\{\"payInfo\":\\{\"orderno\":\"([0-9a-f]{16})\"").matcher(printed);
		assertTrue(printed, m.find());
		return m.group(1);
	}

	@Test
	public void useCDKeyGetsRefused() {
		// Every key is refused with code 1, and the reply repeats the key so the game knows which
		// one failed.
		assertHas(run(() -> PluginGbo.useCDKey("u1", "K1")),
				"CommonBaseSdk.JsonAPI /cdk/useCdkey {\"userId\":\"u1\",\"cdkStr\":\"K1\"}",
				"UnitySendMessage GameManager onCDKeyBack {\"code\":1,\"cdkStr\":\"K1\"}");
	}

	@Test
	public void exitGameEndsTheActivityAndMoreGamesIsSent() {
		ActivityController<GboActivity> game = Robolectric.buildActivity(GboActivity.class).setup();
		assertHas(run(PluginGbo::openExitGameVI), "CommonBaseSdk.JsonAPI /c/exitGame {}");
		assertTrue(game.get().isFinishing());
		assertHas(run(PluginGbo::openMoreGame), "CommonBaseSdk.JsonAPI /c/openMoreGame {}");
	}

	@Test
	public void trackingCallsSendTheirFields() {
		String printed = run(() -> {
			PluginGbo.startPve("L1");
			PluginGbo.endPve("L1", true);
			PluginGbo.gameCoinAdd("r", "gold", "5", "10");
			PluginGbo.gameCoinLost("r", "gold", "3", "7");
			PluginGbo.commonEvent("e");
			PluginGbo.itemBuy("sword", "weapon", "1", "gold", "50", "shop");
			PluginGbo.itemConsume("potion", "item", "2", "heal");
		});
		// In itemBuy, lostCoinNum comes before coinName although the call takes the coin name
		// first, and isPass is a JSON boolean rather than a string.
		assertHas(printed, "JsonAPI /d/gameLevelStart {\"levelName\":\"L1\"}",
				"JsonAPI /d/gameLevelComplete {\"levelName\":\"L1\",\"isPass\":true}",
				"JsonAPI /d/gameCoinAdd {\"reason\":\"r\",\"coinName\":\"gold\",\"gainNum\":\"5\",\"totalNum\":\"10\"}",
				"JsonAPI /d/gameCoinLost {\"reason\":\"r\",\"coinName\":\"gold\",\"lostNum\":\"3\",\"totalNum\":\"7\"}",
				"JsonAPI /d/commonEvent {\"eventName\":\"e\"}",
				"JsonAPI /d/itemBuy {\"goodsName\":\"sword\",\"goodsType\":\"weapon\",\"buyAmount\":\"1\","
						+ "\"lostCoinNum\":\"50\",\"coinName\":\"gold\",\"buyLocation\":\"shop\"}",
				"JsonAPI /d/itemConsume {\"goodsName\":\"potion\",\"goodsType\":\"item\",\"lostAmount\":\"2\",\"reason\":\"heal\"}");
		assertFalse(printed.contains("UnitySendMessage"));
	}

	@Test
	public void badOrUnknownRepliesAndResultJson() {
		// A reply that is not JSON, one with no cmd, and a login result whose data is not an
		// object must each come back as onCallInit with code -1.
		for (String reply : new String[] { "not json", "{\"data\":{}}", "{\"cmd\":\"/c/loginResult\",\"data\":1}" }) {
			assertHas(run(() -> PluginGbo.callMessage(reply)), "UnitySendMessage GameManager onCallInit {\"code\":-1}");
		}
		// An unknown cmd with well-formed data is dropped without a message.
		assertFalse(run(() -> PluginGbo.callMessage("{\"cmd\":\"/x\",\"data\":{}}")).contains("UnitySendMessage"));
		// The code goes first and the extra text is placed right before the closing brace, while
		// blank extra text is left out entirely.
		assertEquals("{\"code\":0,\"a\":1}", PluginGbo.getJsonResult(0, ",\"a\":1"));
		assertEquals("{\"code\":2}", PluginGbo.getJsonResult(2, "  "));
	}
}

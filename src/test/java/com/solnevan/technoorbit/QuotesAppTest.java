/*
 * Drives the app's activities under Robolectric against the loopback quotes server, checking
 * screens, lists, shares, the clipboard and the language preference. Expected values come from the
 * same data file the server reads, through column and quotes, so the tests follow whatever the
 * file holds. The class-wide proxy properties send every app fetch to that server; withProxyPort
 * and withServerDown repoint them for one step at a dead or stalled port. Fetches land from
 * background threads, so each check first goes through loaded or await, which idle the main looper
 * until the posted result shows.
 */
package com.solnevan.technoorbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import quotes.QuotesServer;

/** What a user does in the app, run against the quotes server's stand-in and its data file. */
@RunWith(RobolectricTestRunner.class)
public class QuotesAppTest {

	/**
	 * Relative to the working directory; the server and the expected-value helpers both read it,
	 * so they can't drift apart.
	 */
	private static final Path DATA = Path.of("stubs/quotes.tsv");
	private static HttpServer server;

	@BeforeClass
	public static void startServer() throws IOException
	{
		// Port 0 lets the system pick a free port, which is read back below.
		server = QuotesServer.start(0, DATA);
		// The app's URLs keep their own host; these JVM-wide proxy properties make
		// HttpURLConnection send each request to the loopback server instead, and they must be set
		// before any activity fetches.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@AfterClass
	public static void stopServer()
	{
		server.stop(0);
	}

	@Test
	public void startShowsTheHomeScreenWithNoDataWhileNoServerAnswers() throws Exception
	{
		// Nothing listens on the proxy port, so the connection is refused, the fetch gives null
		// and the quote view gets NoData; loaded waits for that text before the port is restored.
		SocialConnect home = withServerDown(() -> loaded(Robolectric.setupActivity(SocialConnect.class)));

		assertEquals(home.getString(R.string.NoData), quoteOfTheDay(home));
		assertEquals("Topic", ((Button) home.findViewById(R.id.btntopic)).getText().toString());
		assertEquals("Author", ((Button) home.findViewById(R.id.btnauthor)).getText().toString());
		assertEquals("Translate", ((Button) home.findViewById(R.id.btnTranslate)).getText().toString());
		assertTrue(home.findViewById(R.id.adView) instanceof AdView);
	}

	@Test
	public void quoteOfTheDayIsEnglishWhenNoLanguageIsStoredAndNoDataWhenTheServerHasNone() throws IOException
	{
		SocialConnect home = loaded(Robolectric.setupActivity(SocialConnect.class));
		// A null name gives every English quote, and with no stored language the quote of the day
		// must be one of them.
		List<String> quotes = quotes("English", null);
		assertTrue(quotes.contains(quoteOfTheDay(home)));

		// A language the data file has no quotes in, so the answer is an empty array.
		AppSettings.SetLanguagePreference("klingon", home);
		home.QuoteofTheDay();
		// Waits until the earlier quote is gone; loaded would return at once here, since the view
		// already holds text.
		await(() -> !quotes.contains(quoteOfTheDay(home)));
		assertEquals(home.getString(R.string.NoData), quoteOfTheDay(home));
	}

	@Test
	public void tappingTheQuoteOfTheDaySharesIt() throws IOException
	{
		SocialConnect home = loaded(Robolectric.setupActivity(SocialConnect.class));
		home.findViewById(R.id.txtQOD).performClick();

		assertTrue(quotes("English", null).contains(sharedText(home)));
	}

	@Test
	public void topicAndAuthorButtonsListTheirNames() throws IOException
	{
		SocialConnect home = loaded(Robolectric.setupActivity(SocialConnect.class));
		// Parallel arrays: each button, the type extra it must send, and through column(i + 1) the
		// data column its list shows, topic at 1 and author at 2.
		int[] buttons = {R.id.btntopic, R.id.btnauthor};
		String[] types = {"Topic", "Author"};
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			Intent opened = shadowOf(home).getNextStartedActivity();
			assertEquals(ListItemActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals(types[i], opened.getStringExtra("type"));

			// Robolectric only records the started intent, so it is fed to a new activity by hand.
			ListItemActivity names = loaded(Robolectric.buildActivity(ListItemActivity.class, opened).setup().get());
			// Each name appears once, in the data file's order.
			assertEquals(column(i + 1), items(list(names)));
		}
	}

	@Test
	public void tappingANameListsItsQuotesInTheStoredLanguageAndTappingAQuoteSharesIt() throws IOException
	{
		ListItemActivity authors = listItems("Author");
		// The click swaps in an empty placeholder at once, as the stalled-server test checks, so
		// loaded waits for the quote list instead of returning the name list.
		shadowOf(list(authors)).performItemClick(items(list(authors)).indexOf("Mark Twain"));
		ListView quotes = list(loaded(authors));
		assertEquals(quotes("English", "Mark Twain"), items(quotes));

		shadowOf(quotes).performItemClick(0);
		assertEquals(items(quotes).get(0), sharedText(authors));

		// A fresh list is built after storing the language, and its quotes must follow it:
		// oldenglish matches the file's Old English rows.
		AppSettings.SetLanguagePreference("oldenglish", authors);
		authors = listItems("Author");
		shadowOf(list(authors)).performItemClick(items(list(authors)).indexOf("Beowulf Poet"));
		assertEquals(quotes("Old English", "Beowulf Poet"), items(list(loaded(authors))));
	}

	@Test
	public void longPressingAQuoteCopiesIt() throws IOException
	{
		ListItemActivity topics = listItems("Topic");
		shadowOf(list(topics)).performItemClick(items(list(topics)).indexOf("Life"));
		ListView quotes = list(loaded(topics));
		// Calls the listener directly with position and id 1, the list's second quote.
		quotes.getOnItemLongClickListener().onItemLongClick(quotes, quotes.getChildAt(1), 1, 1);

		ClipboardManager clipboard = (ClipboardManager) topics.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(quotes("English", "Life").get(1), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Copied", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickingALanguageStoresItAndTheHomeScreenShowsItsQuote() throws IOException
	{
		TranslateActivity translate = loaded(Robolectric.setupActivity(TranslateActivity.class));
		ListView languages = list(translate);
		// Languages as the file spells them, each once and in file order.
		assertEquals(column(0), items(languages));

		shadowOf(languages).performItemClick(items(languages).indexOf("Old English"));
		// Stored lowercased with spaces dropped, the form the home screen's fetch then uses.
		assertEquals("oldenglish", AppSettings.GetLanguagePreference("language", translate));
		Intent opened = shadowOf(translate).getNextStartedActivity();
		assertEquals(SocialConnect.class.getName(), opened.getComponent().getClassName());

		SocialConnect home = loaded(Robolectric.buildActivity(SocialConnect.class, opened).setup().get());
		assertTrue(quotes("Old English", null).contains(quoteOfTheDay(home)));
	}

	@Test
	public void translateShowsNoDataWhenTheLanguagesCannotBeFetched() throws Exception
	{
		TranslateActivity translate = withServerDown(() -> loaded(Robolectric.setupActivity(TranslateActivity.class)));
		assertEquals(translate.getString(R.string.NoData), text(translate));
	}

	@Test
	public void menuMovesTheTaskBackAndBackFetchesTheQuoteAgain() throws IOException
	{
		SocialConnect home = loaded(Robolectric.setupActivity(SocialConnect.class));
		// Selecting the menu item by id must report it handled and send the task to the back.
		assertTrue(home.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.btnMenuClear, 0));
		assertTrue(shadowOf(home).isTaskMovedToBack());

		AppSettings.SetLanguagePreference("oldenglish", home);
		// Back must refetch the quote in the newly stored language instead of closing the
		// activity.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		List<String> quotes = quotes("Old English", null);
		await(() -> quotes.contains(quoteOfTheDay(home)));
		assertFalse(home.isFinishing());
	}

	@Test
	public void screensComeUpAndTakeTapsWhileTheServerStallsThenShowNoData() throws Exception
	{
		// Built while the server still answers, so its topic list is already up when the stall
		// starts.
		ListItemActivity topics = listItems("Topic");
		// Takes connections into its backlog and answers none until it is closed: by the test once
		// the screens are up, or after five seconds, which a fetch on the UI thread waits out.
		ServerSocket stalled = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
		// After shutdown the delayed close still runs, by the executor's default policy, and then
		// its thread ends.
		ScheduledExecutorService closer = Executors.newSingleThreadScheduledExecutor();
		closer.schedule(() -> { stalled.close(); return null; }, 5, TimeUnit.SECONDS);
		closer.shutdown();
		withProxyPort(stalled.getLocalPort(), () -> {
			// Returning here with the quote view still empty shows the fetch did not hold up
			// creating the screen.
			SocialConnect home = Robolectric.setupActivity(SocialConnect.class);
			assertEquals("", quoteOfTheDay(home));
			TranslateActivity translate = Robolectric.setupActivity(TranslateActivity.class);
			assertEquals("", text(translate));
			// The tap must answer at once with the empty placeholder while the quotes fetch hangs.
			shadowOf(list(topics)).performItemClick(0);
			assertEquals("", text(topics));

			// Closing drops the queued connections, so each hung fetch fails and every screen
			// falls back to NoData.
			stalled.close();
			assertEquals(home.getString(R.string.NoData), quoteOfTheDay(loaded(home)));
			assertEquals(home.getString(R.string.NoData), text(loaded(translate)));
			assertEquals(home.getString(R.string.NoData), text(loaded(topics)));
			return null;
		});
	}

	private static ListItemActivity listItems(String type)
	{
		return loaded(Robolectric.buildActivity(ListItemActivity.class, new Intent().putExtra("type", type)).setup().get());
	}

	/** The text of the plain-text share that the activity last started. */
	private static String sharedText(Activity activity)
	{
		// Pops the next recorded intent, so each share is read only once.
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		return sent.getStringExtra(Intent.EXTRA_TEXT);
	}

	private static String quoteOfTheDay(Activity home)
	{
		return ((TextView) home.findViewById(R.id.txtQOD)).getText().toString();
	}

	/** The text of the placeholder or NoData view that the activity has set as its content. */
	private static String text(Activity activity)
	{
		return ((TextView) activity.findViewById(R.id.tv)).getText().toString();
	}

	/** The list view that the activity has set as its content. */
	private static ListView list(Activity activity)
	{
		return (ListView) content(activity);
	}

	private static View content(Activity activity)
	{
		// The first child of the window's content frame is the view the activity set.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Waits until the activity's fetch has landed: a list as its content, or text in its quote or tv. */
	private static <T extends Activity> T loaded(T activity)
	{
		// Ends once the content is a list or, for the home screen the quote and for others the tv,
		// holds text; a screen left on an empty placeholder keeps it waiting.
		await(() -> content(activity) instanceof ListView
				|| !(activity instanceof SocialConnect ? quoteOfTheDay(activity) : text(activity)).isEmpty());
		return activity;
	}

	/** Runs what the fetching threads post to the main looper until done holds, for at most ten seconds. */
	private static void await(BooleanSupplier done)
	{
		long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
		while (!done.getAsBoolean()) {
			// Fails the test after ten seconds instead of hanging.
			assertTrue("nothing landed in time", System.nanoTime() < end);
			// Sleeps briefly so the fetching threads can run, then idles the main looper so the
			// results they posted with runOnUiThread are applied on this thread.
			LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(10));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static List<String> items(ListView list)
	{
		List<String> items = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The adapters here hold plain strings.
			items.add((String) list.getAdapter().getItem(i));
		}
		return items;
	}

	/** The distinct values of a column, in the data file's order. */
	private static List<String> column(int column) throws IOException
	{
		// Matches the server, which lists each name once in first-seen order.
		return QuotesServer.rows(DATA).stream().map(row -> row[column]).distinct().collect(Collectors.toList());
	}

	/** The quotes in a language, of the given topic or author, or all of them for null. */
	private static List<String> quotes(String language, String name) throws IOException
	{
		// Language is matched as the file spells it, a name may be in the topic or the author
		// column, and column 3 is the quote.
		return QuotesServer.rows(DATA).stream().filter(row -> row[0].equals(language) && (name == null || row[1].equals(name) || row[2].equals(name)))
				.map(row -> row[3]).collect(Collectors.toList());
	}

	/** Runs the step with the app's proxy setting pointed at the given loopback port. */
	private static <T> T withProxyPort(int port, Callable<T> step) throws Exception
	{
		String before = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(port));
		try {
			return step.call();
		} finally {
			// Puts the shared port back even when the step throws.
			System.setProperty("http.proxyPort", before);
		}
	}

	/** Runs the step with the app's proxy setting pointed at a loopback port where nothing listens. */
	private static <T> T withServerDown(Callable<T> step) throws Exception
	{
		int port;
		// Binding and closing at once leaves a port nothing listens on, so connections are refused
		// at once instead of timing out.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = closed.getLocalPort();
		}
		return withProxyPort(port, step);
	}
}

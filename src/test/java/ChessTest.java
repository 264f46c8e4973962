/*
 * Tests launch the game through AppletHost, find the Chess panel it hosts, fill in the name dialog
 * and then play by calling the board's mouseDown and painting into an image on the event thread.
 * Results are read from the status text field and from pixel colours sampled at crossings. Actions
 * posted to the system event queue run asynchronously, so later checks go through invokeAndWait or
 * a polling wait that runs after them. Every window is disposed after each test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Starts the game as the README does, through stubs/AppletHost, and drives it through the
 * listeners Chess registers. Clicks on the board go to ChessBoard.mouseDown, each followed by the
 * repaint that runs the win check.
 */
public class ChessTest
{
	/**
	 * Stone colours as painted: plain dark and light stones, and the black and white used for the
	 * five winning stones.
	 */
	static final Color DARK = new Color(50,50,50), DARK_WIN = new Color(0,0,0);
	static final Color LIGHT = new Color(200,200,200), LIGHT_WIN = new Color(255,255,255);
	/**
	 * The colour sampled at a crossing with no stone on it.
	 */
	static final Color EMPTY = new Color(255,255,0);
	static final String TURN = "Hei, it's your turn now -- ";

	Chess chess;
	ChessBoard game;
	/**
	 * Holds the last result read on the event thread, since a lambda cannot assign a local
	 * variable.
	 */
	boolean met;

	@AfterEach
	void closeAll()
	{
		for(Window window : Window.getWindows()) window.dispose();
	}

	void start(String name1, String name2) throws Exception
	{
		// getFrames lists frames created earlier, disposed ones included, so the new host frame is
		// found as the one missing from this snapshot.
		List<Frame> before = Arrays.asList(Frame.getFrames());
		AppletHost.main(new String[0]);
		for(Frame frame : Frame.getFrames())
			if(!before.contains(frame) && frame.getComponentCount() == 1) chess = (Chess) frame.getComponent(0);
		openNames();
		onEdt(() -> { chess.askNameDialog.player1NameText.setText(name1); chess.askNameDialog.player2NameText.setText(name2); });
		// The Ok action is queued; waitForGameWindow then polls until the game frame shows.
		post(chess.askNameDialog.ok);
		waitForGameWindow();
	}

	void openNames() throws Exception
	{
		Frame old = chess.frame;
		post(chess.getComponent(0));
		// Requires the name dialog to be showing while chess.frame is still the previous window,
		// so no new game window exists before Ok.
		waitFor(() -> chess.frame == old && chess.askNameDialog != null && chess.askNameDialog.isShowing());
	}

	void waitForGameWindow() throws Exception
	{
		waitFor(() -> chess.frame.isShowing());
		game = chess.game;
	}

	void post(Object source)
	{
		// postEvent returns at once; invokeAndWait calls made afterwards queue behind this event,
		// so they see its effect.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
	}

	void pressEnter(Button button) throws Exception
	{
		// The event goes straight to the button, reaching its key listener as a press with keyChar
		// '\n'.
		onEdt(() -> button.dispatchEvent(new KeyEvent(button, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
	}

	void onEdt(Runnable runnable) throws Exception
	{
		EventQueue.invokeAndWait(runnable);
	}

	void waitFor(BooleanSupplier condition) throws Exception
	{
		// Polls up to 200 times, 50 ms apart, so a condition has about ten seconds to become true.
		for(int i=0; i<200; ++i)
		{
			onEdt(() -> met = condition.getAsBoolean());
			if(met) return;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** Clicks the crossing at column, row, a few pixels off, then repaints. */
	BufferedImage play(int column, int row) throws Exception
	{
		// Crossings lie at x = 40+32·column, y = 45+32·row; the click lands 7 pixels right of and
		// above that point. For example, column 3, row 4 clicks (143,166) for the crossing at
		// (136,173).
		onEdt(() -> game.mouseDown(null, 40+column*32+7, 45+row*32-7));
		return look();
	}

	BufferedImage look() throws Exception
	{
		// A fresh image, filled with the board's background, so nothing from an earlier paint can
		// be sampled.
		BufferedImage image = new BufferedImage(700, 700, BufferedImage.TYPE_INT_RGB);
		onEdt(() ->
		{
			Graphics g = image.getGraphics();
			g.setColor(game.getBackground());
			g.fillRect(0, 0, 700, 700);
			game.paint(g);
		});
		return image;
	}

	static Color stone(BufferedImage image, int column, int row)
	{
		// Samples 6 pixels right of and below the crossing, inside the stone drawn there.
		return new Color(image.getRGB(40+column*32+6, 45+row*32+6));
	}

	String status()
	{
		return ((TextField) game.getComponent(0)).getText().trim();
	}

	@Test
	void launchButtonAsksNamesAndOpensTheGameWindow() throws Exception
	{
		start("Alice", "");
		assertEquals("Click me to play the game", ((Button) chess.getComponent(0)).getLabel());
		assertEquals("Enter players' names", chess.askNameDialog.getTitle());
		assertEquals("5_piece Chinese Chess Game", chess.frame.getTitle());
		assertEquals("File", chess.frame.getMenuBar().getMenu(0).getLabel());
		assertEquals("Help", chess.frame.getMenuBar().getHelpMenu().getLabel());
		assertTrue(game.isShowing() && chess.resetButton.isShowing() && chess.undoButton.isShowing());
		assertEquals("Undo one step", chess.undoButton.getLabel());
		assertEquals("Now let's play!!", status());
		// showFrame adds the parts after the frame is shown, so it must lay them out itself.
		onEdt(() -> { chess.showFrame(); met = chess.frame.isValid() && game.getWidth() > 0; });
		assertTrue(met);
		play(0, 0);
		// With an empty second name, the turn message ends at the dashes, so only its trimmed form
		// matches.
		assertEquals(TURN.trim(), status());
		play(1, 0);
		assertEquals(TURN+"Alice", status());
	}

	@Test
	void enterOnTheFocusedOkTakesTheTypedNames() throws Exception
	{
		start("Player1", "Player2");
		openNames();
		onEdt(() -> { chess.askNameDialog.player1NameText.setText("Ann"); chess.askNameDialog.player2NameText.setText("Ben"); });
		pressEnter(chess.askNameDialog.ok);
		waitForGameWindow();
		play(9, 9);
		assertEquals(TURN+"Ben", status());
	}

	@Test
	void player1PlaysDarkFirstAndTurnsAlternate() throws Exception
	{
		start("Ann", "Ben");
		BufferedImage image = play(3, 4);
		assertEquals(DARK, stone(image, 3, 4));
		assertEquals(TURN+"Ben", status());
		image = play(4, 4);
		assertEquals(LIGHT, stone(image, 4, 4));
		assertEquals(TURN+"Ann", status());
		assertEquals(DARK, stone(play(5, 4), 5, 4));
	}

	@ParameterizedTest
	@CsvSource({"1,1,0,14,0", "1,0,1,18,14", "1,1,1,0,0", "1,1,-1,0,18", "2,1,0,14,0", "2,0,1,18,14", "2,1,1,0,0", "2,1,-1,0,18"})
	void fiveInARowWinsInEachDirectionAndEndsTheGame(int winner, int dx, int dy, int x, int y) throws Exception
	{
		start("Ann", "Ben");
		// For the second player to win, Ann first plays a stone away from every tested line, so
		// Ben places the line stones.
		if(winner == 2) play(9, 15);
		// The ends are filled first and the middle stone last, so the winning stone closes a gap
		// instead of extending one end.
		int[] order = {0, 1, 3, 4, 2};
		for(int k=0; k<4; ++k)
		{
			play(x+order[k]*dx, y+order[k]*dy);
			// The opponent's reply stones at (5..8, 9) make only four in a row.
			play(5+k, 9);
		}
		BufferedImage image = play(x+2*dx, y+2*dy);
		String won = "You WIN!!! --- "+(winner == 1 ? "Ann" : "Ben");
		assertEquals(won, status());
		Color winColor = winner == 1 ? DARK_WIN : LIGHT_WIN;
		for(int k=0; k<5; ++k) assertEquals(winColor, stone(image, x+k*dx, y+k*dy));
		assertEquals(winner == 1 ? LIGHT : DARK, stone(image, 5, 9));

		// After a win, further clicks place nothing.
		assertEquals(EMPTY, stone(play(9, 12), 9, 12));
		post(chess.undoButton);
		image = look();
		// Undo after a win leaves the winning stone in place and keeps the win message.
		assertEquals(winColor, stone(image, x+2*dx, y+2*dy));
		assertEquals(won, status());

		post(chess.resetButton);
		assertEquals(DARK, stone(play(9, 12), 9, 12));
	}

	@Test
	void fourInARowIsNoWinInAnyDirection() throws Exception
	{
		start("Ann", "Ben");
		// dx, dy, then where Player1's four and Player2's four start
		int[][] lines = {{1,0, 0,0, 0,2}, {0,1, 18,0, 16,0}, {1,1, 0,5, 0,8}, {-1,1, 18,5, 18,9}};
		for(int[] line : lines)
		{
			for(int k=0; k<4; ++k)
			{
				play(line[2]+k*line[0], line[3]+k*line[1]);
				play(line[4]+k*line[0], line[5]+k*line[1]);
			}
		}
		// All 32 stones alternate, so the turn returns to Ann. Column 18 holds Player1 at rows 0–3
		// and 5 with row 4 empty, which is no five.
		assertEquals(TURN+"Ann", status());
		BufferedImage image = look();
		assertEquals(DARK, stone(image, 15, 8));
		assertEquals(LIGHT, stone(image, 15, 12));
	}

	@Test
	void clicksOffTheBoardOrOnAStoneAreIgnored() throws Exception
	{
		start("Ann", "Ben");
		// (20,300) lies left of column 0, and (300,640) lies below row 18, whose crossings are at
		// y = 621.
		onEdt(() -> game.mouseDown(null, 20, 300));
		onEdt(() -> game.mouseDown(null, 300, 640));
		assertEquals("Now let's play!!", status());
		play(6, 6);
		// A second click on an occupied crossing keeps the stone and the turn.
		BufferedImage image = play(6, 6);
		assertEquals(DARK, stone(image, 6, 6));
		assertEquals(TURN+"Ben", status());
		assertEquals(LIGHT, stone(play(7, 6), 7, 6));
	}

	@Test
	void undoTakesBackTheLastStoneOnlyOnce() throws Exception
	{
		start("Ann", "Ben");
		play(9, 9);
		play(10, 9);
		post(chess.undoButton);
		BufferedImage image = look();
		assertEquals(EMPTY, stone(image, 10, 9));
		assertEquals(DARK, stone(image, 9, 9));
		assertEquals(TURN+"Ben", status());
		// A second undo in a row changes neither the board nor the turn.
		post(chess.undoButton);
		image = look();
		assertEquals(DARK, stone(image, 9, 9));
		assertEquals(TURN+"Ben", status());
		assertEquals(LIGHT, stone(play(11, 9), 11, 9));
	}

	@Test
	void undoOfABlockingStoneGivesNoWin() throws Exception
	{
		start("Player1", "Player2");
		// Player1's stones at (9,2), (9,4), (9,6), (9,8) are spaced apart, while Player2 builds
		// four at (1..4, 0).
		for(int k=1; k<=4; ++k)
		{
			play(9, 2*k);
			play(k, 0);
		}
		play(5, 0);
		post(chess.undoButton);
		BufferedImage image = look();
		// Once the blocking stone at (5,0) is taken back, it is Player1's turn again and no win is
		// declared for Player2's open four.
		assertEquals(TURN+"Player1", status());
		assertEquals(EMPTY, stone(image, 5, 0));
		assertEquals(LIGHT, stone(image, 4, 0));
		assertEquals(DARK, stone(play(5, 0), 5, 0));
	}

	@Test
	void resetAndNewGameClearTheBoard() throws Exception
	{
		start("Ann", "Ben");
		for(Object clear : new Object[] {chess.resetButton, chess.newGame})
		{
			play(2, 2);
			play(3, 3);
			post(clear);
			BufferedImage image = look();
			assertEquals(EMPTY, stone(image, 2, 2));
			assertEquals(EMPTY, stone(image, 3, 3));
			assertEquals("Now let's play!!", status());
			assertEquals(DARK, stone(play(4, 4), 4, 4));
			// Clears again so the next control in the loop starts from an empty board.
			post(clear);
		}
	}

	@Test
	void closeAndTheCloseBoxClearTheBoardAndTheButtonOpensANewWindow() throws Exception
	{
		start("Ann", "Ben");
		for(int i=0; i<2; ++i)
		{
			Frame frame = chess.frame;
			play(2, 2);
			if(i == 0) post(chess.closeGame);
			else Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			waitFor(() -> !frame.isShowing());
			assertEquals(EMPTY, stone(look(), 2, 2));
			openNames();
			post(chess.askNameDialog.ok);
			waitForGameWindow();
			// Relaunching after a close opens a new game window, not the old one.
			assertTrue(chess.frame != frame);
			assertEquals(DARK, stone(play(3, 3), 3, 3));
		}
	}

	@Test
	void helpMenuOpensAboutAndHelpAndTheirOkClosesThem() throws Exception
	{
		start("Ann", "Ben");
		post(chess.aboutGame);
		waitFor(() -> chess.aboutDialog != null && chess.aboutDialog.isShowing());
		assertEquals("About", chess.aboutDialog.getTitle());
		post(chess.aboutDialog.ok);
		waitFor(() -> !chess.aboutDialog.isShowing());
		post(chess.aboutGame);
		waitFor(() -> chess.aboutDialog.isShowing());
		pressEnter(chess.aboutDialog.ok);
		waitFor(() -> !chess.aboutDialog.isShowing());

		post(chess.helpGame);
		waitFor(() -> chess.helpDialog != null && chess.helpDialog.isShowing());
		assertEquals("Help", chess.helpDialog.getTitle());
		// Posting the action, not calling show directly, keeps this modal dialog from blocking the
		// test thread.
		assertTrue(chess.helpDialog.isModal());
		post(chess.helpDialog.ok);
		waitFor(() -> !chess.helpDialog.isShowing());
		post(chess.helpGame);
		waitFor(() -> chess.helpDialog.isShowing());
		pressEnter(chess.helpDialog.ok);
		waitFor(() -> !chess.helpDialog.isShowing());
	}
}

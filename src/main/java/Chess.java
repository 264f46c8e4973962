/*
 * Runs the game as an applet whose only content is a button that opens the game window. Pressing
 * it asks for the two names in a modal dialog, passes them to the shared board, and then builds a
 * fresh frame with menus, the board and Reset and Undo buttons. One ChessBoard lives for the whole
 * applet and is reused in each new frame. New Game, Reset, Close and the window's close box all
 * call its reset, and Undo calls its undo. About opens a modal dialog and Help builds a
 * HelpDialog, both owned by the current frame.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Chess extends Applet 
{
	/**
	 * Replaced on each showFrame, so listeners read this field when they fire and always get the
	 * newest frame.
	 */
	Frame frame;
	MenuBar menuBar; 
	Menu fileMenu, subMenu;
	Menu helpMenu;
	MenuItem newGame, closeGame, subThis, subThat;
	MenuItem helpGame, aboutGame;
	CheckboxMenuItem option1;
	Button resetButton;
	Button undoButton;
	AskNameDialog askNameDialog;
	AboutDialog aboutDialog;
	HelpDialog helpDialog;
	
	/**
	 * Created once in init and placed into each new frame by showFrame; adding it to a new panel
	 * removes it from the previous one.
	 */
	ChessBoard game;

	class ButtonListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent event) 
		{
			// The dialog is modal, so setVisible blocks until it is disposed, and the names read
			// next are the ones just entered.
			askNameDialog = new AskNameDialog(frame,"Enter players' names",true);
			askNameDialog.setVisible(true);

			game.setPlayer1Name(askNameDialog.getPlayer1Name());
			game.setPlayer2Name(askNameDialog.getPlayer2Name());
			// Each call disposes the earlier frame and builds a new one, so the frame created in
			// init is replaced and never shown.
			showFrame();
		}
	}

	class CloseListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent event) 
		{
			// The board is cleared before the window goes, so reopening starts a new game.
			game.reset();
			frame.setVisible(false);
			frame.dispose();
		}
	}

	class AboutListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent event) 
		{
			aboutDialog = new AboutDialog(frame,"About",true);
			aboutDialog.setVisible(true);
		}
	}

	class HelpListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent event) 
		{
			helpDialog = new HelpDialog(frame,"Help",true);
			helpDialog.setVisible(true);
		}
	}

	class ResetListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event) 
		{		game.reset();}
	}

	class UndoListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event) 
		{
			game.undo();
		}
	}

	class NewGameListener implements ActionListener
	{
		public void actionPerformed(ActionEvent event) 
		{
			game.reset();
		}
	}

	public void init()
	{
		frame = new Frame("5_piece Chinese Chess Game");
		frame.setSize(750,700);
		// The board exists before any frame is shown, so the names can be stored on it first.
		game = new ChessBoard();
		Button betaButton = new Button("Click me to play the game");
		ButtonListener myListener = new ButtonListener();
		betaButton.addActionListener(myListener);
		add(betaButton);
	}

	public void showFrame()
	{
		// The old window is released before the field is pointed at a new frame.
		frame.dispose();
		frame = new Frame("5_piece Chinese Chess Game");
		frame.setSize(750,700);

		//Menu		
		fileMenu = new Menu("File");
		newGame = new MenuItem("New Game");
		closeGame = new MenuItem("Close");
		subMenu = new Menu("Sub Menu");
		subThis = new MenuItem("SubThis");
		subThat = new MenuItem("SubThat");
		option1 = new CheckboxMenuItem("one Option");

		menuBar = new MenuBar();
		frame.setMenuBar(menuBar);

		fileMenu.add(newGame);
		fileMenu.add(closeGame);
		fileMenu.addSeparator();
		fileMenu.add(option1);
		subMenu.add(subThis);
		subMenu.add(subThat);

		fileMenu.add(subMenu);

		menuBar.add(fileMenu);

		helpMenu = new Menu("Help");
		helpGame = new MenuItem("Help");
		aboutGame = new MenuItem("About");
		helpMenu.add(helpGame);
		helpMenu.add(aboutGame);
		// setHelpMenu puts the Help menu in the bar's help slot instead of adding it like File.
		menuBar.setHelpMenu(helpMenu);

		frame.setVisible(true);
		CloseListener myListener = new CloseListener();
		closeGame.addActionListener(myListener);

		AboutListener aboutListener = new AboutListener();
		aboutGame.addActionListener(aboutListener);
		HelpListener helpListener = new HelpListener();
		helpGame.addActionListener(helpListener);


		frame.addWindowListener(new WindowAdapter() 
		{
			public void windowClosing(WindowEvent event)
			{
				// The closing window is the current frame, since each earlier frame was disposed
				// by showFrame.
				Window window = event.getWindow();
				window.dispose();
				// Matches the Close menu item: the window goes and the board is cleared.
				game.reset();
			}
		});

		//Button
		resetButton = new Button("Reset");
		undoButton = new Button("Undo one step");

		Container gamePane = new Panel();
		gamePane.setLayout(new BorderLayout());
		// The board takes the center and the button column goes east.
		gamePane.add("Center",game);

		Container buttonPane = new Panel();
		buttonPane.setLayout(new BorderLayout());

		Container button4Panel = new Panel();
		// Two rows, one per button, with a 20-pixel vertical gap; placing them North keeps them at
		// their natural height.
		button4Panel.setLayout(new GridLayout(2,1,10,20));
		button4Panel.add(resetButton);
		button4Panel.add(undoButton);

		buttonPane.add("North",button4Panel);
		gamePane.add("East",buttonPane);
		frame.add(gamePane);
		// The frame is already showing, so it must be laid out again to show what was added.
		frame.validate();

		ResetListener resetListener = new ResetListener();
		resetButton.addActionListener(resetListener);
		UndoListener undoListener = new UndoListener();
		undoButton.addActionListener(undoListener);
		NewGameListener newGameListener = new NewGameListener();
		newGame.addActionListener(newGameListener);

		// Requests a repaint so the board is drawn in its current state in the new frame.
		game.draw();
	}
}

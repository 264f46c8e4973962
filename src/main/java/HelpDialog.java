/*
 * Builds a modal-capable help window from four text rows in the centre and a right-aligned Ok
 * button below. A single OkListener object handles both the button's click and its key presses, so
 * either path ends in the same dispose call.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Says how to play. Like AboutDialog, its Ok button closes it on a click or on Enter while the
 * button has the focus.
 */
public class HelpDialog extends Dialog 
{
	Button ok;

	/**
	 * As an inner class, its dispose() calls go to the enclosing HelpDialog, so the listener needs
	 * no reference to the dialog.
	 */
	class OkListener extends KeyAdapter implements ActionListener 
	{
		public void actionPerformed(ActionEvent event) 
		{
			dispose();
		}

		public void keyPressed(KeyEvent e) 
		{
			// Only a key press whose character is a newline (Enter) closes the dialog; any other
			// key the button receives is ignored.
			if(e.getKeyChar()=='\n')
				dispose();
		}
	}

	HelpDialog(Frame parent, String title, boolean modal) 
	{
		super(parent, title, modal);
		// GridLayout(4,1) stacks the labels added below in one column with equal row heights, one
		// label per row.
		Container helpPane = new Panel(new GridLayout(4,1));
		helpPane.add(new Label("Two players put stones on the crossings in turn, Player1 first."));
		helpPane.add(new Label("Five or more in a row, across, down or diagonally, wins."));
		helpPane.add(new Label("\"Undo one step\" takes back the last stone."));
		helpPane.add(new Label("Reset and File > New Game clear the board."));

		ok = new Button("Ok");
		OkListener OkL = new OkListener();
		ok.addActionListener(OkL);
		ok.addKeyListener(OkL);

		Container okPane = new Panel(new FlowLayout(FlowLayout.RIGHT));
		okPane.add(ok);

		add(helpPane, BorderLayout.CENTER);
		add(okPane, BorderLayout.SOUTH);
		// pack() sizes the dialog to the labels and button, so no fixed size is set anywhere.
		pack();
	}
}

/*
 * Collects two player names in a dialog and keeps them for the caller to read once it closes. The
 * text fields start with default names, and both the OK click and an Enter press copy the two
 * fields into the private name strings before disposing the dialog. Until one of those paths runs,
 * the getters return the initial strings. Those strings also serve as the field labels.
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
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class AskNameDialog extends Dialog 
{
	Button ok;
	Label question;
	Label player1NameLabel, player2NameLabel;
	TextField player1NameText, player2NameText;
	/**
	 * Used as the label text in the constructor, then overwritten only by a confirm path.
	 */
	private String player1Name = new String("Player1's Name");
	private String player2Name = new String("Player2's Name");

	public String getPlayer1Name(){ return player1Name ;}
	public String getPlayer2Name(){ return player2Name ;}

	
	class OkListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent event) 
		{
			player1Name = player1NameText.getText();
			player2Name = player2NameText.getText();
			dispose();
		}
	}
	
	/**
	 * Must stay in step with OkListener so that both ways of confirming store the same values.
	 */
	static class OkKeyEnterListener extends KeyAdapter {
		private AskNameDialog dialog;

		public void keyPressed(KeyEvent e) {
			if(e.getKeyChar()=='\n')
			{
				// A nested class may read and write the outer class's private fields directly.
				dialog.player1Name=dialog.player1NameText.getText();
				dialog.player2Name=dialog.player2NameText.getText();
				dialog.dispose();    
			}
		}	

		OkKeyEnterListener(AskNameDialog d){
		    dialog=d;
		}
		
	}
	
	AskNameDialog(Frame parent, String title, boolean modal) 
	{
		super(parent, title, modal);
		Container questPane = new Panel(new FlowLayout(FlowLayout.LEFT));
		question = new Label("Enter your names pleas:");
		questPane.add(question);
		add(questPane, BorderLayout.NORTH);
		
		Container namePane = new Panel(new GridLayout(2,2,5,5));
		player1NameLabel = new Label(player1Name);
		player2NameLabel = new Label(player2Name);
		player1NameText = new TextField("Player1",15);
		player2NameText = new TextField("Player2",15);
		// Selecting the default text lets typing replace it rather than append to it.
		player1NameText.selectAll();
		player2NameText.selectAll();
		namePane.add(player1NameLabel);
		namePane.add(player1NameText);
		namePane.add(player2NameLabel);
		namePane.add(player2NameText);

		add(namePane, BorderLayout.CENTER);

		Container okPane = new Panel(new FlowLayout(FlowLayout.RIGHT));
		ok = new Button("OK");
		ok.requestFocus();
		OkListener OkL = new OkListener();
		OkKeyEnterListener OkKeyEnterL = new OkKeyEnterListener(this);
		ok.addActionListener(OkL);
		ok.addKeyListener(OkKeyEnterL);

		okPane.add(ok);
		add(okPane, BorderLayout.SOUTH);

		pack();
	}
}

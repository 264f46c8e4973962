/*
 * Shows a fixed block of text lines in a dialog with one button that closes it. Clicking the
 * button and pressing Enter while it has focus both lead to dispose on the dialog. The constructor
 * fills a label panel and a button panel, then pack sizes the window to fit them.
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

public class AboutDialog extends Dialog 
{
	Button ok;
	
	/**
	 * An inner class, so dispose here acts on the enclosing dialog.
	 */
	class OkListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent event) 
		{
			dispose();
		}
	}
	
	/**
	 * A static nested class, so it reaches the dialog through the field set by its constructor
	 * instead of an outer instance.
	 */
	static class OkKeyEnterListener extends KeyAdapter {
		private AboutDialog dialog;
		public void keyPressed(KeyEvent e) {
			// Only a key whose character is a newline, such as Enter, closes the dialog; other
			// keys are ignored.
			if(e.getKeyChar()=='\n')
				dialog.dispose();
		}	

		OkKeyEnterListener(AboutDialog d){
		    dialog=d;
		}
		
	}
	
	AboutDialog(Frame parent, String title, boolean modal) 
	{
		super(parent, title, modal);
		Label about1 = new Label("This is a Chinese Traditional Game -- 5-piece chess");
		Label blankLine1 = new Label("");
		Label about2 = new Label("Developed by Jordan LEE");
		Label blankLine2 = new Label("");
		Label dateLabel = new Label("07/09/2000");
		Label versionLabel = new Label("Version 1.3.1");
		
		// Seven rows hold the six labels, so the last row stays empty.
		Container aboutPane = new Panel(new GridLayout(7,1));
		aboutPane.add(about1);
		aboutPane.add(blankLine1);
		aboutPane.add(about2);
		aboutPane.add(blankLine2);
		aboutPane.add(dateLabel);
		aboutPane.add(versionLabel);
		
		ok = new Button("Ok");
		OkListener OkL = new OkListener();
		OkKeyEnterListener OkKeyEnterL = new OkKeyEnterListener(this);
		ok.addActionListener(OkL);
		ok.addKeyListener(OkKeyEnterL);

		Container okPane = new Panel(new FlowLayout(FlowLayout.RIGHT));
		okPane.add(ok);
		
		add(aboutPane, BorderLayout.CENTER);
		add(okPane, BorderLayout.SOUTH);
		pack();
	}
	
}

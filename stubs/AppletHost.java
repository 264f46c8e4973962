// A plain stand-in for the applet viewer, which JDK 17 no longer has. It does the host's part and
// no more: it puts a new Chess in a Frame, calls init() and start(), and shows the frame. Closing
// this window ends the program. The game window, the dialogs and the board stay Chess's own.
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AppletHost
{
	public static void main(String[] args)
	{
		Frame frame = new Frame("Chess");
		Chess applet = new Chess();
		frame.add(applet);
		applet.init();
		applet.start();
		frame.setSize(300,100);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent event)
			{
				System.exit(0);
			}
		});
		frame.setVisible(true);
	}
}

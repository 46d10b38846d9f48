package uk.co.lanvatro.common.commentator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Error window that shows the exception, its stack trace and four status labels, blocking the
 * calling thread until the window is shown, or until it is closed when waitForClose is set.
 */
public class CommentatorIncidentAlert
{
	private static final int OFFSET_TOP = 23;
	private static final int OFFSET_BOTTOM = 3;
	private static final int OFFSET_LEFT = 3;
	private static final int OFFSET_RIGHT = 3;

	private static final int PADDING = 5;

	private static final int MESSAGE_HEIGHT = 20;

	private static final Color[][] COLOR_SETS = {{Color.green, Color.red}, {Color.red, Color.orange}};

	private JFrame container = null;
	private JLabel message = null;
	private JScrollPane stack = null;
	private volatile boolean hasShown = false;
	private volatile boolean hasClosed = false;

	public CommentatorIncidentAlert(Exception error, boolean fatal, boolean waitForClose, boolean logToLogger, boolean logToFile, boolean uncaught)
	{
		// The window is built on a new thread while the constructor thread polls below.
		new Thread(() -> {
			try
			{
				createContainer("An error has occured", fatal);
				createMessage(error.getClass().getName() + ": " + error.getMessage());
				createStackOutput(error);
				// Colour set 1 paints the fatal label red when fatal and orange otherwise; the last
				// label uses -1 and keeps the default background.
				createBooleanIndicator(fatal ? "Fatal" : "Warning", fatal, 0, 4, 1);
				// Colour set 0 gives green when logged and red when not.
				createBooleanIndicator("Logged to logger", logToLogger, 1, 4, 0);
				createBooleanIndicator("Logged to file", logToFile, 2, 4, 0);
				createBooleanIndicator(uncaught ? "Uncaught" : "Caught", uncaught, 3, 4, -1);

				container.setVisible(true);
			}
			catch(Throwable t)
			{
				// A window that cannot be built counts as closed, so the caller does not wait on it.
				hasClosed = true;
				throw t;
			}
			finally
			{
				hasShown = true;
			}
		}).start();

		// On the event thread a secondary loop goes on dispatching events while it waits, so the
		// window can be drawn and closed.
		SecondaryLoop events = EventQueue.isDispatchThread() ? Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop() : null;

		/*-Block until the window has been shown, or closed when waiting for close-*/
		while(waitForClose ? !hasClosed : !hasShown)
		{
			if(events != null)
			{
				new Thread(() -> {try{Thread.sleep(25);}catch(Exception e){} events.exit();}).start();
				events.enter();
				continue;
			}
			// Joining the current thread with a timeout just sleeps for 25 ms per check; hasShown
			// and hasClosed are written by the window threads.
			try{Thread.currentThread().join(25);}catch(Exception e){}
		}
	}

	public CommentatorIncidentAlert(Exception error, boolean fatal, boolean waitForClose, boolean logToLogger, boolean logToFile)
	{
		this(error, fatal, waitForClose, logToLogger, logToFile, false);
	}

	private void createContainer(String title, boolean fatal)
	{
		container = new JFrame(title);
		container.setSize(600, 400);
		// With a null layout every child is placed by hand, so sizes below depend on the frame
		// size set above.
		container.setLayout(null);
		container.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		container.setResizable(false);
		container.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				// Only the closing event releases the blocking constructor; disposing the frame
				// some other way leaves it waiting.
				hasClosed = true;
			}
		});

		/*-Move to center of screen-*/
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		container.setLocation((screen.width - container.getWidth()) / 2, (screen.height - container.getHeight()) / 2);

		/*-Set the icon-*/
		try
		{
			String iconImageName = "OptionPane." + (fatal ? "errorIcon" : "warningIcon");
			// Icon failure is ignored; the frame just keeps the default icon.
			container.setIconImage(getRuntimeImage(iconImageName));
		}
		catch(Exception e){}
	}

	private void createMessage(String value)
	{
		message = new JLabel(value);
		message.setSize(getUsableWidth(), MESSAGE_HEIGHT);
		message.setLocation(PADDING, PADDING);
		container.add(message);
	}

	private void createStackOutput(Exception error)
	{
		JTextArea stackText = new JTextArea();
		stackText.setEditable(false);
		appendStackTrace(stackText, error);
		// Only the direct cause is shown; deeper causes in the chain are not listed.
		if(error.getCause() != null)
		{
			stackText.append("\n");
			stackText.append("Caused by... ");
			appendStackTrace(stackText, error.getCause());
		}

		stack = new JScrollPane(stackText);
		// For a 600x400 frame the usable height is 400 - 10 - 26 = 364, so the stack pane is 314
		// high, leaving room below for the indicators.
		stack.setSize(getUsableWidth(), getUsableHeight() - 50);
		stack.setLocation(PADDING, (message.getY() + message.getHeight()) + PADDING);
		container.add(stack);
	}

	private void appendStackTrace(JTextArea target, Throwable error)
	{
		target.append(error.getClass().getName() + ": " + error.getMessage() + "\n");
		for(StackTraceElement element : error.getStackTrace())
		{
			target.append(element.toString() + "\n");
		}
	}

	private void createBooleanIndicator(String name, boolean value, int index, int count, int colorSet)
	{
		// Splits the usable width into count equal columns with PADDING between them; for width
		// 600, usable 584, count 4: (584 - 15) / 4 = 142.
		int width = (getUsableWidth() - (PADDING * (count - 1))) / count;
		int x = (width * index) + (PADDING * (index + 1));

		JLabel indicator = new JLabel(name);
		if(colorSet != -1)
		{
			indicator.setBackground(COLOR_SETS[colorSet][value ? 0 : 1]);
		}
		indicator.setSize(width, MESSAGE_HEIGHT);
		indicator.setLocation(x, (stack.getY() + stack.getHeight()) + PADDING);
		indicator.setOpaque(true);
		indicator.setHorizontalAlignment(JLabel.CENTER);
		indicator.setBorder(BorderFactory.createLineBorder(Color.black, 1, false));
		container.add(indicator);
	}

	private int getUsableWidth()
	{
		// The offsets allow for the window border and title bar, which are part of the frame size;
		// 600 - 10 - 6 = 584.
		return container.getWidth() - (PADDING * 2) - (OFFSET_LEFT + OFFSET_RIGHT);
	}

	private int getUsableHeight()
	{
		return container.getHeight() - (PADDING * 2) - (OFFSET_TOP + OFFSET_BOTTOM);
	}

	public static void show(Exception err, boolean fatal, boolean waitForClose, boolean logToLogger, boolean logToFile, boolean uncaught)
	{
		new CommentatorIncidentAlert(err, fatal, waitForClose, logToLogger, logToFile, uncaught);
	}

	public static void show(Exception err, boolean fatal, boolean waitForClose, boolean logToLogger, boolean logToFile)
	{
		show(err, fatal, waitForClose, logToLogger, logToFile, false);
	}

	public static void show(Exception err, boolean fatal, boolean waitForClose)
	{
		show(err, fatal, waitForClose, true, true);
	}

	/**
	 * Looks up a look-and-feel icon by key and turns it into an Image; when the key is unknown, a
	 * drawn fallback image is returned instead of null.
	 */
	public static Image getRuntimeImage(String name)
	{
		Icon icon = UIManager.getIcon(name);
		if(icon == null)
		{
			/*-Fallback: red question mark on black-*/
			BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = (Graphics2D)image.getGraphics();
			g.setFont(new Font("SansSerif", Font.PLAIN, 32));
			g.setColor(Color.BLACK);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			g.setColor(Color.RED);
			g.drawString("?", 8, image.getHeight() - 5);
			return image;
		}else if(icon instanceof ImageIcon){
			return ((ImageIcon)icon).getImage();
		}else{
			BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
			// A null component is passed because the icon is painted onto an image and not into
			// any component.
			icon.paintIcon(null, image.getGraphics(), 0, 0);
			return image;
		}
	}
}

/*
 * Repeats the checks of Test_Console through the CommentatorInstance returned by
 * Commentator.getInstance(). That instance is held in c and handed to every helper. It attaches a
 * System.out endpoint, passes false to useEntireOutputSourceLocation, then prints brk-headed
 * sections for calls from different methods, one long message and heap sizes in kilobytes.
 */
package uk.co.lanvatro.common.commentator;

public class Test_ConsoleInstance {
	public static void main(String[] args) {
		new Test_ConsoleInstance();
	}
	
	public Test_ConsoleInstance() {
		CommentatorInstance c = Commentator.getInstance();
		// Listener first, so the messages that follow have an endpoint to reach.
		c.addListener(new CommentatorSystemEndpoint());
		c.useEntireOutputSourceLocation(false);
		
		c.brk("Where");
		whereTest0(c);
		// where0 is printed twice: directly from whereTest0 and again from inside whereTest1.
		whereTest1(c);
		whereTest2(c);
		
		c.brk("Long Line");
		// 1235 characters in nineteen 65-character pieces, each tagged with a letter from A to S
		// at its end.
		c.msg("LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineA"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineB"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineC"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineD"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineE"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineF"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineG"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineH"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineI"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineJ"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineK"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineL"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineM"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineN"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineO"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineP"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineQ"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineR"+
              "LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineS");
		
		c.brk("Memory");
		// Byte counts are divided by 1024 with truncation, so 2047 bytes shows as 1kb.
		c.msg("FREE:  " + (Runtime.getRuntime().freeMemory() / 1024)+"kb");
		// Derived from two separate reads, so it can drift slightly from FREE and TOTAL.
		c.msg("USED:  " + ((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory()) / 1024)+"kb");
		c.msg("TOTAL: " + (Runtime.getRuntime().totalMemory() / 1024)+"kb");
		c.msg("MAX:   " + (Runtime.getRuntime().maxMemory() / 1024)+"kb");
	}
	
	public void whereTest0(CommentatorInstance c) {
		c.msg("where0");
	}
	
	public void whereTest1(CommentatorInstance c) {
		c.msg("where1");
		whereTest0(c);
	}
	
	public void whereTest2(CommentatorInstance c) {
		c.msg("where2");
	}
}

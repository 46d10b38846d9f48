/*
 * Manual console check of the static Commentator API. It registers a System.out endpoint, passes
 * false to useEntireOutputSourceLocation, then prints three sections, each opened by brk. The
 * sections cover messages sent from different methods, one very long message, and JVM heap figures
 * in kilobytes.
 */
package uk.co.lanvatro.common.commentator;

public class Test_Console {
	public static void main(String[] args) {
		new Test_Console();
	}
	
	public Test_Console() {
		// Added before any message so every line below reaches standard output.
		Commentator.addListener(new CommentatorSystemEndpoint());
		Commentator.useEntireOutputSourceLocation(false);
		
		Commentator.brk("Where");
		whereTest0();
		// whereTest1 calls whereTest0 in turn, so where0 appears a second time, this time from a
		// nested call.
		whereTest1();
		whereTest2();
		
		Commentator.brk("Long Line");
		// Nineteen 65-character pieces make a 1235-character message. Each piece ends in a letter
		// from A to S, which marks the piece boundaries in the output.
		Commentator.msg("LongLineLongLineLongLineLongLineLongLineLongLineLongLineLongLineA"+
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
		
		Commentator.brk("Memory");
		// Runtime reports bytes, and long division by 1024 truncates, so 1,500,000 bytes prints as
		// 1464kb.
		Commentator.msg("FREE:  " + (Runtime.getRuntime().freeMemory() / 1024)+"kb");
		// Used memory is total minus free, read through separate calls, so it may not match the
		// other lines exactly.
		Commentator.msg("USED:  " + ((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory()) / 1024)+"kb");
		Commentator.msg("TOTAL: " + (Runtime.getRuntime().totalMemory() / 1024)+"kb");
		Commentator.msg("MAX:   " + (Runtime.getRuntime().maxMemory() / 1024)+"kb");
	}
	
	public void whereTest0() {
		Commentator.msg("where0");
	}
	
	public void whereTest1() {
		Commentator.msg("where1");
		whereTest0();
	}
	
	public void whereTest2() {
		Commentator.msg("where2");
	}
}

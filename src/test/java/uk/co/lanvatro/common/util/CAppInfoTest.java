/*
 * Checks that CAppInfo counts builds in a per-version file under a tracker folder on drive P, and
 * stops counting once that folder is gone.
 */
package uk.co.lanvatro.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;

import org.junit.jupiter.api.Test;

public class CAppInfoTest {

	@Test
	public void trackBuildCountsWhileItsFolderExists() throws Exception {
		File tracker = new File("P:/#BUILDTRACKER#");
		CAppInfo info = new CAppInfo("Maker", "Product", "test.code", "", "", 1, 2, 3);
		tracker.mkdirs();
		try {
			info.trackBuild();
			info.trackBuild();
			assertEquals(2, info.getVersionBuild());
			// Version 1, 2, 3 is expected in file 0102003 under the test.code folder.
			assertEquals("2", Files.readString(new File(tracker, "test.code/0102003").toPath()));
		} finally {
			Files.walk(new File("P:").toPath()).sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		}
		// The tracker folder is gone now, so the count should stay at 2.
		info.trackBuild();
		assertEquals(2, info.getVersionBuild());
	}
}

package se.draratia.axelsdiy.tddd23;

import com.badlogic.gdx.Input.Keys;

/** Child-process main for ExitStatusTest: the real launcher, then ESC and SPACE on the main menu. */
public class ExitRun {
	public static void main(String[] args) {
		GameDriver.launch();
		GameDriver.press(Keys.DOWN);
		GameDriver.press(Keys.ESCAPE); // selects Exit and fades out; the game then exits
		// The process only lives long enough to print "still running" into the log if the exit did
		// not happen.
		GameDriver.sleep(GameDriver.TIMEOUT_S * 1000);
		System.out.println("still running");
	}
}

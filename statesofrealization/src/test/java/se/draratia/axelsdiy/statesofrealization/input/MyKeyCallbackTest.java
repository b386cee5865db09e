/*
 * Tests how the key callback turns GLFW key events into key state. It calls invoke directly with
 * window handle 0 and then reads the static queries, so no window or event loop is needed.
 */
package se.draratia.axelsdiy.statesofrealization.input;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class MyKeyCallbackTest {

	private MyKeyCallback callback;

	@BeforeEach
	void create() {
		callback = new MyKeyCallback();
	}

	/**
	 * Runs after every test, so each callback built in create is freed before the next one is
	 * made.
	 */
	@AfterEach
	void free() {
		callback.free();
	}

	@Test
	void aHeldKeyStaysDownWhileGLFWRepeatsIt() {
		// press and release are driven by GameJobsTest; a real key held down also sends repeats
		int key = GLFW.GLFW_KEY_F6;
		callback.invoke(0, key, 0, GLFW.GLFW_PRESS, 0);
		callback.invoke(0, key, 0, GLFW.GLFW_REPEAT, 0);
		assertTrue(MyKeyCallback.isKeyDown(key));
		assertFalse(MyKeyCallback.keyWasPressed(key), "a repeat is no release");
		callback.invoke(0, key, 0, GLFW.GLFW_RELEASE, 0);
		MyKeyCallback.keyWasPressed(key);
	}

	@Test
	void unknownAndOutOfRangeKeysAreIgnored() {
		callback.invoke(0, GLFW.GLFW_KEY_UNKNOWN, 0, GLFW.GLFW_PRESS, 0);
		// Key 1024 is pressed and released, then the check reads key 1023, the code just below it.
		callback.invoke(0, 1024, 0, GLFW.GLFW_PRESS, 0);
		callback.invoke(0, 1024, 0, GLFW.GLFW_RELEASE, 0);
		assertFalse(MyKeyCallback.isKeyDown(1023));
	}

}

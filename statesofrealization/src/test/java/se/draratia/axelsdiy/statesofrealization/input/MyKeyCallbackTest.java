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

	@AfterEach
	void free() {
		callback.free();
	}

	@Test
	void heldWhilePressedAndReportedOnceAfterRelease() {
		int key = GLFW.GLFW_KEY_F6;
		callback.invoke(0, key, 0, GLFW.GLFW_PRESS, 0);
		assertTrue(MyKeyCallback.isKeyDown(key));
		assertFalse(MyKeyCallback.keyWasPressed(key), "not before the release");

		callback.invoke(0, key, 0, GLFW.GLFW_REPEAT, 0);
		assertTrue(MyKeyCallback.isKeyDown(key));

		callback.invoke(0, key, 0, GLFW.GLFW_RELEASE, 0);
		assertFalse(MyKeyCallback.isKeyDown(key));
		assertTrue(MyKeyCallback.keyWasPressed(key));
		assertFalse(MyKeyCallback.keyWasPressed(key), "consumed by the first read");
	}

	@Test
	void unknownAndOutOfRangeKeysAreIgnored() {
		callback.invoke(0, GLFW.GLFW_KEY_UNKNOWN, 0, GLFW.GLFW_PRESS, 0);
		callback.invoke(0, 1024, 0, GLFW.GLFW_PRESS, 0);
		callback.invoke(0, 1024, 0, GLFW.GLFW_RELEASE, 0);
		assertFalse(MyKeyCallback.isKeyDown(1023));
	}

}

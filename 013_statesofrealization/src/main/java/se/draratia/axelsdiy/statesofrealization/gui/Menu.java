/*
 * Runs a paged start menu: update reads the M key, cursor position, mouse clicks, Escape and
 * joystick button 6 to switch pages, hide the menu or ask the window to close, and render draws
 * the headings and controls of the current page. While the menu is inactive both methods do
 * nothing, except that update still toggles it on M. Pages are int codes held in the page field,
 * and all buttons share normalFont, each setting its own color before drawing.
 */
package se.draratia.axelsdiy.statesofrealization.gui;

import java.util.ArrayList;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.input.MyCursorPosCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;

public class Menu {

	// Menu pages
	private static final int MAIN_PAGE = 0;
	private static final int INTRUCTIONS_PAGE = 1;
	private static final int SETTINGS_PAGE = 2;
	private static final int CREDITS_PAGE = 3;
	
	/**
	 * False hides the menu and stops its input handling; a Start click clears it, makeActive sets
	 * it, and M flips it.
	 */
	private boolean active; 
	private int page;
	
	private Font heading1Font;
	private Font heading2Font;
	private Font normalFont;
	private Font smallFont;

	/**
	 * Filled with the five main-page buttons in top-to-bottom order, while update and render reach
	 * each button through its own field.
	 */
	private ArrayList<MenuButton> buttons;
	private MenuButton startButton;
	private MenuButton instructions;
	private MenuButton settingsButton;
	private MenuButton creditsButton;
	private MenuButton exitButton;
	private MenuButton backToMainButton;
	
	private MenuLabel instructionsInfo1;
	private MenuLabel instructionsInfo2;
	private MenuLabel instructionsInfo3;
	
	public Menu(Loader loader) {
		active = true;
		page = 0;
		buttons = new ArrayList<MenuButton>();
		// Each Font loads its own quad, glyph texture and text shader, so the four sizes create
		// four separate shader instances.
		heading1Font = new Font(loader, 0.08f);
		heading2Font = new Font(loader, 0.05f);
		normalFont = new Font(loader, 0.035f);
		smallFont = new Font(loader, 0.02f);
		// Buttons sit 0.15 apart and each hit box is 0.1 tall, so Start (0.25 to 0.35) and
		// Instructions (0.1 to 0.2) never overlap.
		startButton = new MenuButton(0.0f, 0.3f, "Start", normalFont);
		instructions = new MenuButton(0.0f, 0.15f, "Instructions", normalFont);
		settingsButton = new MenuButton(0.0f, 0.0f, "Settings", normalFont);
		creditsButton = new MenuButton(0.0f, -0.15f, "Credits", normalFont);
		exitButton = new MenuButton(0.0f, -0.3f, "Exit", normalFont);
		instructionsInfo1 = new MenuLabel(0.0f, 0.0f, 1.0f, 1.0f, "textures/gui/transparentGUItest.png", loader);
		instructionsInfo2 = new MenuLabel(-0.5f, 0.0f, 0.4f, 1.0f, "textures/gui/transparentGUItest.png", loader);
		instructionsInfo3 = new MenuLabel(0.6f, 0.0f, 1.0f, 0.4f, "textures/gui/transparentGUItest.png", loader);
		// Back is kept out of buttons and is shared by the instructions, settings and credits
		// pages.
		backToMainButton = new MenuButton(0.6f, -0.8f, "Back", normalFont);
		buttons.add(startButton);
		buttons.add(instructions);
		buttons.add(settingsButton);
		buttons.add(creditsButton);
		buttons.add(exitButton);
	}
	


	public void update(long windowHandle) {
		if (MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_M)) {
			active = !active;
		}
		if (active) {
			// All main-page checks run in the same frame, and because the boxes do not overlap,
			// one click selects at most one page.
			if (page == MAIN_PAGE) {
				if (startButton.Check(MyCursorPosCallback.getMousex(), MyCursorPosCallback.getMousey())) {
					active = false;
				}
				if (instructions.Check(MyCursorPosCallback.getMousex(), MyCursorPosCallback.getMousey())) {
					page = INTRUCTIONS_PAGE;
				}
				if (settingsButton.Check(MyCursorPosCallback.getMousex(), MyCursorPosCallback.getMousey())) {
					page = SETTINGS_PAGE;
				}
				if (creditsButton.Check(MyCursorPosCallback.getMousex(), MyCursorPosCallback.getMousey())) {
					page = CREDITS_PAGE;
				}
				// Escape and joystick button 6 close the window only from the main page; on other
				// pages the same inputs only reach the back check below.
				if (exitButton.Check(MyCursorPosCallback.getMousex(), MyCursorPosCallback.getMousey()) || MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_ESCAPE) || JoystickHandler.getButton(6) ) {
					GLFW.glfwSetWindowShouldClose(windowHandle, 1);
				}	
			}
			
			// This check runs on every page, so on the main page Escape both requests a close and
			// sets page to MAIN_PAGE, and the undrawn Back box still tracks hover there.
			if (backToMainButton.Check(MyCursorPosCallback.getMousex(), MyCursorPosCallback.getMousey()) || MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_ESCAPE) || JoystickHandler.getButton(6)) {
				System.out.println("Back to main menu button press");
				page = MAIN_PAGE;
			}
		}
	}
	
	public void render() {
		if (active) {
			if (page == MAIN_PAGE) {
				// Colors are set right before each draw because a Font's color is a field shared
				// by everything that draws with that Font.
				heading1Font.setColor(new Vector4f(0.1f, 0.1f, 0.3f, 1.0f));
				heading1Font.renderCenter(" Realization Engine", 0.0f, 0.8f);
				smallFont.setColor(new Vector4f(0.1f, 0.1f, 0.3f, 1.0f));
				smallFont.render("SoRv9", 0.48f, 0.755f);

				startButton.render();
				instructions.render();
				settingsButton.render();
				creditsButton.render();
				exitButton.render();
			}
			
			if (page == INTRUCTIONS_PAGE) {
				heading2Font.setColor(new Vector4f(0.1f, 0.1f, 0.3f, 1.0f));
				heading2Font.renderCenter("Instructions", 0.0f, 0.7f);
				instructionsInfo1.render();
				instructionsInfo2.render();
				instructionsInfo3.render();
				backToMainButton.render();
			}
			
			if (page == SETTINGS_PAGE) {
				heading2Font.setColor(new Vector4f(0.1f, 0.1f, 0.3f, 1.0f));
				heading2Font.renderCenter("Settings", 0.0f, 0.7f);
				backToMainButton.render();
			}
			if (page == CREDITS_PAGE) {
				heading2Font.setColor(new Vector4f(0.1f, 0.1f, 0.3f, 1.0f));
				heading2Font.renderCenter("instructions", 0.0f, 0.7f);
				backToMainButton.render();
			}
		}
	}
	
	public boolean isActive() {
		return active;
	}

	public void makeActive() {
		active = true;
	}
	
	/**
	 * Returns one of the page constants, and it starts at MAIN_PAGE.
	 */
	public int currentPage() {
		return page;
	}
	
	
	
	
}

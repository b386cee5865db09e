/*
 * Draws and drives a four-page menu (main, instructions, settings, credits) that can be shown or
 * hidden. update reads the cursor position, key presses and one joystick button to switch pages,
 * hide the menu or ask the window to close. render draws only the current page, and only while the
 * menu is active. The two methods share the page and active fields, so a change made in update
 * shows on the next render. Fonts, textures and text files are all loaded once in the constructor.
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
	//Menu pages
	private static final int MAIN_PAGE = 0;
	/**
	 * Together with MAIN_PAGE these are the only values page ever takes; update assigns them and
	 * render compares against them.
	 */
	private static final int INTRUCTIONS_PAGE = 1;
	private static final int SETTINGS_PAGE = 2;
	private static final int CREDITS_PAGE = 3;
	//currently active
	private boolean active = true;
	/**
	 * active starts true, so the menu shows at launch; M toggles it, Start clears it and
	 * makeActive sets it again.
	 */
	private int page = MAIN_PAGE;
	//fonts
	private Font heading1Font, heading2Font, buttonFont, normalFont, smallFont;
	//buttons
	private ArrayList<MenuButton> buttons = new ArrayList<MenuButton>();
	/**
	 * Only the five main-page buttons go into buttons; backToMainButton stays out of the list
	 * because it is drawn on the three other pages.
	 */
	private MenuButton startButton, instructionsButton, settingsButton, creditsButton, exitButton, backToMainButton;
	//label
	private MenuLabel instructionsLabel, walkArrow, lookArrow, jumpArrow,runArrow, settingsLabel;
	//texts
	private String[] instructions;
	private String[] credits;
	/**
	 * Everything is loaded here so render only draws; the loader must already be able to load
	 * textures and text files when a Menu is built.
	 */
	public Menu(Loader loader) {
		//fonts
		heading1Font = new Font(loader, 0.08f);
		heading2Font = new Font(loader, 0.05f);
		buttonFont = new Font(loader, 0.035f);
		normalFont = new Font(loader, 0.025f);
		smallFont = new Font(loader, 0.02f);
		//buttons
		startButton = new MenuButton(0f, 0.3f, "Start", buttonFont);
		instructionsButton = new MenuButton(0f, 0.15f, "Instructions", buttonFont);
		settingsButton = new MenuButton(0f, 0f, "Settings", buttonFont);
		creditsButton = new MenuButton(0f, -0.15f, "Credits", buttonFont);
		exitButton = new MenuButton(0f, -0.3f, "Exit", buttonFont);
		backToMainButton = new MenuButton(0.6f, -0.8f, "Back", buttonFont);
		//labels
		instructionsLabel = new MenuLabel(-0.4f, 0.1f, 0.8f, "textures/gui/controller.png", loader);
		settingsLabel = new MenuLabel(0f, 0f, 0.8f, "textures/gui/transparentGUItest.png", loader);
		//arrows
		walkArrow = new MenuLabel(-0.6f, 0.3f, 0.2f, -0.4f,"textures/gui/arrow.png",loader);
		lookArrow = new MenuLabel(-0.38f, -0.02f, 0.2f, 1f,"textures/gui/arrow.png",loader);
		jumpArrow = new MenuLabel(-0.34f, 0.37f, 0.2f, -1.2f,"textures/gui/arrow.png",loader);
		runArrow= new MenuLabel(-0.21f, 0.37f,  0.18f, -2.5f,"textures/gui/arrow.png",loader);
		//text
		instructions = loader.loadTextFile("/texts/instructions.txt");
		credits = loader.loadTextFile("/texts/credits.txt");
		//Adding the buttons to list
		buttons.add(startButton);
		buttons.add(instructionsButton);
		buttons.add(settingsButton);
		buttons.add(creditsButton);
		buttons.add(exitButton);
	}
	/**
	 * context is the GLFW window handle, used only to flag the window for closing.
	 */
	public void update(long context){
		// The toggle runs before the active check, so the call that turns the menu on also checks
		// its buttons.
		if(MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_M))
			active = !active;
		if(active){
			if(page == MAIN_PAGE){
				// Start hides the menu but leaves page at MAIN_PAGE, so reopening it with M or
				// makeActive shows the main page again.
				if(startButton.Check(MyCursorPosCallback.getMousex(), MyCursorPosCallback.getMousey()))
					active = false;
				if(instructionsButton.Check(MyCursorPosCallback.getMousex(), MyCursorPosCallback.getMousey()))
					page = INTRUCTIONS_PAGE;
				if(settingsButton.Check(MyCursorPosCallback.getMousex(), MyCursorPosCallback.getMousey()))
					page = SETTINGS_PAGE;
				if(creditsButton.Check(MyCursorPosCallback.getMousex(), MyCursorPosCallback.getMousey()))
					page = CREDITS_PAGE;
				// glfwSetWindowShouldClose only sets a flag; the window closes when the main loop
				// reads that flag.
				if(exitButton.Check(MyCursorPosCallback.getMousex(), MyCursorPosCallback.getMousey()) || MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_ESCAPE) || JoystickHandler.getButton(6))
					GLFW.glfwSetWindowShouldClose(context, 1);
			}
			// This check runs on every page. On a subpage, Escape or joystick button 6 returns to
			// the main page, because the close check above runs only on the main page. On the main
			// page it sets the page it already has.
			if(backToMainButton.Check(MyCursorPosCallback.getMousex(), MyCursorPosCallback.getMousey()) || MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_ESCAPE) || JoystickHandler.getButton(6)){
				System.out.println("Back to main menu button press");
				page = MAIN_PAGE;
			}
		}
	}
	/**
	 * Colors are set before each draw because heading2Font and normalFont are shared by several
	 * pages that use different colors.
	 */
	public void render(){
		if(active){
			if(page == MAIN_PAGE){
				heading1Font.setColor(new Vector4f(0.1f,0.1f,0.3f,1f));
				heading1Font.renderCenter(" Realization Engine", 0,0.8f);
				smallFont.setColor(new Vector4f(0.1f,0.1f,0.3f,1f));
				smallFont.render("SoRv10", 0.48f, 0.755f);
				startButton.render();
				instructionsButton.render();
				settingsButton.render();
				creditsButton.render();
				exitButton.render();
			}
			if(page == INTRUCTIONS_PAGE){
				heading2Font.setColor(new Vector4f(0.3f,0.1f,0f,1f));
				heading2Font.renderCenter("Instructions", 0f,0.7f);
				instructionsLabel.render();
				walkArrow.render();
				lookArrow.render();
				jumpArrow.render();
				runArrow.render();
				normalFont.setColor(new Vector4f(0.3f,0.1f,0.3f,1f));
				// Instructions are drawn from x 0.1, to the right of the controller image placed
				// at x -0.4; credits below are centered instead.
				normalFont.render(instructions, 0.1f, 0.5f);
				normalFont.renderCenter("Walk", -0.7f, 0.38f);
				normalFont.renderCenter("Look/Turn", -0.43f, -0.16f);
				normalFont.renderCenter("Jump", -0.38f, 0.54f);
				normalFont.renderCenter("Run (trigger)", -0.14f, 0.47f);
				backToMainButton.render();
			}
			if(page == SETTINGS_PAGE){
				heading2Font.setColor(new Vector4f(0.3f,0.3f,0f,1f));
				heading2Font.renderCenter("Settings", 0f,0.7f);
				settingsLabel.render();
				normalFont.setColor(new Vector4f(0.1f,0.4f,0.1f,1f));
				normalFont.renderCenter("There are no settings here yet. comming soon :)", 0f,-0.5f);
				backToMainButton.render();
			}
			if(page == CREDITS_PAGE){
				heading2Font.setColor(new Vector4f(0.1f,0.3f,0.3f,1f));
				heading2Font.renderCenter("Credits", 0f,0.7f);
				normalFont.setColor(new Vector4f(0.4f,0.1f,0.3f,1f));
				normalFont.renderCenter(credits, 0, 0.5f);
				backToMainButton.render();
			}
		}
	}
	public boolean isActive() {
		return active;
	}
	/**
	 * Lets other code reopen the menu without a key press; the page is not reset.
	 */
	public void makeActive(){
		active = true;
	}
	/**
	 * Returns one of the four page ids, MAIN_PAGE being 0.
	 */
	public int currentPage(){
		return page;
	}
}

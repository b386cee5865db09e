/*
 * Runs the start menu as an overlay with four pages: main, instructions, settings and credits.
 * Each frame, update reads mouse, keyboard and joystick input and switches the page or the menu's
 * visibility. On the settings page it also writes checkbox choices into static Settings fields and
 * sets the sun colour, and it can ask GLFW to close the window. render then draws only the page
 * stored in page. Both methods act only while active is true, except that an M press in update
 * always toggles active.
 */
package se.draratia.axelsdiy.statesofrealization.gui;

import org.lwjgl.glfw.GLFW;

import se.draratia.axelsdiy.statesofrealization.Loader;
import se.draratia.axelsdiy.statesofrealization.Sun;
import se.draratia.axelsdiy.statesofrealization.input.JoystickHandler;
import se.draratia.axelsdiy.statesofrealization.input.MyCursorPosCallback;
import se.draratia.axelsdiy.statesofrealization.input.MyKeyCallback;
import se.draratia.axelsdiy.statesofrealization.math.Vector3f;
import se.draratia.axelsdiy.statesofrealization.math.Vector4f;
import se.draratia.axelsdiy.statesofrealization.settings.Settings;

public class Menu {
	
	private static final int MAIN_PAGE = 0;
	private static final int INTRUCTIONS_PAGE = 1;
	private static final int SETTINGS_PAGE = 2;
	private static final int CREDITS_PAGE = 3;
	
	private boolean active;
	
	private int page;
	
	/**
	 * Holds the state of joystick button 6 from the last update, so a press is handled once rather
	 * than on every frame it stays down.
	 */
	private boolean joystickBackHeld;
	
	private Font heading2Font;
	private Font buttonFont;
	private Font normalFont;
	private Font smallFont;
	
	private Button startButton;
	private Button instructionsButton;
	private Button settingsButton;
	private Button creditsButton;
	private Button exitButton;
	
	private Button backToMainButton;
	
	private Label titleLabel;
	private Label instructionsLabel;
	
	private Label walkArrow, lookArrow, jumpArrow, runArrow;
	
	private CheckBox vsyncCheckBox;
	private CheckBox debugCheckBox;
	private CheckBox ScreenshotModeCheckBox;
	private CheckBox wireframeCheckBox;
	
	private Button dayButton, eavningButton, nightButton, mysteriusButton;
	
	private String[] instructions;
	private String[] credits;
	
	public Menu(Loader loader) {
		active = true;
		// Starts visible on the main page.
		page = MAIN_PAGE;
		
		this.heading2Font = new Font(loader, 0.05f);
		this.buttonFont = new Font(loader, 0.035f);
		this.normalFont = new Font(loader, 0.025f);
		this.smallFont = new Font(loader, 0.02f);
		
		//Create menu elements
		this.titleLabel = new Label(0f, 0.8f, 1.8f, 0f, "/textures/gui/logo.png", loader);
		this.startButton = new Button(0f, 0.3f, "Start", buttonFont, loader);
		this.instructionsButton = new Button(0f, 0.15f, "Instructions", buttonFont, loader);
		this.settingsButton = new Button(0f, 0f, "Settings", buttonFont, loader);
		this.creditsButton = new Button(0f, -0.15f, "Credits", buttonFont, loader);
		this.exitButton = new Button(0f, -0.3f, "Exit", buttonFont, loader);
		this.backToMainButton = new Button(0.6f, -0.8f, "Back", buttonFont, loader);
		this.instructionsLabel = new Label(-0.4f, 0.1f, 0.8f, "/textures/gui/controller.png", loader);
		//Arrows
		this.walkArrow = new Label(-0.6f, 0.3f, 0.2f, -0.4f, "/textures/gui/arrow.png", loader);
		this.lookArrow = new Label(-0.38f, -0.02f, 0.2f, 1f, "/textures/gui/arrow.png", loader);
		this.jumpArrow = new Label(-0.34f, 0.37f, 0.2f, -1.2f, "/textures/gui/arrow.png", loader);
		this.runArrow = new Label(-0.21f, 0.37f, 0.18f, -2.5f, "/textures/gui/arrow.png", loader);
		//Checkboxes
		this.vsyncCheckBox = new CheckBox(-0.5f, 0.3f, true, normalFont, "Use V-sync", loader);
		this.debugCheckBox = new CheckBox(-0.5f, 0.2f, false, normalFont, "Debug mode", loader);
		ScreenshotModeCheckBox = new CheckBox(-0.5f, 0.1f, false, normalFont, "Screenshot mode", loader);
		this.wireframeCheckBox = new CheckBox(-0.5f, 0f, false, normalFont, "Render in Wireframe mode", loader);
		//LightingButtons
		this.dayButton = new Button(0.4f, 0.3f, "Daylight", normalFont, loader);
		this.eavningButton = new Button(0.4f, 0.15f, "Eavning", normalFont, loader);
		this.nightButton = new Button(0.4f, 0f, "Night", normalFont, loader);
		this.mysteriusButton = new Button(0.4f, -0.15f, "Mysterius light", normalFont, loader);
		
		//Instructions and credits
		this.instructions = loader.loadTextFile("/texts/instructions.txt");
		this.credits = loader.loadTextFile("/texts/credits.txt");
		
	}

	public void update(long context, Sun sun) {
		boolean joystickBackDown = JoystickHandler.getButton(6);
		// True only on the update where the button changes from up to down; if the button is held
		// for three frames, this is true on the first frame only.
		boolean joystickBackPressed = joystickBackDown && !joystickBackHeld;
		joystickBackHeld = joystickBackDown;
		
		if (MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_M)) {
			// This runs before the active check, so M both hides the menu and brings it back.
			active = !active;
		}
		
		if (active) {
			float mouseX = MyCursorPosCallback.getMousex();
			float mouseY = MyCursorPosCallback.getMousey();
			
			// Page checks are separate ifs rather than else-if, so a page chosen here is already
			// handled later in this same call.
			if (page == MAIN_PAGE) {
				if (startButton.Check(mouseX, mouseY)) {
					this.active = false;
				}
				if (instructionsButton.Check(mouseX, mouseY)) {
					page = INTRUCTIONS_PAGE;
				}
				if (settingsButton.Check(mouseX, mouseY)) {
					page = SETTINGS_PAGE;
				}
				if (creditsButton.Check(mouseX, mouseY)) {
					page = CREDITS_PAGE;
				}
				// On the main page, Escape or joystick back closes the window; on other pages the
				// same input only returns to the main page.
				if (exitButton.Check(mouseX, mouseY) || MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_ESCAPE) || joystickBackPressed) {
					GLFW.glfwSetWindowShouldClose(context, true);
				}
			}
			if (page == SETTINGS_PAGE) {
				this.vsyncCheckBox.update(mouseX, mouseY);
				// Checkbox states are copied to Settings on every update while this page is open,
				// not only when they change, so Settings always matches the boxes.
				Settings.limitFPS = this.vsyncCheckBox.isSelected();
				// A swap interval of 1 waits for the display refresh before each buffer swap; 0
				// lets frames run as fast as possible.
				GLFW.glfwSwapInterval(Settings.limitFPS ? 1 : 0);//Update V-Sync
				this.debugCheckBox.update(mouseX, mouseY);
				Settings.debugMode = this.debugCheckBox.isSelected();
				this.ScreenshotModeCheckBox.update(mouseX, mouseY);
				Settings.screenshootMode = this.ScreenshotModeCheckBox.isSelected();
				this.wireframeCheckBox.update(mouseX, mouseY);
				Settings.wireFrame = this.wireframeCheckBox.isSelected();
				//LightingButtons
				if (this.dayButton.Check(mouseX, mouseY)) {
					sun.setColor(new Vector3f(0.65f, 0.65f, 0.68f));
				}
				if (this.eavningButton.Check(mouseX, mouseY)) {
					sun.setColor(new Vector3f(0.32f, 0.32f, 0.41f));
				}
				if (this.nightButton.Check(mouseX, mouseY)) {
					sun.setColor(new Vector3f(0.05f, 0.05f, 0.09f));
				}
				if (this.mysteriusButton.Check(mouseX, mouseY)) {
					sun.setColor(new Vector3f(0.35f, 0.2f, 0.15f));
				}
			}
			// This check runs on every page; on the main page it leaves page unchanged at
			// MAIN_PAGE.
			if (backToMainButton.Check(mouseX, mouseY) || MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_ESCAPE) || joystickBackPressed) {
				System.out.println("Back to main menu button press");
				page = MAIN_PAGE;
			}
		}	
	}
	
	public void render() {
		if (active) {
			if (page == MAIN_PAGE) {
				this.titleLabel.render();
				// A Font keeps the last colour set on it, so each page sets its colours before
				// drawing; normalFont is shared by the instructions and credits pages with
				// different colours.
				this.smallFont.setColor(new Vector4f(0.1f, 0.1f, 0.3f, 1.0f));
				this.smallFont.render("SoRv14", 0.48f, 0.755f);
				this.startButton.render();
				this.instructionsButton.render();
				this.settingsButton.render();
				this.creditsButton.render();
				this.exitButton.render();
			}
			if (page == INTRUCTIONS_PAGE) {
				this.heading2Font.setColor(new Vector4f(0.3f, 0.1f, 0.0f, 1.0f));
				this.heading2Font.renderCenter("Instructions", 0f, 0.7f);
				this.instructionsLabel.render();
				//arrows
				this.walkArrow.render();
				this.lookArrow.render();
				this.jumpArrow.render();
				this.runArrow.render();
				
				this.normalFont.setColor(new Vector4f(0.3f, 0.1f, 0.3f, 1.0f));
				// The instruction lines start at x 0.1, to the right of the controller picture and
				// its arrow captions.
				this.normalFont.render(instructions, 0.1f, 0.5f);
				
				this.normalFont.renderCenter("Walk", -0.70f, 0.38f);
				this.normalFont.renderCenter("Look/Turn", -0.43f, -0.16f);
				this.normalFont.renderCenter("Jump", -0.38f, 0.54f);
				this.normalFont.renderCenter("Run (trigger)", -0.14f, 0.47f);
				this.backToMainButton.render();
			}
			if (page == SETTINGS_PAGE) {
				this.heading2Font.setColor(new Vector4f(0.3f, 0.3f, 0.0f, 1.0f));
				this.heading2Font.renderCenter("Settings", 0f, 0.7f);
				
				this.vsyncCheckBox.render();
				this.debugCheckBox.render();
				this.ScreenshotModeCheckBox.render();
				this.wireframeCheckBox.render();
				
				//Lighting Buttons
				this.dayButton.render();
				this.eavningButton.render();
				this.nightButton.render();
				this.mysteriusButton.render();
				
				this.backToMainButton.render();
			}
			if (page == CREDITS_PAGE) {
				this.heading2Font.setColor(new Vector4f(0.1f, 0.3f, 0.3f, 1.0f));
				this.heading2Font.renderCenter("Credits", 0f, 0.7f);
				this.normalFont.setColor(new Vector4f(0.4f, 0.1f, 0.3f, 1.0f));
				// The credits are centred on x 0 because no picture shares this page.
				this.normalFont.renderCenter(credits, 0f, 0.5f);
				this.backToMainButton.render();
			}
		}
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Only the flag changes and page is kept, so the menu reopens on the page shown last.
	 */
	public void makeActive() {
		active = true;
	}

	/**
	 * Returns one of the four page constants, 0 to 3.
	 */
	public int currentPage() {
		return page;
	}
	
}

/*
 * Runs the game's start menu. The constructor builds fonts, the logo, buttons, arrow labels and
 * checkboxes for four pages, and loads the instruction and credit text. Each frame, update reads
 * the mouse, keyboard and joystick to switch pages, write settings, recolour the sun or close the
 * window, and render draws only the widgets of the current page. The active flag and the page
 * index are the state that update and render share. While the menu is inactive, both methods do
 * nothing except update's M toggle.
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
    /**
     * Page ids stored in page. Both update and render test them in separate if blocks, so each
     * value selects one set of widgets.
     */
    private static final int MAIN_PAGE = 0;
    private static final int INTRUCTIONS_PAGE = 1;
    private static final int SETTINGS_PAGE = 2;
    private static final int CREDITS_PAGE = 3;


    /**
     * True while the menu is shown and takes input. It starts true, is flipped by M, is cleared by
     * Start and is set again through makeActive.
     */
    private boolean active;
    private int page;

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
    private Label walkArrow;
    private Label lookArrow;
    private Label jumpArrow;
    private Label runArrow;
    private CheckBox vsyncCheckBox;
    private CheckBox debugCheckBox;
    private CheckBox ScreenshotModeCheckBox;
    private CheckBox wireframeCheckBox;
    private Button dayButton;
    private Button eavningButton;
    private Button nightButton;
    private Button mysteriusButton;

    /**
     * Lines read from text files in the constructor. Instructions are drawn left-aligned from a
     * point, while credits are drawn centred.
     */
    private String[] instructions;
    private String[] credits;

    public Menu(Loader loader) {
        active = true;
        page = MAIN_PAGE;

        // The buttons and checkboxes below are given these Font objects, so the fonts have to
        // exist before any widget is built.
        heading2Font = new Font(loader, 0.05f);
        buttonFont = new Font(loader, 0.035f);
        normalFont = new Font(loader, 0.025f);
        smallFont = new Font(loader, 0.02f);

        // The main-page buttons are stacked 0.15 apart on x = 0, from 0.3 at the top down to -0.3.
        titleLabel = new Label(0, 0.8f, 1.8f, 0, "/textures/gui/logo.png", loader);
        startButton = new Button(0, 0.3f, "Start", buttonFont, loader);
        instructionsButton = new Button(0, 0.15f, "Instructions", buttonFont, loader);
        settingsButton = new Button(0, 0f, "Settings", buttonFont, loader);
        creditsButton = new Button(0, -0.15f, "Credits", buttonFont, loader);
        exitButton = new Button(0, -0.3f, "Exit", buttonFont, loader);
        backToMainButton = new Button(0.6f, -0.8f, "Back", buttonFont, loader);
        // The controller picture and the four arrows make up the instructions page. Each arrow's
        // fourth argument is its rotation, and render places the matching caption text near each
        // arrow.
        instructionsLabel = new Label(-0.4f, 0.1f, 0.8f, "/textures/gui/controller.png", loader);
        walkArrow = new Label(-0.6f, 0.3f, 0.2f, -0.4f, "/textures/gui/arrow.png", loader);
        lookArrow = new Label(-0.38f, -0.02f, 0.2f, 1, "/textures/gui/arrow.png", loader);
        jumpArrow = new Label(-0.34f, 0.37f, 0.2f, -1.2f, "/textures/gui/arrow.png", loader);
        runArrow = new Label(-0.21f, 0.37f, 0.18f, -2.5f, "/textures/gui/arrow.png", loader);
        // The settings checkboxes form a column at x = -0.5, spaced 0.1 apart. Only the V-sync box
        // is constructed with true.
        vsyncCheckBox = new CheckBox(-0.5f, 0.3f, true, normalFont ,"Use V-sync", loader);
        debugCheckBox = new CheckBox(-0.5f, 0.2f, false, normalFont , "Debug mode", loader);
        ScreenshotModeCheckBox = new CheckBox(-0.5f, 0.1f, false, normalFont , "Screenshot mode", loader);
        wireframeCheckBox = new CheckBox(-0.5f, 0.0f, false, normalFont , "Render in Wireframe mode", loader);
        dayButton = new Button(0.4f, 0.3f, "Daylight", normalFont, loader);
        eavningButton = new Button(0.4f, 0.15f, "Eavning", normalFont, loader);
        nightButton = new Button(0.4f, 0.0f, "Night", normalFont, loader);
        mysteriusButton = new Button(0.4f, -0.15f, "Mysterius light", normalFont, loader);


        instructions = loader.loadTextFile("/texts/instructions.txt");
        credits = loader.loadTextFile("/texts/credits.txt");
    }

    public void update(long context, Sun sun) {
        // Checked before the active test, so M can reopen a hidden menu as well as close it, on
        // any page.
        if (MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_M)) {
            active = !active;
        }

        if (active) {
            // The cursor position is read once and shared by every widget check in this frame.
            float mouseX = MyCursorPosCallback.getMousex();
            float mouseY = MyCursorPosCallback.getMousey();

            if (page == MAIN_PAGE) {
                // Start only hides the menu and leaves page at MAIN_PAGE, so reopening with M
                // shows the main page again.
                if (startButton.Check(mouseX, mouseY)) {
                    active = false;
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
                // joystick button 6 acts like the escape key
                if (exitButton.Check(mouseX, mouseY) || MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_ESCAPE) ||
                        JoystickHandler.getButton(6)) {
                    // Sets the GLFW close flag on the window handle passed in as context.
                    GLFW.glfwSetWindowShouldClose(context, 1);
                }
            }
            // On every frame this page is open, each checkbox state is copied into its static
            // Settings field. A swap interval of 1 waits for vertical sync, while 0 does not.
            if (page == SETTINGS_PAGE) {
                vsyncCheckBox.update(mouseX, mouseY);
                Settings.limitFPS = vsyncCheckBox.isSelected();
                GLFW.glfwSwapInterval(Settings.limitFPS ? 1 : 0);

                debugCheckBox.update(mouseX, mouseY);
                Settings.debugMode = debugCheckBox.isSelected();

                ScreenshotModeCheckBox.update(mouseX, mouseY);
                Settings.screenshootMode = ScreenshotModeCheckBox.isSelected();

                wireframeCheckBox.update(mouseX, mouseY);
                Settings.wireFrame = wireframeCheckBox.isSelected();

                // Each preset replaces the sun colour with a fixed RGB vector. The colour stays in
                // place after the page is left.
                if (dayButton.Check(mouseX, mouseY))
                    sun.setColor(new Vector3f(0.65f, 0.65f, 0.68f));
                if (eavningButton.Check(mouseX, mouseY))
                    sun.setColor(new Vector3f(0.32f, 0.32f, 0.41f));
                if (nightButton.Check(mouseX, mouseY))
                    sun.setColor(new Vector3f(0.05f, 0.05f, 0.09f));
                if (mysteriusButton.Check(mouseX, mouseY))
                    sun.setColor(new Vector3f(0.35f, 0.2f, 0.15f));

            }
            // This check runs on every page while the menu is active, so Back, Escape or joystick
            // button 6 all return to MAIN_PAGE. On the main page, Escape also sets the close flag
            // above.
            if (backToMainButton.Check(mouseX, mouseY) || MyKeyCallback.keyWasPressed(GLFW.GLFW_KEY_ESCAPE) ||
                    JoystickHandler.getButton(6)) {
                System.out.println("Back to main menu button press");
                page = MAIN_PAGE;
            }
        }
    }

    /**
     * Draws nothing while inactive. Heading and text colours are set on the shared Font objects
     * right before use, because the same fonts serve several pages in different colours.
     */
    public void render() {
        if (active) {
            if (page == MAIN_PAGE) {
                titleLabel.render();
                smallFont.setColor(new Vector4f(0.1f, 0.1f, 0.3f, 1));
                smallFont.render("SoRv13", 0.48f, 0.755f);
                startButton.render();
                instructionsButton.render();
                settingsButton.render();
                creditsButton.render();
                exitButton.render();
            }
            if (page == INTRUCTIONS_PAGE) {
                heading2Font.setColor(new Vector4f(0.3f, 0.1f, 0, 1));
                heading2Font.renderCenter("Instructions", 0, 0.7f);
                instructionsLabel.render();
                walkArrow.render();
                lookArrow.render();
                jumpArrow.render();
                runArrow.render();
                normalFont.setColor(new Vector4f(0.3f, 0.1f, 0.3f, 1));
                // render draws the instruction lines from a left edge, whereas the captions use
                // renderCenter around each point.
                normalFont.render(instructions, 0.1f, 0.5f);
                normalFont.renderCenter("Walk", -0.7f, 0.38f);
                normalFont.renderCenter("Look/Turn", -0.43f, -0.16f);
                normalFont.renderCenter("Jump", -0.38f, 0.54f);
                normalFont.renderCenter("Run (trigger)", -0.14f, 0.47f);
                backToMainButton.render();
            }
            if (page == SETTINGS_PAGE) {
                heading2Font.setColor(new Vector4f(0.3f, 0.3f, 0.0f, 1));
                heading2Font.renderCenter("Settings", 0, 0.7f);
                vsyncCheckBox.render();
                debugCheckBox.render();
                ScreenshotModeCheckBox.render();
                wireframeCheckBox.render();
                dayButton.render();
                eavningButton.render();
                nightButton.render();
                mysteriusButton.render();
                backToMainButton.render();
            }
            if (page == CREDITS_PAGE) {
                heading2Font.setColor(new Vector4f(0.1f, 0.3f, 0.3f, 1));
                heading2Font.renderCenter("Credits", 0, 0.7f);
                normalFont.setColor(new Vector4f(0.4f, 0.1f, 0.3f, 1));
                normalFont.renderCenter(credits, 0, 0.5f);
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
     * Returns one of the four page constants.
     */
    public int currentPage() {
        return this.page;
    }
}

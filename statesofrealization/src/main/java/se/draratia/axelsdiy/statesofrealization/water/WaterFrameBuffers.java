/*
 * Owns two off-screen render targets for the water and switches drawing between them and the
 * window. The constructor builds each in turn: create and bind a frame buffer, attach a colour
 * texture and a depth attachment, then return to the window. A frame then binds a target, draws
 * into it, and calls unbindCurrentFrameBuffer before drawing to the window, while the water reads
 * the three textures by id. cleanUp deletes all six GL objects.
 */
package se.draratia.axelsdiy.statesofrealization.water;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL30;

import se.draratia.axelsdiy.statesofrealization.rendering.MasterRenderer;

/**
 * The two frame buffers the water is made of: the reflection (the scene mirrored in the water plane)
 * and the refraction (the scene under the water, with its depth).
 */
public class WaterFrameBuffers {

	/**
	 * Sizes are read once, at construction. On a 1920x1080 screen the reflection is 480x270 and
	 * the refraction 960x540.
	 */
	private int reflectionWidth;
	private int reflectionHeight;
	private int refractionWidth;
	private int refractionHeight;

	private int reflectionFrameBuffer;
	private int reflectionTexture;
	/**
	 * The reflection's depth is a render buffer, used only for depth testing while drawing. The
	 * refraction's depth is a texture, so it can be sampled later through
	 * getRefractionDepthTexture.
	 */
	private int reflectionDepthBuffer;

	private int refractionFrameBuffer;
	private int refractionTexture;
	private int refractionDepthTexture;

	public WaterFrameBuffers() {
		reflectionWidth = MasterRenderer.getScreenWidth() / 4;
		reflectionHeight = MasterRenderer.getScreenHeight() / 4;
		refractionWidth = MasterRenderer.getScreenWidth() / 2;
		refractionHeight = MasterRenderer.getScreenHeight() / 2;
		initialiseReflectionFrameBuffer();
		initialiseRefractionFrameBuffer();
	}

	public void cleanUp() {
		GL30.glDeleteFramebuffers(reflectionFrameBuffer);
		GL11.glDeleteTextures(reflectionTexture);
		GL30.glDeleteRenderbuffers(reflectionDepthBuffer);
		GL30.glDeleteFramebuffers(refractionFrameBuffer);
		GL11.glDeleteTextures(refractionTexture);
		GL11.glDeleteTextures(refractionDepthTexture);
	}

	public void bindReflectionFrameBuffer() {
		bindFrameBuffer(reflectionFrameBuffer, reflectionWidth, reflectionHeight);
	}

	public void bindRefractionFrameBuffer() {
		bindFrameBuffer(refractionFrameBuffer, refractionWidth, refractionHeight);
	}

	/**
	 * Switches back to the screen and its viewport.
	 */
	public void unbindCurrentFrameBuffer() {
		GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, 0);
		// The viewport is reset from the current screen size, undoing the smaller viewport set
		// when a target was bound.
		GL11.glViewport(0, 0, MasterRenderer.getScreenWidth(), MasterRenderer.getScreenHeight());
	}

	public int getReflectionTexture() {
		return reflectionTexture;
	}

	public int getRefractionTexture() {
		return refractionTexture;
	}

	public int getRefractionDepthTexture() {
		return refractionDepthTexture;
	}

	private void initialiseReflectionFrameBuffer() {
		reflectionFrameBuffer = createFrameBuffer();
		reflectionTexture = createTextureAttachment(reflectionWidth, reflectionHeight);
		reflectionDepthBuffer = createDepthBufferAttachment(reflectionWidth, reflectionHeight);
		unbindCurrentFrameBuffer();
	}

	private void initialiseRefractionFrameBuffer() {
		refractionFrameBuffer = createFrameBuffer();
		refractionTexture = createTextureAttachment(refractionWidth, refractionHeight);
		refractionDepthTexture = createDepthTextureAttachment(refractionWidth, refractionHeight);
		unbindCurrentFrameBuffer();
	}

	private void bindFrameBuffer(int frameBuffer, int width, int height) {
		// Clears the 2D texture binding on the active unit before drawing into the target.
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, 0);
		GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, frameBuffer);
		// The viewport must match the attachment size; with the screen's viewport only part of the
		// scene would land in the smaller texture.
		GL11.glViewport(0, 0, width, height);
	}

	private int createFrameBuffer() {
		int frameBuffer = GL30.glGenFramebuffers();
		// The attachments made next go to whichever frame buffer is bound, so it stays bound until
		// the initialiser unbinds it.
		GL30.glBindFramebuffer(GL30.GL_FRAMEBUFFER, frameBuffer);
		// Colour output goes to attachment 0, where createTextureAttachment puts the colour
		// texture.
		GL11.glDrawBuffer(GL30.GL_COLOR_ATTACHMENT0);
		return frameBuffer;
	}

	private int createTextureAttachment(int width, int height) {
		int texture = GL11.glGenTextures();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
		// A null data buffer only allocates storage; the contents stay undefined until something
		// is drawn.
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGB, width, height, 0, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, (ByteBuffer) null);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_COLOR_ATTACHMENT0, GL11.GL_TEXTURE_2D, texture, 0);
		return texture;
	}

	private int createDepthTextureAttachment(int width, int height) {
		int texture = GL11.glGenTextures();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL14.GL_DEPTH_COMPONENT32, width, height, 0, GL11.GL_DEPTH_COMPONENT, GL11.GL_FLOAT, (ByteBuffer) null);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
		GL30.glFramebufferTexture2D(GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_ATTACHMENT, GL11.GL_TEXTURE_2D, texture, 0);
		return texture;
	}

	private int createDepthBufferAttachment(int width, int height) {
		int depthBuffer = GL30.glGenRenderbuffers();
		GL30.glBindRenderbuffer(GL30.GL_RENDERBUFFER, depthBuffer);
		GL30.glRenderbufferStorage(GL30.GL_RENDERBUFFER, GL11.GL_DEPTH_COMPONENT, width, height);
		GL30.glFramebufferRenderbuffer(GL30.GL_FRAMEBUFFER, GL30.GL_DEPTH_ATTACHMENT, GL30.GL_RENDERBUFFER, depthBuffer);
		return depthBuffer;
	}

}

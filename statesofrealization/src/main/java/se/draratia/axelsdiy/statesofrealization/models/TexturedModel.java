package se.draratia.axelsdiy.statesofrealization.models;

import se.draratia.axelsdiy.statesofrealization.textures.ModelTexture;

/**
 * A raw model together with its texture. Used as the key when batching entities for rendering,
 * so two entities share a batch only if they share the same TexturedModel object.
 */
public class TexturedModel {

	private RawModel rawModel;
	private ModelTexture texture;

	/**
	 * The class defines no equals or hashCode, so map lookups use object identity. Two wrappers of
	 * one RawModel therefore form separate batches.
	 */
	public TexturedModel(RawModel model, ModelTexture texture) {
		this.rawModel = model;
		this.texture = texture;
	}

	public RawModel getRawModel() {
		return rawModel;
	}

	public ModelTexture getTexture() {
		return texture;
	}

}

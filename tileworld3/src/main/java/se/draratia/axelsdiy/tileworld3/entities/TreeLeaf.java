/*
 * Represents one leaf cluster at a fixed world position. On construction it loads the leaf
 * texture, a low-res model and one of eight full-detail models picked at random, and bakes a
 * random Y rotation into its model matrix. Each render call sets the matrix uniform, binds the
 * texture and draws one model. The animation mode uniform is left to the caller.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import org.newdawn.slick.opengl.Texture;

import se.draratia.axelsdiy.tileworld3.math.Matrix4f;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;
import se.draratia.axelsdiy.tileworld3.util.OBJmodel;

public class TreeLeaf {
		
	
	private float xPos = 0;
	private float yPos = 0;
	private float zPos = 0;
	private float randomRotation = 0;

	private Texture leafTex = null;
	private OBJmodel leafModel;
	private OBJmodel lowResLeafModel;
	private Matrix4f modelMatrix = new Matrix4f();
			
	public TreeLeaf(float xTile, float yTile, float zTile) {

		this.xPos = xTile;
		this.yPos = yTile;
		this.zPos = zTile;
		
		leafTex = LWJGLutil.loadTex("textures/treeLeafTex.png", true);  
		lowResLeafModel = LWJGLutil.loadObj("/models/treeLeafsLowRes.obj");
		
		// Math.random is in [0, 1), so 1 + r * 8 truncates to a whole number from 1 to 8. Each
		// case is equally likely, and one of them always sets leafModel.
		int leafType = (int) (1 + Math.random() * 8);
		switch (leafType) {
			case 1:
				leafModel = LWJGLutil.loadObj("/models/treeLeafsType1.obj");
				break;
			case 2:
				leafModel = LWJGLutil.loadObj("/models/treeLeafsType2.obj");
				break;
			case 3:
				leafModel = LWJGLutil.loadObj("/models/treeLeafsType3.obj");
				break;
			case 4:
				leafModel = LWJGLutil.loadObj("/models/treeLeafsType4.obj");
				break;
			case 5:
				leafModel = LWJGLutil.loadObj("/models/treeLeafsType5.obj");
				break;
			case 6:
				leafModel = LWJGLutil.loadObj("/models/treeLeafsType6.obj");
				break;
			case 7:
				leafModel = LWJGLutil.loadObj("/models/treeLeafsType7.obj");
				break;
			case 8:
				leafModel = LWJGLutil.loadObj("/models/treeLeafsType8.obj");
				break;
		}

		// The rotation is drawn separately from the tree's, so a leaf cluster does not turn with
		// its trunk.
		randomRotation = (float) (Math.random() * Math.PI * 2);
		
		Matrix4f translation = new Matrix4f().translate(this.xPos, this.yPos, this.zPos);
		Matrix4f rotation = new Matrix4f().rotationY(randomRotation);
		
		this.modelMatrix = rotation.multipy(translation);
		
	}
	/**
	 * Differs from render only in the model it draws. The caller chooses between the two by
	 * distance.
	 */
	public void renderLowRes() {
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
		LWJGLutil.bindTexture(this.leafTex);	
		lowResLeafModel.render();

	}
	public void render() {			
		LWJGLutil.getTerrainShaderProgram().setUniformVariable("modelMatrix", modelMatrix);
		LWJGLutil.bindTexture(this.leafTex);	
		
		leafModel.render();			

	}
	
}

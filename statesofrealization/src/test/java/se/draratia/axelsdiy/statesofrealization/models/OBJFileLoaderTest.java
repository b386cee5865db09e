/*
 * Loads a quad OBJ from the classpath and checks the flattened lists that ModelData returns.
 */
package se.draratia.axelsdiy.statesofrealization.models;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class OBJFileLoaderTest {

	@Test
	void sharedCornersBecomeOneVertexAndTextureRowsAreFlipped() {
		ModelData data = OBJFileLoader.loadOBJ("/models/testquad.obj");

		// Corners 0 and 2 are shared, leaving four vertices of three floats each.
		assertEquals(List.of(0, 1, 2, 0, 2, 3), data.getIndicesList());
		assertEquals(4 * 3, data.getVerticesList().size());
		assertEquals(4 * 3, data.getNormalsList().size());
		// vertex 3 is (1, 0, -1) with vt (1, 1) -> (1, 0)
		assertEquals(List.of(1f, 0f, -1f), data.getVerticesList().subList(6, 9));
		// There are two floats per vertex, so floats 4 and 5 belong to the third vertex, whose v
		// of 1 reads back as 0.
		assertEquals(List.of(1f, 0f), data.getTextureCoordsList().subList(4, 6));
		assertEquals(List.of(0f, 1f), data.getTextureCoordsList().subList(0, 2));
	}

}

/*
 * Declares a renderer class with no fields or methods.
 */
package se.draratia.axelsdiy.statesofrealization.rendering;

public class TerrainRenderer {
}

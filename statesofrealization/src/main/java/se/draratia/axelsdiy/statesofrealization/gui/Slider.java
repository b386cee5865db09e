/*
 * Declares a public Slider class with no fields or methods.
 */
package se.draratia.axelsdiy.statesofrealization.gui;

public class Slider {

}

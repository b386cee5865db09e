/*
 * Axis-aligned box given by a corner and extents on up to three axes, used for overlap tests. The
 * four-value constructor leaves both z values at zero.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.awt.Color;
import java.awt.Graphics2D;

//AABB

public class CollisionBox {

	protected float xPos=0.0f, yPos=0.0f, zPos=0.0f;
	protected float dx=0.0f, dy=0.0f, dz=0.0f;
	
	
	public CollisionBox(){
		this(0,0,0,0);
	}
	
	public CollisionBox(float x0, float y0, float dx, float dy){
		this.xPos=x0;
		this.yPos=y0;
		this.dx=dx;
		this.dy=dy;
	}
	
	public CollisionBox(float x0, float y0, float z0, float dx, float dy, float dz){
		this(x0, y0, dx, dy);
		this.zPos=z0;
		this.dz=dz;
	}
	
	public boolean collidingWith(CollisionBox other){
		// Uses strict comparisons on every axis, so boxes whose edges only touch do not count, and
		// every axis needs a positive-length overlap.
		if(	this.xPos+this.dx>other.getxPos() 		&& 
			this.xPos<other.getxPos()+other.getDx() && 
			this.yPos+this.dy>other.getyPos() 		&& 
			this.yPos<other.getyPos()+other.getDy()	&& 
			this.zPos+this.dz>other.getzPos() 		&& 
			this.zPos<other.getzPos()+other.getDz()	){
			return true;
		}return false;
	}
	
	public void render(Graphics2D g2d){
		// Draws the x-y footprint at 10 pixels per unit.
		int scale=10;
		g2d.setColor(Color.WHITE);
		g2d.drawRect((int)(xPos*scale), (int)(yPos*scale), (int)(dx*scale),(int)(dy*scale));
	}
	
	public float getxPos() {
		return xPos;
	}
	public void setxPos(float xPos) {
		this.xPos = xPos;
	}
	public float getyPos() {
		return yPos;
	}
	public void setyPos(float yPos) {
		this.yPos = yPos;
	}
	public float getzPos() {
		return zPos;
	}
	public float getDx() {
		return dx;
	}
	public void setDx(float dx) {
		this.dx = dx;
	}
	public float getDy() {
		return dy;
	}
	public void setDy(float dy) {
		this.dy = dy;
	}
	public float getDz() {
		return dz;
	}
	
}

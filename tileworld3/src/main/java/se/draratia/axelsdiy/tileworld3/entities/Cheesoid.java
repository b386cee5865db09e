/*
 * Wandering entity that paces between two fixed waypoints using a path finder. When no path is
 * available it walks straight in its current direction and picks a random new direction when
 * blocked. It treats xPos and yPos as its ground plane and sets zPos from the tile height.
 */
package se.draratia.axelsdiy.tileworld3.entities;

import java.awt.Point;
import java.util.ArrayList;

import org.lwjgl.opengl.GL11;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.entities.pathfinding.Path;
import se.draratia.axelsdiy.tileworld3.entities.pathfinding.PathFinder;
import se.draratia.axelsdiy.tileworld3.map.Tile;
import se.draratia.axelsdiy.tileworld3.map.TileMap;
import se.draratia.axelsdiy.tileworld3.util.LWJGLutil;

public class Cheesoid extends Entity{


	PathFinder pathFinder=null;
	Path path=null;
	private Point wayPoint1=new Point(70,28);
	private Point wayPoint2=new Point(52,30);
	private Point current = wayPoint1;
	
	public Cheesoid(float x, float y, ArrayList<Entity> entities, TileMap map) {
		super(x, y, entities, map);
		pathFinder=new PathFinder(this,map);
		
	}



	@Override
	public void tick(Camera cam) {
		move();
	}



	private void move() {
		if(pathFinder.isDone()){
			// A new search starts only after the previous one finishes, but getPath is read every
			// tick either way.
			pathFinder.findPath((int)xPos, (int)yPos, current.x, current.y);
		}
		path = pathFinder.getPath();
			
		if(path!=null && path.getLength()>0){
			setMovingDir((float)path.directioTo(xPos, yPos,1));
			dx=(float) (Math.sin(getMovingDir())*speed); 
			dz=(float) (Math.cos(getMovingDir())*speed);
			
			//Make sure not to walk into solid blocs
				if(!CheckCollision(dx,0))
				xPos+=dx;
				if(!CheckCollision(0,dz))
				yPos+=dz;

			// When fewer than four steps remain, the target switches to the other waypoint so the
			// next search heads back.
			if(path.getLength()<4){
				if(current==wayPoint1){
					path=null;
					current=wayPoint2;
				}else if(current==wayPoint2){
					path=null;
					current=wayPoint1;
				}
			}
			
		}else{
			dx=(float) (Math.sin(getMovingDir())*speed); 
			dz=(float) (Math.cos(getMovingDir())*speed);
			
			// On a blocked step it moves back one step and picks a random heading between 0 and
			// 2π.
			if(CheckCollision(dx,dz)){
				xPos-=dx;
				yPos-=dz;
			//Select new direction
				setMovingDir((float) (Math.random()*Math.PI*2));	
			}else{
				xPos+=dx;
				yPos+=dz;
			}
		}
		
		
		Tile temp = map.getTile(xPos, yPos);
		
		// In liquid it sits 0.3 below the tile height and slows to 0.008.
		if(temp.isLiquid()){
			zPos = temp.getHeight()-0.3f;
			speed = 0.008f; 
		}else{
			zPos = temp.getHeight();
			speed = 0.02f;
		}
	}


	public void render() {
		if(path!=null){
			for(int i=0;i<path.getLength();i++){
				GL11.glPushMatrix();
					GL11.glScalef(0.2f, 0.2f, 1);
					GL11.glTranslatef(path.getStep(i).getX(), path.getStep(i).getY(), 0);
					LWJGLutil.renderUnitCude();
				GL11.glPopMatrix();
			}
		}
		
		GL11.glPushMatrix();
			GL11.glTranslatef(xPos, yPos, zPos+0.2f);
			GL11.glRotatef((float) Math.toDegrees(getMovingDir()),0,0, -1);
			GL11.glScalef(0.4f,0.6f,0.4f);
			LWJGLutil.renderUnitCude();
		GL11.glPopMatrix();
		
	
	}

}

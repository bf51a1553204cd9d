package GUI;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;
import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;

import peli.Atom;

/**
 * 
 * Do stuff related to visuals in this object
 * Like drawing stuff with GLcolor etc.
 * Simple, clean etc. 
 * 
 *
 */

public class DrawingTools {
	/**
	 * Static and shared, so each new DrawingTools overwrites it for every caller.
	 * drawJustifiedText and drawAtoms depend on it being set.
	 */
	private  static int xsize;
	private static int zoomlevel;
	
	public DrawingTools(int xsize) {
		DrawingTools.xsize = xsize;
	}
	/**
	 * glPointSize takes a diameter, so r is the dot's width in pixels. The +0.5 puts the point on
	 * the pixel centre.
	 */
	public static void drawCircle(int x, int y, float r){
		GL11.glPointSize(r);
		GL11.glEnable(GL11.GL_POINT_SMOOTH);
		GL11.glBegin ( GL11.GL_POINTS );
		GL11.glVertex2f( x + 0.5f,y + 0.5f );
		GL11.glEnd();
		GL11.glDisable(GL11.GL_POINT_SMOOTH);
	}
	/**
	 * Only emits a vertex, so the caller must already be inside glBegin(GL_POINTS).
	 */
	public static void drawPixel(float x1,float y1){ //Draws a pixel

		GL11.glVertex2f(x1 + 0.5f , y1 + 0.5f);
	}
	/**
	 * Coordinates are in the 3x space shifted 100 pixels right past the left side panel. For
	 * example, x1 = 10 lands at screen x 130. The half-unit extensions close the corners. The
	 * outline is white when color is true, black otherwise.
	 */
	public static void drawHollowRectangle(float x1,float y1,float x2,float y2,boolean color) {
		GL11.glLineWidth(3);


		GL11.glPushMatrix();
		GL11.glTranslatef( 100, 0, 0);	
		GL11.glScalef(3, 3, 0); //Changes the "zoomlevel"
		GL11.glColor3f(0,0,0);
		if (color) GL11.glColor3f(1,1,1);
		GL11.glBegin(GL11.GL_LINES);
		GL11.glVertex2f(x1,y1);
		GL11.glVertex2f(x2 + 0.5f,y1);
		GL11.glVertex2f(x2 ,y1 - 0.5f);
		GL11.glVertex2f(x2,y2 + 0.5f);	
		GL11.glVertex2f(x2,y2);	
		GL11.glVertex2f(x1 - 0.5f,y2 );	
		GL11.glVertex2f(x1,y2 + 0.5f);
		GL11.glVertex2f(x1,y1 - 0.5f);
		GL11.glEnd();
		GL11.glPopMatrix();

	}
	/**
	 * Draws the little targeting corners around an entity.
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @param percentage currently unused
	 */
	public static void drawTargetting(float x1,float y1,float x2,float y2, int percentage) {
		// Grows the box by 5 on every side, then draws four L-shaped corners with 5-unit arms. The
		// line width stays at 3 afterwards.
		GL11.glLineWidth(3);

		x1-=5; y1-=5; 
		x2+=5; y2+=5;

		drawAngle(x1,y1+5,x1,y1,x1+5,y1);
		drawAngle(x1,y2-5,x1,y2,x1+5,y2);
		drawAngle(x2-5,y1,x2,y1,x2,y1+5);
		drawAngle(x2,y2-5,x2,y2,x2-5,y2);
	}

	public static void drawAngle(float x1,float y1,float x2,float y2,float x3,float y3) {
		GL11.glBegin(GL11.GL_LINE_STRIP);
		GL11.glVertex2f(x1,y1);
		GL11.glVertex2f(x2,y2);
		GL11.glVertex2f(x3,y3);
		GL11.glEnd();
	}

	/**
	 * Two triangles share the diagonal from (x2,y1) to (x1,y2). Because this calls glBegin itself,
	 * it must not be called inside another glBegin/glEnd pair.
	 */
	public static void drawRectangle(float x1,float y1,float x2,float y2){
		// Main box


		GL11.glBegin(GL11.GL_TRIANGLES);
		GL11.glVertex2f(x1,y1);
		GL11.glVertex2f(x2,y1);
		GL11.glVertex2f(x1,y2);
		GL11.glVertex2f(x2,y1);
		GL11.glVertex2f(x1,y2);
		GL11.glVertex2f(x2,y2);

		GL11.glEnd();


	}

	/**
	 * Draws an atom array at given coordinates, each atom as a big pixel
	 * @param rep atom array representing the entity
	 * @param pixCoordX X coordinate of the desired location
	 * @param pixCoordY Y coordinate of the desired location
	 */
	public static void drawRepsa(Atom[] rep,float pixCoordX, float pixCoordY){  // Draws an enemy "rep" to the back buffer ..

		GL11.glPushMatrix();
		GL11.glScalef(3, 3, 0); //Changes the "zoomlevel"
		// The translation comes after the scale, so it is in scaled units. Dividing by 3 keeps
		// pixCoord in screen pixels: 300 becomes 100, which lands at 300.
		GL11.glTranslatef( pixCoordX/3,  pixCoordY/3, 0); //Correct X and Y to to right places

		GL11.glBegin(GL11.GL_POINTS); // Draw great majority of stuff
		for (Atom a : rep) {

			GL11.glColor3b(a.getColor()[0],a.getColor()[1],a.getColor()[2]);

			drawPixel( (int) a.x_coord ,(int) a.y_coord);
		}
		GL11.glEnd();
		GL11.glPopMatrix();
	}
	/**
	 * 
	 * Fills the sidepanels
	 */
	public static void drawBorders(){

		GL11.glColor3f(0.3f,0.3f,0.3f);
		// Side panels are 100 wide at both edges of a 700-wide area, leaving 100 to 600 for play.
		GL11.glRectf( 0,0,100,700); //Gray rectangles on both sides
		GL11.glRectf(600,0,700,700); //Gray rectangles on both sides
	}
	/**
	 * Draws an ArrayList of strings in given coordinates with given color. Draws the lines one above each other.
	 * @param f font
	 * @param ss String ArrayList, which to draw
	 * @param x X coordinate
	 * @param y Y coordinate
	 * @param c Color of the text
	 * @param justified True = center the text. False = coordinates refer to the LEFT side of the first letter
	 */
	public void drawTextArray(TrueTypeFont f,ArrayList<String> ss,int x,int y,Color c, boolean justified) {

		GL11.glEnable(GL11.GL_BLEND); // Enables Blending
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		int j = 0;
		for (String k : ss) {
			// Incremented before drawing, so the first line sits one font height below y.
			j++;


			if (justified) {
				drawJustifiedText(f,y + j*f.getHeight(),k,c);
			} else{

				drawText(f, x, y + j * f.getHeight(), k, c);
			}
		}
		GL11.glDisable(GL11.GL_BLEND); // Disables Blending

	}
	public void drawJustifiedText(TrueTypeFont f,int y,String s,Color c) {
		f.drawString((xsize - f.getWidth(s))/2, y, s, c);
	}
	
	/**
	 * Always leaves blending disabled, whatever the state was before the call.
	 */
	public static void drawText(TrueTypeFont f,float x,float y,String s,Color c) {
		GL11.glEnable(GL11.GL_BLEND); // Enables Blending
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		f.drawString(x, y, s, c);
		GL11.glDisable(GL11.GL_BLEND); // Disables Blending
	}
	
	public static void drawAtoms(Atom[] rep, float alpha, int x, int y, boolean shimmer, boolean hit, byte[] col) {
		GL11.glPushMatrix();
		GL11.glScalef(3, 3, 0); //Changes the "zoomlevel"
		// Unlike drawRepsa, x and y are not divided by 3, so they are in scaled units.
		GL11.glTranslatef(x, y, 0);

		GL11.glEnable(GL11.GL_BLEND); // Enables Blending 

		GL14.glBlendColor(0,0,0,alpha);
		// Fades the whole sprite by the constant alpha, independent of each atom's colour.
		GL11.glBlendFunc(GL11.GL_CONSTANT_ALPHA,GL11.GL_ONE_MINUS_CONSTANT_ALPHA);

		GL11.glBegin(GL11.GL_POINTS);

		if (!shimmer) {
			for (Atom a: rep) {
				// Skips atoms whose column falls at or outside 0 or xsize.
				if (a.x_coord + x >= xsize || a.x_coord + x <= 0) continue;

				// Colour priority: hit red, then col when it has three entries, then random
				// sparkle, then the atom's own colour. col must not be null.
				if (hit) 
					GL11.glColor3b((byte) 127,(byte) 0,(byte) 0);
				else if (col.length == 3) {
					GL11.glColor3b(col[0],col[1],col[2]);
				}
				else if (a.sparkle)	GL11.glColor3b((byte) (a.getColor()[0] * Math.random()),(byte) (a.getColor()[1] * Math.random()),(byte) (a.getColor()[2] * Math.random()));
				else GL11.glColor3b(a.getColor()[0],a.getColor()[1],a.getColor()[2]);

				DrawingTools.drawPixel( (int) a.x_coord ,(int) a.y_coord);
			}
		}

		GL11.glEnd();
		GL11.glDisable(GL11.GL_BLEND); // Disables Blending
		GL11.glPopMatrix();
	}
}

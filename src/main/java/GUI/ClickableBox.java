/*
 * Provides a clickable shape made of atoms placed at xx, yy on the zoomed pixel grid. Each frame
 * Live checks that the active view matches this box's view, converts the mouse position to grid
 * cells, highlights the box when the cursor sits on one of its atoms, and counts frames while the
 * left button stays down. Callers act once per press by testing for times == 1.
 */
package GUI;

import org.lwjgl.input.Mouse;

import peli.Atom;
import peli.Entity;
import peli.View;

/**
 * 
 * A button type thing. Has an atom array which can be of any shape. Set a draw mode and get highlighted and clicked
 * 
 *
 */
public class ClickableBox extends  Entity {
	public boolean isDisabled = false;
	public boolean isHighlighted = false;
	public boolean isClicked = false;
	private boolean radioButton;
	public String nimi;
	private float ysize;
	private int timer = 0;
	private float zoomlevel;
	private View naytto;
	private String viewContext;
	public String action;
	boolean inverted = false, onlyTime;
	/**
	 * Frames since the click began; 1 on the first frame of a press, reset to 0 when the button is
	 * released.
	 */
	public int times = 0;
	public ClickableBox(int x,int y,int ys,float zoom,String name, Atom[] repsa, View vw, String where, String act) {
		zoomlevel = zoom;
		xx = x;
		yy = y;
		nimi = name;

		rep = repsa;
		ysize = ys;
		naytto = vw;
		viewContext = where;
		action = act;
	}
	public void didItHitMe(float x, float y) {
		this.isHighlighted = false;		
		if (isDisabled) return;
		for (Atom a: this.getRep() ) {
			// Atom coordinates are relative to the box origin, so each one is shifted by xx, yy
			// before the exact cell comparison.
			int atomX =  (int) (a.x_coord + xx);
			int atomY =  (int) (a.y_coord + yy);

			
			if ( atomX == (int) x && atomY == (int) y && !this.isHighlighted ) {
				this.isHighlighted = true;
				break;
			}

		}
	}
	public void setHighlighted() {
		this.isHighlighted = true;
	}
	public String getViewContext() {
		return this.viewContext;
	}

	public boolean isChosen() {
		return Mouse.isButtonDown(0);
	}
	public void Live() {		
		this.willBeDrawn = false;
		// Compares string references, so the view name must be the same object that was passed in
		// as where.
		if (this.naytto.getViews() != this.viewContext) {
			return;
		}
		this.willBeDrawn = true;

		// Cleared every frame, so a parent that wants the box disabled has to set it again after
		// calling Live.
		isDisabled = false;
		// LWJGL measures mouse Y from the bottom, hence the flip; with zoom 3 and ysize 700, mouse
		// (300, 400) becomes cell (100, 100).
		this.didItHitMe(  Mouse.getX() / zoomlevel, ( ysize - Mouse.getY()) /zoomlevel);
		
		if ( this.isHighlighted && this.isChosen() && !this.isClicked ) {
			this.isClicked = true;
		}	
		if (this.isClicked) times++;
		// Releasing the button ends the click even if the cursor left the box meanwhile.
		if (!Mouse.isButtonDown(0)) {
			this.isClicked = false;
			times = 0;
		}
	}
}

/*
 * Represents a rectangular on-screen button between two corner points, with hover highlighting, an
 * optional on/off toggle colouring and a freeze flag. Callers pass the pointer position to
 * didItHitMe each frame to set highlight, then call drawMe, which fills the rectangle in a colour
 * chosen from toggle, on and highlight state and centres the name inside it. Freezing overrides
 * the hit test so the box never highlights, and it greys the text.
 */
package GUI;

import java.awt.Point;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;

public class Boksi {

	public String nimi, viewDestination, viewOrigin;
	public Point eka, toka;
	/**
	 * highlight is recomputed on every didItHitMe call, noHighlight keeps it false for
	 * display-only boxes, and isOn affects colour only when isToggle is set.
	 */
	public boolean highlight, noHighlight, isToggle, isOn;
	private DrawingTools dtools;
	private boolean frozen = false;

	public Boksi(String nimi, Point first, Point second, String origin,
			String destination, DrawingTools dt) {
		this.nimi = nimi;
		this.eka = first;
		this.toka = second;
		this.highlight = false;
		this.noHighlight = false;
		this.viewOrigin = origin;
		this.viewDestination = destination;
		this.isOn = false;
		this.isToggle = false;
	}

	public void setFrozen(boolean b) {
		this.frozen = b;
	}

	public void switchToggle() {
		this.isOn = !this.isOn;
	}

	public boolean isItOn() {
		return this.isOn;
	}

	public void didItHitMe(int x, int y) {
		if (this.frozen) {
			this.highlight = false;
		} else {
			// Every edge test is strict, so a point exactly on the border misses; eka must be the
			// top-left and toka the bottom-right corner, or no point can hit.
			if (x > eka.x && x < toka.x && y > eka.y && y < toka.y
					&& this.noHighlight == false) {
				highlight = true;
			} else {
				highlight = false;
			}
		}
	}

	public void changeName(String name) {
		this.nimi = name;
	}

	public void setNoHighlight(boolean b) {
		this.noHighlight = b;
	}

	public void drawMe(TrueTypeFont f) {

		GL11.glDisable(GL11.GL_BLEND); // Disables Blending
		// Plain boxes are blue or magenta when highlighted; toggles are dark or bright red when
		// off and dark or bright green when on.
		if (!isToggle) {
			if (this.highlight) {
				GL11.glColor3f(0.99f, 0, 0.99f); // Sets The Color
			} else {
				GL11.glColor3f(0, 0, 0.99f); // Sets The Color
			}

		} else {
			if (!isOn) {
				if (this.highlight) {
					GL11.glColor3f(0.99f, 0, 0); // Sets The Color
				} else {
					GL11.glColor3f(0.70f, 0, 0); // Sets The Color
				}

			} else {
				if (this.highlight) {
					GL11.glColor3f(0, 0.99f, 0); // Sets The Color
				} else {
					GL11.glColor3f(0, 0.70f, 0); // Sets The Color
				}
			}
		}
		GL11.glBegin(GL11.GL_TRIANGLES); // Start Drawing Triangles

		DrawingTools.drawRectangle(eka.x, eka.y, toka.x, toka.y);
		GL11.glEnd(); // Stop Drawing Triangles
		GL11.glEnable(GL11.GL_BLEND); // Enables Blending 

		// Centring example: a box from x 0 to 150 with text 50 wide puts the text at 0 + (150 -
		// 50) / 2 = 50.
		if (this.frozen) {
			DrawingTools.drawText(f, eka.x + ((toka.x - eka.x) - f
					.getWidth(this.nimi)) / 2, eka.y + ((toka.y - eka.y) - f.getHeight()) / 2,
					this.nimi, Color.lightGray);
		} else {
			DrawingTools.drawText(f, eka.x + ((toka.x - eka.x) - f
					.getWidth(this.nimi)) / 2, eka.y + ((toka.y - eka.y) - f.getHeight()) / 2,
					this.nimi, Color.white);
		}
	}
}

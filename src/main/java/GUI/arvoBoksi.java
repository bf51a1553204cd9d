/*
 * Builds a horizontal row of six Boksi widgets for editing a bounded integer: a name box, <<, <, a
 * value box, >, >>, all 20 pixels high and laid out from the first point. changeValue hit-tests
 * the four arrow boxes and, while the button is down, steps arvoAsNumber by 1 or 5 within arvoMin
 * and arvoMax. It then writes the number back into the value box's text.
 */
package GUI;

import java.awt.Point;

public class arvoBoksi {

	public Boksi isompi, vielaIsompi, pienempi, vielaPienempi, nimi, arvo;
	/**
	 * An arvoMax of -1 means there is no upper limit.
	 */
	public int arvoAsNumber, arvoMin, arvoMax;
	public String viewOrigin;
	public boolean frozen = true;

public arvoBoksi(String n, String arvo, int min, int max, Point first, Point second, String viewOrigin, DrawingTools dt, boolean frozen) {
	this.viewOrigin = viewOrigin;
	
	// The name box spans 150 pixels, followed by arrow boxes about 20 pixels wide and a 30-pixel
	// value box.
	this.nimi = new Boksi(n, first, new Point(first.x + 150,first.y + 20),viewOrigin,"",dt);	
	this.vielaPienempi = new Boksi("<<", new Point(first.x + 151,first.y), new Point(first.x + 170,first.y + 20),viewOrigin,"",dt);
	this.pienempi = new Boksi("<", new Point(first.x + 171,first.y), new Point(first.x + 190,first.y + 20),viewOrigin,"",dt);
	this.arvo = new Boksi(arvo, new Point(first.x + 191,first.y), new Point(first.x + 220,first.y + 20),viewOrigin,"",dt);
	this.isompi = new Boksi(">", new Point(first.x + 221,first.y), new Point(first.x + 240,first.y + 20),viewOrigin,"",dt);
	this.vielaIsompi = new Boksi(">>", new Point(first.x + 241,first.y), new Point(first.x + 262,first.y + 20),viewOrigin,"",dt);		
	// The name and value boxes only display text, so they never highlight.
	this.nimi.setNoHighlight(true);

	this.arvo.setNoHighlight(true);

	// The initial value string must parse as an integer, or construction fails.
	this.arvoAsNumber = Integer.parseInt(arvo);
	this.arvoMin = min; this.arvoMax = max;
	this.frozen = frozen;
	this.isompi.setFrozen(frozen);
	this.vielaIsompi.setFrozen(frozen);
	this.pienempi.setFrozen(frozen);
	this.vielaPienempi.setFrozen(frozen);
	this.nimi.setFrozen(frozen);
	this.arvo.setFrozen(frozen);
}

/**
 * Only this object's flag changes; the child boxes keep the frozen state given to the constructor.
 */
public void setFrozen(boolean b) {
	this.frozen = b;
}
public void changeValue(int x, int y, boolean buttonDown) {

	if (!this.frozen) {
		pienempi.didItHitMe(x,y);
		vielaPienempi.didItHitMe(x,y);
		isompi.didItHitMe(x, y);
		vielaIsompi.didItHitMe(x,y);

		// The step is applied on every call while the button is held, so holding an arrow repeats
		// the step once per call.
		if (buttonDown) {
			if (pienempi.highlight && (arvoAsNumber > arvoMin)) {
				arvoAsNumber--;
			}
			if (vielaPienempi.highlight) {
				// From 7 with min 1, 7 - 4 = 3 > 1, giving 2; from 4, 0 > 1 fails, so the value
				// snaps to 1.
				if (arvoAsNumber - 4 > arvoMin) {
					arvoAsNumber -= 5;
				} else {
					arvoAsNumber = arvoMin;
				}
			}
			if (isompi.highlight && (arvoAsNumber < arvoMax || arvoMax == -1)) {
				arvoAsNumber++;
			}
			if (vielaIsompi.highlight) {
				// With max 10, from 6 the test 10 >= 10 snaps to 10; from 5, 9 >= 10 fails and +5
				// gives exactly 10.
				if ( (arvoAsNumber + 4 >= arvoMax && arvoMax != -1)) {
					arvoAsNumber = arvoMax;
				} else {
					arvoAsNumber+=5;
				}

			}
			// The text is rewritten whenever the button is down, even if no arrow was hit.
			this.setArvo(arvoAsNumber + "");
		}
	}
}
/**
 * Changes only the displayed text; arvoAsNumber is not updated from it.
 */
public void setArvo(String a) {
	this.arvo.nimi = a;
}
}

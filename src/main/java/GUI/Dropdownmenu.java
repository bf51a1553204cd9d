/*
 * Implements a click-to-open dropdown whose first entry is the header showing the title or the
 * current selection. Further entries are stacked under the last one by addMenuChoice. Each drawMe
 * call draws the header, opens the list on a click over it, draws every entry while open, and
 * copies a clicked enabled entry's name and able flag into the header before closing. Entries
 * report hits back through the shared open flag.
 */
package GUI;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;

public class Dropdownmenu {
private String title;

private ArrayList<Dropdownchoice> choices;

/**
 * Holds the entry clicked during the current drawMe call; cleared again once it has been copied
 * into the header.
 */
private Dropdownchoice chosenOne;

public boolean open;
/**
 * Set when a selection is made and never cleared here, so the caller must reset it after reacting.
 */
public boolean chosenOneWasChanged  = false;
/**
 * Returns the header's text, which is the title until something has been picked.
 */
public String getChosenOne() {

	if (choices.get(0) != null) {
		return choices.get(0).name;
	}
	return "";
}
public void addMenuChoice(String choice, boolean able) {
	// The constructor always adds the header, so the list is never empty; each new entry is 12
	// pixels high with a 1 pixel gap, e.g. below a header at y 100..112 it spans 113..125.
	Dropdownchoice e = choices.get(choices.size()-1);
	choices.add(new Dropdownchoice(choice,e.x1,e.y2 + 1,e.x2,e.y2+13,e.font,able));

}
public Dropdownmenu(TrueTypeFont f,int x1,int y1,int x2,int y2) {
	open = false;
	title = "Choose a scenario!";
	choices = new ArrayList<>();
	// The header is created disabled, so clicking it never counts as choosing it.
	choices.add(new Dropdownchoice(title,x1,y1,x2,y2,f,false));
}
public void drawMe(int mousex,int mousey,boolean click) {
	choices.get(0).drawMe(mousex,mousey,click);

	if (!open && choices.get(0).wasIHit(mousex, mousey) && click) 
		this.open = true;

	if (open) {
		// The header is also in this loop, so it is drawn a second time over itself.
		for (Dropdownchoice dc : choices) {
			if (dc.drawMe(mousex,mousey,click) != null) {

				chosenOne =  dc.drawMe(mousex,mousey,click);

			}
		}
	}
	// A click outside the header closes the list, but a click on an entry was already recorded by
	// the loop above, so the choice survives.
	if (this.open && ( mousex < choices.get(0).x1 || mousex > choices.get(0).x2 || mousey < choices.get(0).y1 || mousey > choices.get(0).y2) && click) 
	this.open = false;

	// Copying into entry 0 keeps getChosenOne and the header display in step with the selection.
	if (chosenOne != null) {
		choices.get(0).name = chosenOne.name;
		choices.get(0).able = chosenOne.able;
		choices.get(0).screenName = choices.get(0).createCorrectLengthScreenString();
		this.chosenOneWasChanged = true;
		this.open = false;
		chosenOne = null;

	}
}

public class Dropdownchoice {


	String name, screenName;
	boolean able;
	private int x1,y1,x2,y2;
	private TrueTypeFont font;

	Dropdownchoice(String n, int x1, int y1, int x2, int y2,TrueTypeFont f, boolean able) {
		this.name = n;
		this.x1 = x1; this.x2 = x2; this.y1 = y1; this.y2 = y2;
		this.font = f;
		this.screenName = createCorrectLengthScreenString();
		this.able = able;

	}
	// Cuts the name so that it fits inside the box
	private String createCorrectLengthScreenString() {
		// Shortens the name one character at a time until it fits the box width, and returns an
		// empty string if even one character is too wide.
		int t = name.length();
		while (t > 0 && font.getWidth(name.substring(0,t) ) > (x2 - x1)) {
			t-- ;
		}
		return name.substring(0,t);
	}
	public Dropdownchoice drawMe(int mousex,int mousey,boolean click) {
		GL11.glColor3f(0.2f,0.2f,0.2f);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glBegin(GL11.GL_TRIANGLES);
		DrawingTools.drawRectangle(x1, y1, x2, y2);
		GL11.glEnd();
		GL11.glEnable(GL11.GL_BLEND);
		// Hovered entries are drawn white; otherwise enabled entries are green and disabled ones
		// red.
		if (wasIHit(mousex,mousey)) {	
			font.drawString(x1, y1, screenName ,Color.white);
			if (click && able)
				return this;
		} else {
			if (able)
				font.drawString(x1, y1, screenName  ,Color.green);
			if (!able)
				font.drawString(x1, y1, screenName  ,Color.red);
		}


		return null;
		
	}
	public boolean wasIHit(int x, int y) {

		// Besides reporting the hit, it sets the enclosing menu's open flag, so merely hovering
		// over the header opens the list.
		if (x > x1 && x <= x2 && y > y1 && y <= y2 ) {
			open = true;
			return true;
		}
		return false;
	}
}
}

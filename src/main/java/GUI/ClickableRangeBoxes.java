/*
 * Provides an integer setting shown as a name label and a value label, flanked by four
 * ClickableBox steppers for -5, -1, +1 and +5. Live runs only while its view is active, drives the
 * four boxes, then adjusts the value once per button press. It sets change so callers and the
 * value label can react in the same frame. The value is kept as a decimal string and never drops
 * below smallestValue.
 */
package GUI;

import java.util.HashMap;

import peli.Atom;
import peli.Entity;
import peli.Label;
import peli.View;

/**
 * 
 * 
 * This object is a value label with four buttons which get highlighted when the mouse hovers on them.
 * When clicked, they raise or lower the value
 * 
 *  
 * 
 *
 */
public class ClickableRangeBoxes extends Entity {

	public ClickableBox bigger;
	public ClickableBox evenBigger;
	public ClickableBox smaller;
	public ClickableBox evenSmaller;
	String nimi;
	public String value;
	public Label labelValue;
	public Label labelName;
	public boolean willBeDrawn = false;
	private View naytto;
	private String viewContext;
	/**
	 * Lower bound for both decrement buttons; fixed at 1, matching the initial value "1".
	 */
	private int smallestValue;
	public boolean change = true;
	HashMap<String,Atom[][]> labelReps;
	boolean useable = true;
	public ClickableRangeBoxes(int x,int y,int ys,float zoom,String name, Atom[] small, Atom[] bigg, View vw, String where, String act, HashMap<String,Atom[][]> reps, boolean use) {
		xx = x; yy = y;
		useable = use;
		labelReps = reps;
		nimi = name;
		// The stepper buttons sit at fixed grid offsets from x: -22 and -12 on the left, +8 and
		// +18 on the right, with the name label at -30.
		bigger = new ClickableBox(x+8, y, ys, zoom, name+"bigger", bigg, vw, where, "bigger");
		evenBigger = new ClickableBox(x+18,y,ys,zoom,name+"even bigger",bigg,vw,where, "even bigger");
		smaller = new ClickableBox(x-12, y, ys, zoom, name+"smaller", small, vw, where, "smaller");
		evenSmaller = new ClickableBox(x-22, y, ys, zoom, name+"even smaller", small, vw, where, "even smaller");
		viewContext = where;
		naytto = vw;
		smallestValue = 1;
		value = "1";
		labelValue = new Label(xx,yy,value,"Value",1);
		labelName = new Label(xx - 30,yy,nimi,"Name",1);
	}
	public void updateLabelValue(String newValue) {
		value = newValue;
		labelValue.setTextHasChanged(true,"Box");
	}
	public void Live() {
		this.willBeDrawn = false;
		// Reset every frame, so it is true only on the frame a step actually happened.
		change = false;
		if (this.naytto.getViews() != this.viewContext) {
			return;
		}
		this.willBeDrawn = true;
		bigger.Live();
		evenBigger.Live();
		smaller.Live();
		evenSmaller.Live();
		// The buttons still run Live first so their click counters stay current, but no step is
		// applied.
		if (!useable) {
			bigger.isDisabled = true;
			evenBigger.isDisabled = true;
			smaller.isDisabled = true;
			evenSmaller.isDisabled = true;
			return;
		}

		// Checking times == 1 makes a held button step only once per press rather than every
		// frame.
		if (bigger.times == 1) {
			value = Integer.parseInt(value) + 1 + "";
			change = true;
		}
		if (evenBigger.times == 1) {
			value = Integer.parseInt(value) + 5 + "";
			change  =true;
		}
		// The single step down applies only while the value is above the minimum, so 1 stays 1.
		if (smaller.times == 1 && smallestValue < Integer.parseInt(value)) {
			value = Integer.parseInt(value) - 1 + "";
			change = true;
		}
		if (evenSmaller.times == 1 && smallestValue < Integer.parseInt(value)) {
			// Clamped at the minimum: from 3, max(1, 3 - 5) gives 1.
			value = Math.max(smallestValue, Integer.parseInt(value) - 5) + "";
			change = true;
		}		
		// The label is rewritten only on frames where a step happened.
		if (change) 
			labelValue.changeText(value);
	}

	public String getValue() {
		return value;
	}
}

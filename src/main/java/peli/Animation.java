package peli;

import java.util.ArrayList;

/** Frames of atoms, looped or fixed on one frame. */
public class Animation {

	public ArrayList<Atom[]> frames = new ArrayList<Atom[]>();
	private int current = 0;
	private boolean fixed = false;

	public Animation copyMe() {
		Animation a = new Animation();
		a.frames.addAll(frames);
		a.current = current;
		a.fixed = fixed;
		return a;
	}

	/** Fixes the frame shown */
	public void setCurrent(byte frame) {
		current = frame;
		fixed = true;
	}

	public Atom[] getFrame() {
		return frames.get(current);
	}

	public void Live() {
		if (!fixed)
			current = (current + 1) % frames.size();
	}
}

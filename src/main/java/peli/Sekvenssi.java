package peli;

import java.util.ArrayList;

/** A sequence of explosions that Music checks. */
public class Sekvenssi {

	/**
	 * Returns at once for any list, empty or null alike.
	 */
	public void checkSequence(ArrayList<Explosion> posahdukset) {
	}
}

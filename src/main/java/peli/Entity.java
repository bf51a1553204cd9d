package peli;

/** Base of everything drawn: a position and a shape of atoms. */
public abstract class Entity {

	public float xx, yy;
	public Atom[] rep = new Atom[0];
	public boolean willBeDrawn = true;

	public Atom[] getRep() {
		return rep;
	}

	public abstract void Live();
}

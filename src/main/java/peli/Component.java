package peli;

/** A part of a ship, such as a Weapon. */
public abstract class Component {

	protected Model world;

	Component() {
	}

	public abstract void Live();
}

package peli;

/** A part of a ship, such as a Weapon. */
public class Component {

	protected Model world;

	Component() {
	}

	public void Live() {
	}
}

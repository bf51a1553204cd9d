package peli;

import java.util.ArrayList;

/** The orders of an Enemy, carried out in turn. */
public class Brain {

	private ArrayList<Idea> orders = new ArrayList<Idea>();
	private int current = 0;

	public void addOrder(Idea i) {
		orders.add(i);
	}

	public Idea getIdea() {
		return orders.get(current);
	}

	/** Moves on to the next order, back to the first after the last */
	public void nextIdea() {
		current = (current + 1) % orders.size();
	}
}

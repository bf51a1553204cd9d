/*
 * Describes a named map point with a type code and a visited flag, and builds the message lines
 * shown when a player reaches it.
 */
package campaign;

import java.util.ArrayList;

public class StellarLocation {
	String nimi;
	int type;
	public int xx;
	public int yy;
	protected boolean visited;

	public String getNimi() {
		return nimi;
	}

	public void setNimi(String nimi) {
		this.nimi = nimi;
	}

	public boolean isVisited() {
		return visited;
	}

	public void setVisited(boolean visited) {
		this.visited = visited;
	}

	StellarLocation() {
		nimi = "Nothing";
		type = 0;
		xx = 0;
		yy = 0;
		visited = false;
	}

	StellarLocation(int x, int y, String s, int t) {
		xx = x;
		yy = y;
		nimi = s;
		type = t;
		visited = false;
	}

	/**
	 * The list always starts with "Congratulations!". Types 1 and 2 each add three lines, and any
	 * other type returns that line alone.
	 */
	public ArrayList<String> getLocationEndText() {
		ArrayList<String> palautus = new ArrayList<String>();
		palautus.add("Congratulations!");
		if (type == 1) {
			palautus
					.add("You've located a deserted secret weapons research center!");
			palautus
					.add("In its still functioning databanks you find an update for your");
			palautus.add("targetting computer!");
		}
		if (type == 2) {
			palautus.add("You've found an ancient nanofactory complex!");
			palautus.add("Your discoveries made here will surely boost");
			palautus.add("your production capabilities.");
		}

		return palautus;
	}
}

package peli;

/** One order of a Brain: a name with a place or a time in milliseconds. */
public class Idea {

	public String name;
	public float[] place;
	public int time;

	public Idea(String n, float[] p) {
		name = n;
		place = p;
	}

	public Idea(String n, int t) {
		name = n;
		time = t;
	}
}

package peli;

/** One coloured point of a shape. */
public class Atom {

	/** Colours of the atom types, for glColor3b */
	private static final byte[][] COLORS = { {127, 127, 127}, {20, 127, 20}, {127, 127, 20},
			{20, 127, 127}, {127, 70, 20}, {127, 20, 20}, {90, 20, 127}, {127, 90, 30} };

	public float x_coord;
	public float y_coord;
	public boolean sparkle = false;
	private byte[] color;
	/** Residue atom: drift per tick and ticks left */
	float xSpeed, ySpeed;
	int life;

	public Atom(float x, float y, int type) {
		x_coord = x;
		y_coord = y;
		color = COLORS[type % COLORS.length];
	}

	public Atom(float x, float y, int type, float xs, float ys, int life) {
		this(x, y, type);
		xSpeed = xs;
		ySpeed = ys;
		this.life = life;
	}

	public Atom(float x, float y, byte type, byte[] col) {
		this(x, y, type);
		color = col;
	}

	public byte[] getColor() {
		return color;
	}

	/** Ages a residue atom, returns false when its life is over */
	boolean age() {
		x_coord += xSpeed;
		y_coord += ySpeed;
		return --life > 0;
	}
}

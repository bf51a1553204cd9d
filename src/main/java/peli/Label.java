package peli;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

/** A HUD element: text drawn in atom letters, or an animation. */
public class Label extends Entity {

	/** Font sizes of the label types */
	private static final int[] SIZES = {8, 8, 11};
	/** Atom letters, for each character one Atom[] for each label type */
	static HashMap<String, Atom[][]> letters = new HashMap<String, Atom[][]>();

	public String name;
	public ArrayList<Animation> animations = new ArrayList<Animation>();
	/** Offset from the player */
	public float xadd, yadd;
	public float alpha = 1;
	/** Ticks the label is still shown */
	public int timeToLive = 0;
	private String text;
	private int type;

	public Label(float x, float y, Animation a, String n, Player p) {
		this(new Atom[0], n, p);
		xadd = x;
		yadd = y;
		animations.add(a);
		rep = a.getFrame();
	}

	public Label(float x, float y, String t, String n, Player p, byte type) {
		this(new Atom[0], n, p);
		xadd = x;
		yadd = y;
		this.type = type;
		changeText(t);
	}

	public Label(float x, float y, String t, String n, int type) {
		xx = x;
		yy = y;
		name = n;
		this.type = type;
		changeText(t);
	}

	public Label(Atom[] r, String n, Player p) {
		rep = r;
		name = n;
		xx = p.xx;
		yy = p.yy;
	}

	public void Live() {
		if (!animations.isEmpty()) {
			animations.get(0).Live();
			rep = animations.get(0).getFrame();
		}
		if (timeToLive > 0)
			timeToLive--;
	}

	public void setText(String t) {
		if (!t.equals(text))
			changeText(t);
	}

	public void setTextHasChanged(boolean changed, String t) {
		if (changed)
			changeText(t);
	}

	/** Redraws the label with the given text */
	public void changeText(String t) {
		text = t;
		ArrayList<Atom> atoms = new ArrayList<Atom>();
		int x = 0;
		for (char c : t.toCharArray()) {
			Atom[] letter = getLetter(String.valueOf(c));
			int width = 3;
			for (Atom a : letter) {
				atoms.add(new Atom(a.x_coord + x, a.y_coord, (byte) type, a.getColor()));
				width = Math.max(width, (int) a.x_coord + 2);
			}
			x += width;
		}
		rep = atoms.toArray(new Atom[atoms.size()]);
	}

	/** The atoms of one letter, drawn with a java.awt font when first asked */
	private Atom[] getLetter(String c) {
		if (!letters.containsKey(c)) {
			Atom[][] types = new Atom[SIZES.length][];
			for (int t = 0; t < SIZES.length; t++) {
				BufferedImage image = new BufferedImage(SIZES[t] * 2, SIZES[t] * 2, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, SIZES[t]));
				g.drawString(c, 0, SIZES[t]);
				g.dispose();
				ArrayList<Atom> atoms = new ArrayList<Atom>();
				for (int y = 0; y < image.getHeight(); y++)
					for (int x = 0; x < image.getWidth(); x++)
						if ((image.getRGB(x, y) & 0xff) > 127)
							atoms.add(new Atom(x, y - SIZES[t], t));
				types[t] = atoms.toArray(new Atom[atoms.size()]);
			}
			letters.put(c, types);
		}
		return letters.get(c)[type];
	}
}

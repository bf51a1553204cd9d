package peli;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.imageio.ImageIO;

/** The shooter's world: its entities, their tick and the levels. */
public class Model {

	/** Pixels for each atom */
	private static final int ZOOM = 3;
	/** Playfield in atoms: the window less its side borders */
	private static final int XSIZE = 500 / ZOOM, YSIZE = 700 / ZOOM;

	public Play play;
	Music music;
	/** Animations of the images, by file name */
	public HashMap<String, Animation> animations = new HashMap<String, Animation>();
	private ArrayList<Enemy> templates = new ArrayList<Enemy>();
	private ArrayList<Wave> waves = new ArrayList<Wave>();
	private ArrayList<Enemy> enemies = new ArrayList<Enemy>();
	ArrayList<Bullet> bullets = new ArrayList<Bullet>();
	private ArrayList<Bullet> additions = new ArrayList<Bullet>();
	ArrayList<Atom> residue = new ArrayList<Atom>();
	Player player;
	int time, level, score;
	boolean bossFight;
	/** A campaign battle ends when its level is cleared */
	boolean campaignBattle, battleWon;

	public Model(Play p) {
		play = p;
		for (File f : new File("Images").listFiles())
			animations.put(f.getName(), loadAnimation(f));
		templates.add(new Enemy(this, getFrame("platform.png"), 1000, 0.5f, 0, 0));
		templates.add(new Enemy(this, getFrame("fighter.png"), 1000, 1f, 2500, 0));
		templates.add(new Enemy(this, getFrame("powerpoint.png"), 10000, 0.5f, 0, 0));
		templates.add(new Enemy(this, getFrame("gun.png"), 3000, 0.8f, 4000, 1));
		templates.add(new Enemy(this, getFrame("bomber.png"), 3000, 0.8f, 3000, 2));
		// fighters one by one, from level 1
		waves.add(new Wave(new int[] {1}, new int[0], new int[0], new int[] {0}, 1, 0, 3, 1, 0, this, 0));
		// fighters in a V, from level 2, not on every third level
		waves.add(new Wave(new int[] {1, 1, 1}, new int[] {-12, 12}, new int[] {-10, -10}, new int[] {0, 0, 0},
				2, 0, 1, 0.5f, 3, this, 0));
		// a bomber with its gun, from level 3
		waves.add(new Wave(new int[] {4, 3}, new int[] {12}, new int[] {0}, new int[] {0, 1}, 3, 0, 1, 0.5f, 0, this, 0));
	}

	/** An image of square frames side by side; each pixel that shows becomes an atom */
	private Animation loadAnimation(File f) {
		Animation a = new Animation();
		try {
			BufferedImage image = ImageIO.read(f);
			int side = image.getHeight();
			for (int frame = 0; frame < image.getWidth() / side; frame++) {
				ArrayList<Atom> atoms = new ArrayList<Atom>();
				for (int y = 0; y < side; y++)
					for (int x = 0; x < side; x++) {
						int c = image.getRGB(frame * side + x, y);
						if ((c >>> 24) > 0)
							atoms.add(new Atom(x, y, (byte) 0, new byte[] {(byte) ((c >> 17) & 127),
									(byte) ((c >> 9) & 127), (byte) ((c >> 1) & 127)}));
					}
				a.frames.add(atoms.toArray(new Atom[atoms.size()]));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return a;
	}

	private Atom[] getFrame(String image) {
		return animations.get(image).getFrame();
	}

	/** Width (x) or height of a shape in atoms */
	static int getSize(Atom[] rep, boolean x) {
		int size = 0;
		for (Atom a : rep)
			size = Math.max(size, (int) (x ? a.x_coord : a.y_coord) + 1);
		return size;
	}

	public int getXsize() {
		return XSIZE;
	}

	public int getYsize() {
		return YSIZE;
	}

	public int getZoomLevel() {
		return ZOOM;
	}

	public ArrayList<Enemy> getEnemies() {
		return enemies;
	}

	/** Starts a game from the given level; a campaign battle ends with that level */
	public void newGame(int startLevel, boolean campaign) {
		enemies.clear();
		bullets.clear();
		additions.clear();
		residue.clear();
		time = 0;
		score = 0;
		campaignBattle = campaign;
		battleWon = false;
		player = new Player(this);
		startLevel(startLevel);
	}

	/** The level's waves join the world, one after another */
	private void startLevel(int l) {
		level = l;
		bossFight = false;
		int t = time;
		for (Wave w : waves)
			if (w.skipLevelsDivisable == 0 || l % w.skipLevelsDivisable != 0) {
				int last = w.populateEnemies(l, t);
				if (last > 0) {
					t = last;
					enemies.addAll(w.enemies);
				}
			}
	}

	public boolean isEnemyAvailable(int type) {
		return type >= 0 && type < templates.size();
	}

	/** A copy of the enemy of that type, coming down at the given time */
	public Enemy getCopyOfEnemy(int type, float x, float y, int time, boolean boss) {
		Enemy e = templates.get(type).copyMe();
		e.xx = x;
		e.yy = y;
		e.startTime = time;
		e.isBoss = boss;
		return e;
	}

	/** The nearest enemy in view for a missile, or null */
	public Enemy pickTarget(Player p) {
		Enemy target = null;
		for (Enemy e : enemies)
			if (e.isAlive() && e.hasEnteredPlayfield && e.checkCollisions
					&& (target == null || distance(e, p) < distance(target, p)))
				target = e;
		if (target != null && target.getTargeted() <= 0)
			target.beingTargeted(1);
		return target;
	}

	private float distance(GameEntity a, GameEntity b) {
		return (float) Math.hypot(a.xx - b.xx, a.yy - b.yy);
	}

	/** The bullet joins the world on the next tick */
	public void AddToAdditions(Bullet b) {
		additions.add(b);
	}

	public void addToResidue(Atom a) {
		residue.add(a);
	}

	public void playSoundEffect(String s, float x, float y) {
		if (music != null)
			music.playSoundEffect(s, x, y);
	}

	/** Destroys the entity and leaves its atoms flying */
	void explode(GameEntity e) {
		e.state = "Destroyed";
		e.setAlive(false);
		playSoundEffect("Explosion", e.xx, e.yy);
		for (Atom a : e.getRep())
			addToResidue(new Atom(e.xx + a.x_coord, e.yy + a.y_coord, 4, (float) Math.random() - 0.5f,
					(float) Math.random() - 0.5f, 60));
	}

	/** The world's tick */
	public void Live() {
		time++;
		bullets.addAll(additions);
		additions.clear();
		player.Live();
		for (Enemy e : enemies)
			e.Live();
		boolean tracking = false;
		for (Iterator<Bullet> i = bullets.iterator(); i.hasNext();) {
			Bullet b = i.next();
			b.Live();
			if (!b.isAlive())
				i.remove();
			else if (b instanceof Missile)
				tracking = true;
		}
		player.td.targetting = tracking;
		for (Bullet b : bullets)
			if (b.deadlyToEnemies)
				hitEnemies(b);
			else if (hits(b, player, player.xPlus, player.yPlus)) {
				b.setAlive(false);
				player.shields -= b.shields;
				player.damageTaken += b.shields;
				if (player.shields <= 0)
					explode(player);
			}
		enemies.removeIf(e -> !e.isAlive());
		residue.removeIf(a -> !a.age());
		if (enemies.isEmpty()) {
			if (!bossFight) {
				bossFight = true;
				enemies.addAll(new Wave(this, level).getEndOfLevelBoss(level, time));
			} else if (campaignBattle)
				battleWon = true;
			else
				startLevel(level + 1);
		}
	}

	private boolean hits(Bullet b, GameEntity e, int xPlus, int yPlus) {
		return b.isAlive() && b.xx >= e.xx && b.xx < e.xx + xPlus && b.yy >= e.yy && b.yy < e.yy + yPlus;
	}

	/** A player's bullet against the enemies; a missile back at the player lands */
	private void hitEnemies(Bullet b) {
		if (b instanceof Missile && ((Missile) b).getTarget() == player) {
			if (hits(b, player, player.xPlus, player.yPlus))
				b.setAlive(false);
			return;
		}
		for (Enemy e : enemies)
			if (e.isAlive() && e.checkCollisions && e.hasEnteredPlayfield && hits(b, e, e.xPlus, e.yPlus)) {
				b.setAlive(false);
				if (b.type == "Shot1")
					player.hitsWithFirstWeapon++;
				e.shields -= b.shields;
				if (e.shields <= 0) {
					explode(e);
					score += e.isBoss ? 500 : 100;
					player.td.updateLabel(score + "", "Score");
					player.enemyKilled(time);
				}
				return;
			}
	}
}

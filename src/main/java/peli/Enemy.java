package peli;

import org.lwjgl.Sys;

/** An enemy: waits above the playfield until its time, then comes down and shoots at the player. */
public class Enemy extends GameEntity {

	private Model world;
	public float speed;
	public int weaponType;
	/** Milliseconds between shots, 0 for none */
	public int shot_freq;
	public boolean isBoss = false;
	public boolean stickToParent = false;
	public boolean hasEnteredPlayfield = false;
	/** Size in atoms */
	public int xPlus, yPlus;
	/** World time when it comes down */
	int startTime;
	private Enemy parent;
	private float parentX, parentY;
	private Brain brain;
	private long ideaStarted = 0, lastShot = 0;
	private float[] destination;
	private float firstX, firstY;
	private int targeted = 0;

	Enemy(Model w, Atom[] r, int shields, float speed, int shot_freq, int weaponType) {
		world = w;
		rep = r;
		type = "Enemy";
		this.shields = shields;
		this.speed = speed;
		this.shot_freq = shot_freq;
		this.weaponType = weaponType;
		xPlus = Model.getSize(r, true);
		yPlus = Model.getSize(r, false);
	}

	Enemy copyMe() {
		return new Enemy(world, rep, shields, speed, shot_freq, weaponType);
	}

	/** Moves with its parent if it sticks to it, dies with it */
	public void setParent(Enemy p) {
		parent = p;
		parentX = xx - p.xx;
		parentY = yy - p.yy;
	}

	public void setBrain(Brain b) {
		brain = b;
	}

	/** Locks a missile on, or -1 when its missile lost it */
	public void beingTargeted(int t) {
		targeted = t;
	}

	public void releaseTarget() {
		targeted = 0;
	}

	/** How long a missile has been locked on it */
	public int getTargeted() {
		return targeted;
	}

	public void Live() {
		if (parent != null && !parent.isAlive()) {
			world.explode(this);
			return;
		}
		if (targeted > 0)
			targeted++;
		if (stickToParent && parent != null) {
			xx = parent.xx + parentX;
			yy = parent.yy + parentY;
		} else if (world.time < startTime)
			return;
		else if (brain == null || !hasEnteredPlayfield)
			yy += speed;
		if (!hasEnteredPlayfield) {
			if (yy < 0)
				return;
			hasEnteredPlayfield = true;
			firstX = xx;
			firstY = yy;
		}
		if (brain != null)
			think();
		if (shot_freq > 0 && Sys.getTime() - lastShot > shot_freq) {
			lastShot = Sys.getTime();
			fire(world.player.xx + world.player.xPlus / 2, world.player.yy, 1.5f);
		}
		if (yy > world.getYsize()) {
			state = "Destroyed";
			setAlive(false);
		}
	}

	/** Carries out the Idea of its Brain */
	private void think() {
		Idea i = brain.getIdea();
		if (ideaStarted == 0) {
			ideaStarted = Sys.getTime();
			destination = null;
			if (i.name.equals("Move to first place"))
				destination = new float[] {firstX + i.place[0], firstY + i.place[1]};
			if (i.name.equals("Move"))
				destination = new float[] {xx + i.place[0], yy + i.place[1]};
			if (i.name.equals("Random"))
				destination = new float[] {(float) Math.random() * (world.getXsize() - xPlus),
						(float) Math.random() * world.getYsize() / 3};
		}
		boolean done;
		if (destination != null)
			done = moveTo(destination[0], destination[1]);
		else {
			if (i.name.equals("Shoot laser") && world.time % 6 == 0)
				fire(xx + xPlus / 2, world.getYsize(), 4f);
			done = Sys.getTime() - ideaStarted > i.time;
		}
		if (done) {
			brain.nextIdea();
			ideaStarted = 0;
		}
	}

	/** Moves towards the point, kept inside the playfield; true when there */
	private boolean moveTo(float x, float y) {
		x = Math.max(0, Math.min(world.getXsize() - xPlus, x));
		float dx = x - xx, dy = y - yy;
		float l = (float) Math.sqrt(dx * dx + dy * dy);
		if (l <= speed) {
			xx = x;
			yy = y;
			return true;
		}
		xx += dx / l * speed;
		yy += dy / l * speed;
		return false;
	}

	/** Shoots at the given point */
	private void fire(float x, float y, float bulletSpeed) {
		Bullet b = new Bullet();
		b.type = "EnemyShot";
		b.originator = this;
		b.shields = 1000 * (1 + weaponType % 3);
		b.speed = bulletSpeed;
		b.xborder = world.getXsize();
		b.yborder = world.getYsize();
		b.xx = xx + xPlus / 2;
		b.yy = yy + yPlus;
		b.rep = new Atom[] {new Atom(0, 0, 5 + weaponType % 3)};
		b.setDestination(x, y);
		world.AddToAdditions(b);
	}
}

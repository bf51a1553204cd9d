/*
 * The player's ship: it moves within the playfield, fires two Weapons built from makeShot
 * templates, and launches missiles at targets chosen by the Model. Missiles go through
 * AddToAdditions, so they join the bullets on the next world tick. The Model calls enemyKilled for
 * each kill, which keeps the shot, hit and chain counters. Each tick fades the tactical display's
 * alpha and runs the display.
 */
package peli;

import java.util.ArrayList;

/** The player's ship in the shooter. */
public class Player extends GameEntity {

	/** Ticks between kills that make a chain */
	private static final int QUICK_KILL_TIME = 60;

	private Model world;
	private Weapon firstWeapon, secondWeapon;
	TacticalDisplay td;
	private boolean tacticalDisplayOn = false;
	private float tdAlpha = 0;
	/** 1000 for each missile */
	public int numberOfWarheads = 5000;
	public int shotsMade, hitsWithFirstWeapon, quickKillsInGame, damageTaken;
	/** Length of each chain of quick kills */
	public ArrayList<Integer> chainsInGame = new ArrayList<Integer>();
	/**
	 * Starting at -QUICK_KILL_TIME makes a first kill at time 0 give a gap of 60, which is not
	 * below 60, so it is not counted as quick.
	 */
	private int lastKillTime = -QUICK_KILL_TIME, chainLength;
	public int xPlus, yPlus;

	Player(Model w) {
		world = w;
		type = "Player1";
		shields = 10000;
		rep = w.animations.get("player.png").getFrame();
		xPlus = Model.getSize(rep, true);
		yPlus = Model.getSize(rep, false);
		xx = w.getXsize() / 2;
		yy = w.getYsize() - 30;
		firstWeapon = new Weapon(this, w, makeShot("Shot1", 3, 1000, 3), -1, 2, false);
		secondWeapon = new Weapon(this, w, makeShot("Shot2", 2, 5000, 4), 10, 1, true);
		secondWeapon.upgradeWeapon("Quantity", 2);
		td = new TacticalDisplay(this);
	}

	private Bullet makeShot(String name, float speed, int power, int atomType) {
		Bullet b = new Bullet();
		b.type = name;
		b.speed = speed;
		b.shields = power;
		b.originator = this;
		b.deadlyToEnemies = true;
		b.xborder = world.getXsize();
		b.yborder = world.getYsize();
		b.rep = new Atom[] {new Atom(0, 0, atomType), new Atom(0, 1, atomType)};
		return b;
	}

	public Model getWorld() {
		return world;
	}

	/** Is the tactical display on */
	public boolean getTacticalDisplay() {
		return tacticalDisplayOn;
	}

	public float getTDAlpha() {
		return tdAlpha;
	}

	/** Missiles left */
	public int getNumberOfWarheads() {
		// Integer division gives whole missiles only: 5000 gives 5, and 1999 gives 1.
		return numberOfWarheads / 1000;
	}

	/** Power shots left */
	public int getShot2Amount() {
		return (int) secondWeapon.getQuantity();
	}

	public void move(float x, float y) {
		// The clamp keeps the whole shape inside the playfield, so xx stays between 0 and the
		// width less xPlus.
		xx = Math.max(0, Math.min(world.getXsize() - xPlus, xx + x));
		yy = Math.max(0, Math.min(world.getYsize() - yPlus, yy + y));
	}

	public void shoot() {
		if (firstWeapon.Shoot()) {
			shotsMade++;
			world.playSoundEffect("shoot1", xx, yy);
		}
	}

	public void shootPowerShot() {
		if (secondWeapon.Shoot()) {
			world.playSoundEffect("shoot2", xx, yy);
			td.updatePowerShotsAndShow();
		}
	}

	public void launchMissile() {
		if (numberOfWarheads < 1000)
			return;
		// A warhead is spent only when a target is found; pickTarget also marks that enemy as
		// targeted.
		GameEntity target = world.pickTarget(this);
		if (target != null) {
			numberOfWarheads -= 1000;
			world.AddToAdditions(new Missile(this, target, world));
			world.playSoundEffect("shoot3", xx, yy);
		}
	}

	public void toggleTacticalDisplay() {
		tacticalDisplayOn = !tacticalDisplayOn;
		if (tacticalDisplayOn)
			world.playSoundEffect("TDopen", xx, yy);
	}

	/** Counts a kill, and the chains of kills in quick succession */
	void enemyKilled(int time) {
		// Kills at 100, 130 and 170 first add a chain of 2, then overwrite it with 3. A slower
		// kill starts a new chain of 1.
		if (time - lastKillTime < QUICK_KILL_TIME) {
			quickKillsInGame++;
			chainLength++;
			if (chainLength == 2)
				chainsInGame.add(chainLength);
			else
				chainsInGame.set(chainsInGame.size() - 1, chainLength);
		} else
			chainLength = 1;
		lastKillTime = time;
	}

	public void Live() {
		// At 0.05 per tick, a full fade in either direction takes 20 ticks.
		if (tacticalDisplayOn)
			tdAlpha = Math.min(1, tdAlpha + 0.05f);
		else
			tdAlpha = Math.max(0, tdAlpha - 0.05f);
		td.Live();
	}
}
